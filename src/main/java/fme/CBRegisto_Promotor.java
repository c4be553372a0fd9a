package fme;

/**
 * Container for Registo/Promotor properties
 * <br>Identificação do promotor e responsável (página Empresa)
 */
class CBRegisto_Promotor extends CBRegisto {
	public String getPagina() { return pag; }

	Frame_Empresa PAG = null;
	String pag = "Empresa";

	/**
	 * Builds the <i>Campos</i> properties
	 */
	CBRegisto_Promotor() {
		this.tag = "Promotor";

		PAG = (Frame_Empresa) fmeFrame.Paginas.getPage(pag);
		if (PAG==null) return;
		started = true; // Keep this after PAG

		Campos.add(new CHCampo_Text("nome",PAG.getJTextField_Nome(),null,this));
		Campos.add(new CHCampo_Text("nif",PAG.getJTextField_Nif(),null,this));
		Campos.add(new CHCampo_Text("resp_nome",PAG.getJTextField_RespNome(),null,this));
		Campos.add(new CHCampo_Text("resp_funcao",PAG.getJTextField_RespFunc(),null,this));
		Campos.add(new CHCampo_Text("resp_telefone",PAG.getJTextField_RespTel(),null,this));
		Campos.add(new CHCampo_Text("resp_email",PAG.getJTextField_RespEMail(),CFLib.VLD_EMAIL,this));
		Campos.add(new CHCampo_Text("data_ini_cont",PAG.getJTextField_IniCont(),CFLib.VLD_DATA,this));

		// 1 normal, 2 pro-rata, 3 isento
		CHCampo_Opt iva = new CHCampo_Opt("regime_iva",new String[] {"1","2","3"},this);
		iva.addComponent(PAG.getJCheckBox_RegIva_Normal());
		iva.addComponent(PAG.getJCheckBox_RegIva_ProRata());
		iva.addComponent(PAG.getJCheckBox_RegIva_Isento());
		iva.dummy = PAG.jCheckBox_RegIva_Clear;
		Campos.add(iva);
		Campos.add(new CHCampo_Text("pro_rata",PAG.getJTextField_ProRata(),CFLib.VLD_VALOR,this));
	}

	/**
	 * O regime de IVA passa ao Quadro de Investimentos da exploração:
	 * IVA não dedutível (pro-rata ou isento) conta como investimento
	 * <br>O nome do promotor aparece também no painel do PIR da página inicial
	 */
	void on_update(String tag) {
		if ((tag.equals("regime_iva") || tag.equals("pro_rata")) && CBData.QInvAgr != null)
			CBData.QInvAgr.on_update_colunas(getByName("regime_iva").v.matches("[23]"));
		if (tag.equals("nome") && CBData.Params.started) {
			CBData.Params.PAG.getJLabel_Nome().setText(getByName(tag).v);
			CBData.Params.PAG.getJLabel_Promotor().setVisible(!getByName(tag).isEmpty());
		}
	}

	/**
	 * Validates Data
	 */
	CHValid_Grp validar(CHValid_Grp err_list,String err_text)
	{
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);

		if (getByName("nome").isEmpty())
			err_list.add_msg( new CHValid_Msg("nome","Nome ou Designação Social - %o"));
		if (getByName("regime_iva").isEmpty())
			err_list.add_msg( new CHValid_Msg("regime_iva","Regime de IVA - %o"));
		else if (getByName("regime_iva").v.equals("2")) {
			if (getByName("pro_rata").isEmpty())
				err_list.add_msg( new CHValid_Msg("pro_rata","Pro-rata - %o"));
			else if (getByName("pro_rata").valueAsDouble()>100)
				err_list.add_msg( new CHValid_Msg("pro_rata","Pro-rata não pode ser superior a 100%"));
		}
		return err_list;
	}
}
