/*
 * Backs the QIJovem page's investment grid, where each row holds a designation, an operation
 * chosen from DespJovem, total and residual amounts, a local, a unit from UniExp, a quantity and a
 * year-month. If the page is missing, the constructor returns early and started stays false;
 * otherwise it defines 11 columns, 16 initial rows and the editors. Every edit, deletion or copy
 * calls CBData.calc_dados_pro_jovem so the figures that depend on this grid are recomputed.
 * validar checks required cells and that each year-month falls within the financing years.
 */
package fme;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

class CBTabela_QIJovem extends CBTabela {

	JComboBox cboEstabs = null;

	Frame_QIJovem PAG = null;
	String pag = "QIJovem";
	@Override
	public String getPagina() {return pag;}


	CBTabela_QIJovem() {

		tag = "QIJovem";
		PAG = (Frame_QIJovem) fmeFrame.Paginas.getPage(pag);
		if (PAG == null)
			return;

		started = true;
		cols = new CHTabColModel[11];
		int c = 0;
		ordCol = c;

		cols[c++] = new CHTabColModel("n_ordem", "Nº no<br>Dossier", true, false, true, null);
		cols[c++] = new CHTabColModel("design", "Designação", true, true, true, null);
		cols[c++] = new CHTabColModel("rubinv", null, true, false, false, null);
		cols[c++] = new CHTabColModel("rubinv_d", "Operação<br>a Realizar", true, true, true, null);
		cols[c++] = new CHTabColModel("montante", "Investimento<br>Total", true, true, true, CFLib.VLD_VALOR_0);
		cols[c++] = new CHTabColModel("residual", "Valor<br>Residual", true, true, true, CFLib.VLD_VALOR_0);
		cols[c++] = new CHTabColModel("n_estab", "Nº do<br>Local", true, true, true, null);
		cols[c++] = new CHTabColModel("unidade", null, true, true, false, null);
		cols[c++] = new CHTabColModel("unidade_d", "Unidade", true, true, true, null);
		cols[c++] = new CHTabColModel("quantidade", "Quant.", true, true, true, CFLib.VLD_VALOR);
		cols[c++] = new CHTabColModel("calendario", "Realização<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);

		init_dados(16);
		init_handler(PAG.getJTable_QIJovem());

		PAG.getJTable_QIJovem().tab = this;
		PAG.getJTable_QIJovem().setName(tag);
		PAG.getJTable_QIJovem().addKeyListener(new TableKeyListener(this));
		
		handler.width = PAG.getJScrollPane_QIJovem().getWidth()-21;

		handler.set_col_text(0, 0.065, "C");
		handler.set_col_text(1, 0.280, null);
		handler.set_col_comboS(3, 0.272, null, CTabelas.DespJovem, 1, 680);
		handler.set_col_text(4, 0.155, "R");
		handler.set_col_text(5, 0.155, "R");
		// The local combo is kept in cboEstabs; the hidden code columns 2 and 7 get no editor.
		cboEstabs = handler.set_col_comboD(6, 0.075, "C", CTabelas.EstJovem, 0, 200);
		handler.set_col_comboS(8, 0.140, null, CTabelas.UniExp, 1, 120);
		handler.set_col_text(9, 0.120, "R");
		handler.set_col_text(10, 0.100, "C");
	}

	@Override
	boolean on_del_row() {
		if (!super.on_del_row())
			return false;

		CBData.calc_dados_pro_jovem();
		return true;
	}

	@Override
	boolean on_copy_row() {
		if (!super.on_copy_row())
			return false;

		CBData.calc_dados_pro_jovem();
		return true;
	}

	@Override
	void on_update(String colname, int nRow, String v, String x) {

		// Description combos store the label, and the hidden code is looked up from it (matching
		// column 1, returning column 0) and written with setColValue.
		if (colname.equals("rubinv_d")) {
			String rubinv = CTabelas.DespJovem.lookup(1, v, 0);
			setColValue("rubinv", nRow, rubinv);
		}

		if (colname.equals("unidade_d")) {
			String unidade = CTabelas.UniExp.lookup(1, v, 0);
			setColValue("unidade", nRow, unidade);
		}

		numerar();
		CBData.calc_dados_pro_jovem();
	}

	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);

		if (isEmpty())
			return err_list;

		Calendar cal = Calendar.getInstance();
		int c = getColIndex("calendario");

		// R positions are model indices: designation, operation, total amount, local, unit,
		// quantity and year-month are required, while the residual value and the hidden code
		// columns are not.
		String mask = "-R-RR-R-RRR";
		Date data_inicio = null;
		Date data_fim = null;

		// As datas de inicio e fim dos investimentos sao afixadas ao ano civil
		data_inicio = CFType_Data.parse_date(CBData.FinaJovem.ano_inicio + "-01-01");
		data_fim = CFType_Data.parse_date(CBData.FinaJovem.ano_fim + "-12-31");

		for (int i = 0; i < dados.size(); i++) {

			if (isRowEmpty(i))
				continue;

			TabError [] e = isIncompletAll(i, mask);
			for (int ii=0; e != null && ii<e.length; ii++)
				err_list.add_msg(new CHValid_Msg(e[ii]));

			String [] row = dados.elementAt(i);
			// Only a value of exactly seven characters (aaaa-mm) is range-checked; any other
			// length skips the date comparison.
			if (row[c].length() != 7)
				continue;

			Date dt_qi = CFType_Data.parse_date(row[c] + "-01");
			// Builds the month's last day as its first day plus one month minus one day, so a
			// February value ends on the 28th or 29th.
			cal.setTime(dt_qi);
			cal.add(Calendar.MONTH, 1);
			cal.add(Calendar.DAY_OF_MONTH, -1);
			Date dt_qf = cal.getTime();

			// A month is reported only if it lies wholly outside the period (its last day before
			// the start or its first day after the end), so a month straddling a boundary passes.
			if (data_inicio != null && dt_qf.before(data_inicio))
				err_list.add_msg(new CHValid_Msg(new TabError(i, c, this), "Linha %L: Ano-mês de de Realização anterior ao início do investimento"));
			if (data_fim != null  && dt_qi.after(data_fim))
				err_list.add_msg(new CHValid_Msg(new TabError(i, c, this), "Linha %L: Ano-mês de Realização posterior ao fim do investimento"));
		}

		return err_list;
	}

}
