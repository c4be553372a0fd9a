package fme;

/**
 * Leitura das acções de formação a partir da tabela CBData.Formacao
 */
class CFormacao extends CTabela {
	CFormacao() {
		name= "Formacao";
		cCol= 0;
		dCol= 1;
	}
	/**
	 * Rebuilds the list on every call. Rows with an empty n_ordem are skipped. The code is n_ordem
	 * and the description is design.
	 */
	void refresh() {
		data_table.clear();
		for (int i=0;i<CBData.Formacao.dados.size();i++) {
			final String n_ordem= CBData.Formacao.getColValue("n_ordem",i);
			if (n_ordem.length()>0) {
				final String[] d= new String[2];
				d[0]= n_ordem;
				d[1]= CBData.Formacao.getColValue("design",i);
				data_table.add(d);
			}
		}
	}
}
