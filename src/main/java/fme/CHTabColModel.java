package fme;

/**
 * Definição de uma coluna de CBTabela.
 * xml_enabled: 0 não gravado, 1 gravado e lido (com on_update), 2 gravado e lido sem on_update, 3 como 1.
 */
class CHTabColModel {
	String  col_tag;
	String  col_name;
	int     xml_enabled;
	boolean editable;
	boolean visible;
	CFType  vld;
	String  tooltip;
	boolean disable_row_calc = false;

	CHTabColModel(String tag, String name, boolean xml, boolean editable, boolean visible, CFType vld) {
		this(tag, name, xml ? 1:0, editable, visible, vld, null);
	}

	CHTabColModel(String tag, String name, int xml, boolean editable, boolean visible, CFType vld) {
		this(tag, name, xml, editable, visible, vld, null);
	}

	CHTabColModel(String tag, String name, int xml, boolean editable, boolean visible, CFType vld, String tooltip) {
		this.col_tag = tag;
		this.col_name = name;
		this.xml_enabled = xml;
		this.editable = editable;
		this.visible = visible;
		this.vld = vld;
		this.tooltip = tooltip;
	}
}
