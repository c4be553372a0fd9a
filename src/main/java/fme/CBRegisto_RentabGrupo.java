package fme;

/**
 * Anos da rentabilidade da entidade gestora (página RentGest1, painel dos anos)
 */
class CBRegisto_RentabGrupo extends CBRegisto {
	public String getPagina() { return pag; }

	Frame_RentAgr1 PAG = null;
	String pag = "RentGest1";

	CBRegisto_RentabGrupo() {
		tag = "RentabGest";

		PAG = (Frame_RentAgr1) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		Campos.add(new CHCampo_Text("ano_cruz", PAG.getJTextField_AnoCruz(), CFLib.VLD_ANO, this));
		Campos.add(new CHCampo_Text("fim_util", PAG.getJTextField_FimUtil(), CFLib.VLD_ANO, this));
	}

	/**
	 * O ano cruzeiro fixa as colunas dos anos nas tabelas da página (como InfProd na exploração)
	 */
	void on_update(String tag) {
		if (tag.equals("ano_cruz"))
			CBRegisto_InfProd.anos(getByName("ano_cruz"), CBData.VendasGest, CBData.SubsidGest, CBData.CustosGest, CBData.MaoDeGest, CBData.RentGest);
	}

	/**
	 * Anos obrigatórios quando o painel está visível
	 */
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);
		if (!started || !PAG.anos)
			return err_list;

		if (getByName("ano_cruz").isEmpty())
			err_list.add_msg(new CHValid_Msg("ano_cruz", "Ano Cruzeiro da Operação - %o"));
		if (getByName("fim_util").isEmpty())
			err_list.add_msg(new CHValid_Msg("fim_util", "Ano do Fim da vida útil da operação - %o"));
		if (!getByName("ano_cruz").isEmpty() && !getByName("fim_util").isEmpty()
				&& Integer.parseInt(getByName("fim_util").v) < Integer.parseInt(getByName("ano_cruz").v))
			err_list.add_msg(new CHValid_Msg("fim_util", "Ano do Fim da vida útil não pode ser anterior ao Ano Cruzeiro"));
		return err_list;
	}
}
