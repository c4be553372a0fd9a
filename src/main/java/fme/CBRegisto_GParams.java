/*
 * Handles the //Grupo/Params section: the two PIR text areas of the Grupo page, written as
 * objectinv_texto and fundament_texto and read back by tag. The handler is started only when the
 * Grupo page is configured, and validar requires both texts.
 */
package fme;

/**
 * Textos do PIR da página do grupo (//Grupo/Params)
 */
class CBRegisto_GParams extends CBRegisto {
	public String getPagina() { return pag; }

	Frame_Grupo PAG = null;
	String pag = "Grupo";

	CBRegisto_GParams() {
		tag = "Params";

		PAG = (Frame_Grupo) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}

	void clear() {
		// Without the page PAG is null, so clear does nothing instead of touching the text areas.
		if (!started) return;
		PAG.getJTextArea_ObjectInv().setText("");
		PAG.getJTextArea_Fundament().setText("");
	}

	public String xmlPrint() {
		String xml = _lib.xml_encode("objectinv_texto", PAG.getJTextArea_ObjectInv().getText());
		xml += _lib.xml_encode("fundament_texto", PAG.getJTextArea_Fundament().getText());
		return xml;
	}

	public void xmlValue(String path, String tag, String v) {
		// Tags other than the two text elements are ignored.
		if (tag.equals("objectinv_texto"))
			PAG.getJTextArea_ObjectInv().setText(v);
		if (tag.equals("fundament_texto"))
			PAG.getJTextArea_Fundament().setText(v);
	}

	/**
	 * Textos do PIR obrigatórios
	 */
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);
		// A text that holds only whitespace counts as empty, because vazio trims before testing
		// the length.
		if (CBRegisto_Params.vazio(PAG.getJTextArea_ObjectInv()))
			err_list.add_msg(new CHValid_Msg("objectinv_texto", "Objecto do Investimento - %o"));
		if (CBRegisto_Params.vazio(PAG.getJTextArea_Fundament()))
			err_list.add_msg(new CHValid_Msg("fundament_texto", "Fundamentos justificativos para ser considerado PIR - %o"));
		return err_list;
	}
}
