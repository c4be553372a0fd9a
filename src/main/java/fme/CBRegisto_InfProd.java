package fme;

/**
 * Registo InfProd da página ProdAgr: ano cruzeiro da operação
 */
class CBRegisto_InfProd extends CBRegisto {
	public String getPagina() { return pag; }

	Frame_ProdAgr PAG = null;
	String pag = "ProdAgr";

	CBRegisto_InfProd() {
		this.tag = "InfProd";
		PAG = (Frame_ProdAgr) fmeFrame.Paginas.getPage(pag);
		if (PAG==null) return;
		started = true; // Keep this after PAG

		Campos.add(new CHCampo_Text("ano_cruz", PAG.getJTextField_AnoCruz(), CFLib.VLD_ANO, this));
	}

	/**
	 * O ano cruzeiro fixa as colunas dos anos nas tabelas da produção e da rentabilidade
	 */
	void on_update(String tag) {
		anos(getByName("ano_cruz"), CBData.ProdAgr, CBData.VendasAgr, CBData.SubsidAgr, CBData.CustosAgr, CBData.MaoDeObra, CBData.RentAgr);
	}

	// anos das tabelas: do ano de candidatura ao ano cruzeiro (no máximo 20 anos)
	static void anos(CHCampo ano_cruz, CBTabela... tabs) {
		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		int anoC = anoB + 20 - 1;
		if (!ano_cruz.isEmpty())
			anoC = Math.max(anoB, Math.min(anoC, Integer.parseInt(ano_cruz.v)));
		for (CBTabela t : tabs)
			t.on_update_limites(anoB, anoC);
	}
}
