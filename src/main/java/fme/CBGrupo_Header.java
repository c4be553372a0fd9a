/*
 * Writes the Grupo header as a Header element from fixed version text and shared CBData fields,
 * and on load copies some header tags back into CBData.
 */
package fme;

/**
 * Container for Grupo/Header properties
 * <br>Hard-coded (non-tabular) fields
 */
class CBGrupo_Header extends XMLDataHandler {
	CBGrupo_Header() {
		this.tag = "Grupo";
	}

	public String xmlPrint() {
		String xml = "\n<Header>\n";
		xml += "<vs>6.02 de 2011-02-08</vs>\n";
		xml += "<pir>" + CBData.pir + "</pir>\n";
		xml += "<medida>" + CBData.medida + "</medida>\n";
		xml += "<agrupamento>" + CBData.agrupamento + "</agrupamento>\n";
		xml += "<exportado>" + CBData.exportado + "</exportado>\n";
		xml += "<T_subst>" + CBData.T_subst + "</T_subst>\n";
		xml += "<T>" + CBData.T + "</T>\n";
		xml += "</Header>\n";
		return xml;
	}

	/**
	 * Only vs, exportado, T_subst and T are read back, and vs goes to vs_lida; the written pir,
	 * medida and agrupamento are left untouched on load.
	 */
	public void xmlValue(String path, String tag, String v) {
		if (tag.equals("vs"))
			CBData.vs_lida = v;
		if (tag.equals("exportado"))
			CBData.exportado = v;
		if (tag.equals("T_subst"))
			CBData.T_subst = v;
		if (tag.equals("T"))
			CBData.T = v;
	}
}
