/*
 * Backs a documents page. It registers itself on the page and adds the enviar and manter
 * commitment checkboxes only when the page enables them, and validar requires each enabled one to
 * be checked.
 */
package fme;

class CBRegisto_Docs extends CBRegisto {
	public String getPagina() { return pag; }
	
	Frame_Docs PAG = null;
	DocList lista = null;
	String pag = null;
	
	/**
	 * Builds the <i>Campos</i> properties
	 */
	CBRegisto_Docs(String pag, String tag, CTabela doclist) {
		this.pag = pag;
		this.tag = tag;
		
		PAG = (Frame_Docs) fmeFrame.Paginas.getPage(pag);
		if (PAG==null)
			return;
		PAG.CBData_Docs = this;
		started = true; // Keep after PAG, before refresh()

		refresh();
		String[] chk1 = new String[] {"1"};

		if (PAG.enviar) {
			CHCampo_Opt enviar = new CHCampo_Opt("enviar",chk1,this);
			enviar.addComponent(PAG.getJCheckBox_Enviar());
			enviar.dummy = PAG.jCheckBox_Enviar_Clear;
			Campos.add(enviar);
		}
		if (PAG.manter) {
			CHCampo_Opt manter = new CHCampo_Opt("manter",chk1,this);
			manter.addComponent(PAG.getJCheckBox_Manter());
			manter.dummy = PAG.jCheckBox_Manter_Clear;
			Campos.add(manter);
		}
	}
	/**
	 * Empty here; the constructor still calls it once.
	 */
	void refresh() {
	}
	/**
	 * Validates Data
	 * <br>Tests mandatory fields
	 * <br>Add messages to the warning list, if problems are encountered
	 */
	CHValid_Grp validar(CHValid_Grp err_list,String err_text)
	{
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);

		// The page flag is tested first, so getByName is only asked for a field that the
		// constructor added.
		if (PAG.enviar && getByName("enviar").isEmpty())
			err_list.add_msg( new CHValid_Msg("enviar",
				"Compromisso de apresentação dos documentos - %o"));
		if (PAG.manter && getByName("manter").isEmpty())
			err_list.add_msg( new CHValid_Msg("manter",
				"Compromisso de organização do dossier - %o"));
		return err_list;
	}
}
