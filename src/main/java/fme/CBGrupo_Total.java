package fme;

/**
 * Totais de uma candidatura da lista do grupo (em <Totais>)
 * Séries anuais gravadas como valores separados por ';'
 */
class CBGrupo_Total extends XMLDataHandler {
	int anoInd = -1;				// 1º ano da componente agro-industrial
	int anoAgr = -1;				// 1º ano da exploração / entidade gestora
	double[] compras_ind = null;	// compras de produtos agrícolas da indústria
	double[] vendas_exp = null;		// vendas da exploração
	double[] paga_serv = null;		// pagamentos de serviços à entidade gestora
	double[] gestao = null;			// prestação de serviços da entidade gestora

	CBGrupo_Total() {
		tag = "Totais";
	}

	public String xmlPrint() {
		String xml = "<anoInd>" + anoInd + "</anoInd>\n";
		xml += "<anoAgr>" + anoAgr + "</anoAgr>\n";
		xml += serie("compras_ind", compras_ind);
		xml += serie("vendas_exp", vendas_exp);
		xml += serie("paga_serv", paga_serv);
		xml += serie("gestao", gestao);
		return xml;
	}

	private static String serie(String tag, double[] v) {
		if (v == null) return "";
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < v.length; i++) s.append(i == 0 ? "" : ";").append(v[i]);
		return "<" + tag + ">" + s + "</" + tag + ">\n";
	}

	private static double[] serie(String v) {
		if (v.trim().length() == 0) return null;
		String[] p = v.trim().split(";");
		double[] d = new double[p.length];
		for (int i = 0; i < p.length; i++) d[i] = Double.parseDouble(p[i]);
		return d;
	}

	public void xmlValue(String path, String tag, String v) {
		if (tag.equals("anoInd")) anoInd = Integer.parseInt(v.trim());
		if (tag.equals("anoAgr")) anoAgr = Integer.parseInt(v.trim());
		if (tag.equals("compras_ind")) compras_ind = serie(v);
		if (tag.equals("vendas_exp")) vendas_exp = serie(v);
		if (tag.equals("paga_serv")) paga_serv = serie(v);
		if (tag.equals("gestao")) gestao = serie(v);
	}
}
