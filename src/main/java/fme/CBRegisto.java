package fme;

import java.util.Vector;

/**
 * Registo: conjunto de campos (CHCampo) de uma página, guardado em XML um elemento por campo
 */
class CBRegisto extends XMLDataHandler {
	Vector<CHCampo> Campos = new Vector<CHCampo>();

	// campo com esse nome, ou null
	CHCampo getByName(String tag) {
		for (int i=0; i<Campos.size(); i++)
			if (Campos.elementAt(i).tag.equals(tag)) return Campos.elementAt(i);
		return null;
	}
	// um campo mudou (utilizador ou setStringValue)
	void on_update(String tag) {
	}
	// XML extra a seguir ao campo tag
	String on_xml(String tag) {
		return "";
	}
	// XML da descrição do código do campo tag (elemento tag_d)
	String on_xml_d(String tag,CTabela t) {
		return _lib.xml_encode(tag+"_d",t.lookup(0,getByName(tag).v,1));
	}
	void clear() {
		for (int i=0; i<Campos.size(); i++)
			Campos.elementAt(i).setStringValue("");
	}
	CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);
		return err_list;
	}

	//////// XML

	public String xmlPrint() {
		String xml = "";
		for (int i=0; i<Campos.size(); i++) {
			CHCampo c = Campos.elementAt(i);
			xml += _lib.xml_encode(c.tag,c.getStringValue());
			xml += on_xml(c.tag);
		}
		return xml;
	}
	public void xmlValue(String path,String tag,String v) {
		CHCampo c = getByName(tag);
		if (c!=null) c.setStringValue(v);
	}
}
