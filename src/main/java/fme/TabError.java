package fme;

/**
 * Referência a uma célula com erro de preenchimento.
 * tipo: 'R' obrigatório por preencher, 'N' não deve ser preenchido.
 */
class TabError {
	int      row, col;
	CBTabela tab   = null;
	String   title = null;
	char     tipo  = 'R';

	TabError(int row, int col, CBTabela tab) {
		this.row = row;
		this.col = col;
		this.tab = tab;
		this.title = tab.cols[col].col_name;
	}

	TabError(int row, int col, String title) {
		this.row = row;
		this.col = col;
		this.title = title;
	}
}
