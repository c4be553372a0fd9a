package fme;

/**
 * Container for Registo/DadosGerais properties
 * <br>Ano de candidatura (página Empresa)
 */
class CBRegisto_DadosGerais extends CBRegisto {
	public String getPagina() { return pag; }

	Frame_Empresa PAG = null;
	String pag = "Empresa";

	CBRegisto_DadosGerais() {
		this.tag = "DadosGerais";

		PAG = (Frame_Empresa) fmeFrame.Paginas.getPage(pag);
		if (PAG==null) return;
		started = true; // Keep this after PAG

		Campos.add(new CHCampo_Text("ano_cand",PAG.getJTextField_AnoCand(),CFLib.VLD_ANO,this));
	}

	/**
	 * O ano de candidatura define os anos das contas
	 */
	void on_update(String tag)
	{
		CBData.on_update_proj_ind();
	}

	CHValid_Grp validar(CHValid_Grp err_list,String err_text)
	{
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);

		if (getByName("ano_cand").isEmpty())
			err_list.add_msg( new CHValid_Msg("ano_cand","Ano de Candidatura - %o"));
		return err_list;
	}
}
