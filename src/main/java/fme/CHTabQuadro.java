package fme;

/**
 * Handler dos quadros de linhas fixas (rubricas de uma CTabela):
 * linhas editáveis ou não, e fórmula de cálculo de cada linha (ver CBTabela.autocalc).
 */
@SuppressWarnings("serial")
class CHTabQuadro extends CHTabela {
	boolean[] row_editable = null;
	String[]  row_autocalc = null;

	void start_rows() {
		row_editable = new boolean[tab.df_nlines];
		row_autocalc = new String[tab.df_nlines];
		for (int i=0;i<tab.df_nlines;i++) row_editable[i] = true;
	}

	public boolean isCellEditable(int r, int c) {
		return super.isCellEditable(r,c) && (row_editable==null || r>=row_editable.length || row_editable[r]);
	}
}
