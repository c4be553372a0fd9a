package fme;

class CBRegisto_FinaJovem extends CBRegisto {
	public String getPagina() { return pag; }

	Frame_QIJovem PAG = null;
	String pag = "QIJovem";

	// Anos do investimento (lidos por CBTabela_QIJovem.validar)
	public String ano_inicio = "";
	public String ano_fim = "";

	CBRegisto_FinaJovem() {
		tag = "Financ";

		PAG = (Frame_QIJovem) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		Campos.add(new CHCampo_Text("ano_inicio", PAG.getJTextField_AnoInicio(), CFLib.VLD_ANO, this));
		Campos.add(new CHCampo_Text("ano_fim", PAG.getJTextField_AnoFim(), CFLib.VLD_ANO, this));
		// total do quadro de investimentos (CBData.calc_dados_pro_jovem)
		Campos.add(new CHCampo_Text("investimento", PAG.getJTextField_InvTotal(), CFLib.VLD_VALOR_S));
	}

	// Mantem os campos publicos iguais aos valores do ecra
	void on_update(String tag) {
		if (tag.equals("ano_inicio"))
			ano_inicio = getByName(tag).v;
		if (tag.equals("ano_fim"))
			ano_fim = getByName(tag).v;
	}
}
