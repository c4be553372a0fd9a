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
		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		int anoC = anoB + 20 - 1;
		if (!getByName("ano_cruz").isEmpty())
			anoC = Math.max(anoB, Math.min(anoC, Integer.parseInt(getByName("ano_cruz").v)));
		CBData.ProdAgr.on_update_limites(anoB, anoC);
		CBData.VendasAgr.on_update_limites(anoB, anoC);
		CBData.SubsidAgr.on_update_limites(anoB, anoC);
		CBData.CustosAgr.on_update_limites(anoB, anoC);
		CBData.MaoDeObra.on_update_limites(anoB, anoC);
		CBData.RentAgr.on_update_limites(anoB, anoC);
	}
}
