package fme;

import javax.swing.JComponent;

/**
 * Campo de um registo (CBRegisto): valor v ligado a componente(s) Swing
 * <br>Avisa o dono (on_update) quando o valor muda
 */
class CHCampo {
	String tag;
	String v = "";
	CBRegisto owner;

	CHCampo(String tag,CBRegisto owner) {
		this.tag = tag;
		this.owner = owner;
	}
	boolean isEmpty() {
		return v.length()==0;
	}
	double valueAsDouble() {
		return CFType._lib.to_double(v);
	}
	String getStringValue() {
		return v;
	}
	/**
	 * Valor vindo do XML ou do programa: mostra-o e avisa o dono
	 */
	void setStringValue(String s) {
		v = s==null ? "" : s;
		show();
		if (owner!=null) owner.on_update(tag);
	}
	// mostra v no(s) componente(s)
	void show() {
	}
	// alteração feita pelo utilizador
	void changed() {
		CBData.dirty = true;
		if (owner!=null) owner.on_update(tag);
	}
	/**
	 * Liga o componente a este campo. As páginas são reutilizadas entre reconfigurações:
	 * os listeners só se instalam uma vez (devolve true) e servem o último campo ligado
	 */
	boolean bind(JComponent c) {
		boolean novo = c.getClientProperty(CHCampo.class)==null;
		c.putClientProperty(CHCampo.class,this);
		return novo;
	}
	static CHCampo bound(JComponent c) {
		return (CHCampo) c.getClientProperty(CHCampo.class);
	}
}
