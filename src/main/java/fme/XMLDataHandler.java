package fme;

/**
 * Nó do ficheiro xml: base dos registos e das tabelas.
 * O XMLParser chama xmlBegin/xmlValue/xmlEnd na leitura e xmlPrint* na gravação.
 */
class XMLDataHandler {
	static CFLib _lib = new CFLib();

	String  tag     = null;
	boolean enabled = true;
	boolean started = false;

	public String getPagina() {return null;}

	// sub-handler para o path (null = tratado por este)
	public XMLDataHandler getHandler(String path) {return null;}

	public String xmlPrintBegin() {return "<"+tag+">\n";}
	public String xmlPrint() {return "";}
	public String xmlPrintEnd() {return "</"+tag+">\n";}

	public void xmlBegin(String path) {}
	public void xmlEnd(String path) {}
	public void xmlValue(String path, String tag, String v) {}
}
