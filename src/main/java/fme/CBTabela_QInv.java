/*
 * Backs the QInv page's 14-column investment grid: units, designation, a capacity unit and amount,
 * acquisition year-month, investment and eligible amounts, an expense class, a local and the
 * local's concelho. If the page is absent, the constructor returns with started false; otherwise
 * it defines the columns, 16 rows and the editors. Edits resolve hidden code columns from the
 * chosen descriptions and derive the concelho from the local, then renumber and call
 * CBData.calc_dados_proj_ind. validar reports an empty list, missing required cells, year-months
 * outside the project's start and end dates, and eligible amounts above the investment.
 */
package fme;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

class CBTabela_QInv extends CBTabela {

	JComboBox cboEstabs = null;

	Frame_QInv PAG = null;
	String pag = "QInv";
	@Override
	public String getPagina() {return pag;}


	CBTabela_QInv() {

		tag = "Inv";
		PAG = (Frame_QInv) fmeFrame.Paginas.getPage(pag);
		if (PAG == null)
			return;

		started = true;
		cols = new CHTabColModel[14];
		int c = 0;
		ordCol = c;

		cols[c++] = new CHTabColModel("n_ordem", "Nº no<br>Dossier", true, false, true, null);
		cols[c++] = new CHTabColModel("unidades", "Nº de<br>Unidades", true, true, true, CFLib.VLD_INT);
		cols[c++] = new CHTabColModel("descricao", "Designação", true, true, true, null);
		cols[c++] = new CHTabColModel("unicap", null, true, true, false, null);
		cols[c++] = new CHTabColModel("unicap_d", "Unidade de<br>Capacidade", true, true, true, null);
		cols[c++] = new CHTabColModel("quantidade", "Capacidade", true, true, true, CFLib.VLD_QUANT);
		cols[c++] = new CHTabColModel("calendario", "Aquisição<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);
		cols[c++] = new CHTabColModel("montante", "Investimento", true, true, true, CFLib.VLD_VALOR_0);
		cols[c++] = new CHTabColModel("elegivel", "Elegível", true, true, true, CFLib.VLD_VALOR_0);
		cols[c++] = new CHTabColModel("classe", null, true, true, false, null);
		cols[c++] = new CHTabColModel("classe_d", "Classificação", true, true, true, null);
		cols[c++] = new CHTabColModel("n_estab", "Local", true, true, true, null);
		cols[c++] = new CHTabColModel("concelho", null, true, true, false, null);
		cols[c++] = new CHTabColModel("concelho_d", "Concelho", true, false, true, null);

		init_dados(16);
		init_handler(PAG.getJTable_QInv());

		PAG.getJTable_QInv().tab = this;
		PAG.getJTable_QInv().addKeyListener(new TableKeyListener(this));

		// Unlike the QIJovem grid, the full scroll-pane width is used here.
		handler.width = PAG.getJScrollPane_QInv().getWidth();

		// Editors are set only on visible columns; the hidden codes at 3, 9 and 12 are filled in
		// on_update.
		handler.set_col_text(0, 0.065, "C");
		handler.set_col_text(1, 0.080, "R");
		handler.set_col_text(2, 0.235, null);
		handler.set_col_comboS(4, 0.105, null, CTabelas.UniInd, 1, 100);
		handler.set_col_text(5, 0.115, "R");
		handler.set_col_text(6, 0.100, "C");
		handler.set_col_text(7, 0.135, "R");
		handler.set_col_text(8, 0.135, "R");
		handler.set_col_comboS(10, 0.275, null, CTabelas.DespInd, 1, 750);
		cboEstabs = handler.set_col_comboD(11, 0.075, "C", CTabelas.EstabInd, 0, 200);
		handler.set_col_text(13, 0.200, null);
	}

	@Override
	boolean on_del_row() {
		if (!super.on_del_row())
			return false;

		// Deletion runs analisar before recalculating, while copying only recalculates.
		analisar();
		CBData.calc_dados_proj_ind();
		return true;
	}

	@Override
	boolean on_copy_row() {
		if (!super.on_copy_row())
			return false;

		CBData.calc_dados_proj_ind();
		return true;
	}

	/**
	 * Scans every row for classe code 130 with a positive eligible amount, setting the local flag
	 * quer_iso.
	 */
	void analisar() {
		
		String quer_iso = "";
		int c = getColIndex("classe");
		int v = getColIndex("elegivel");

		for (int i = 0; i < dados.size(); i++) {
			String [] row = dados.elementAt(i);
			// Both cells must be non-empty before parseDouble, which throws on an empty string.
			if (row[c].length() > 0 && row[v].length() > 0) {
				if (row[c].equals("130"))
					if (Double.parseDouble(row[v]) > 0)
						quer_iso = "1";
			}
		}
	}

	@Override
	void on_update(String colname, int nRow, String v, String x) {

		// Capacity unit and classification codes are looked up from their descriptions (matching
		// column 1, returning column 0).
		if (colname.equals("unicap_d")) {
			String unicap = CTabelas.UniInd.lookup(1, v, 0);
			setColValue("unicap", nRow, unicap);
		}

		if (colname.equals("classe_d"))
		{
			String classe = CTabelas.DespInd.lookup(1, v, 0);
			setColValue("classe", nRow, classe);
		}
		
		if (colname.equals("n_estab")) {
			// The concelho code is column 2 of the EstabInd row whose column 0 matches the local,
			// and it is written with updateValue; the branch below resolves a concelho code into
			// concelho_d.
			String concelho = CTabelas.EstabInd.lookup(0, v, 2);
			updateValue("concelho", nRow, concelho);
		}

		if (colname.equals("concelho")) {
			String concelho_d = CTabelas.Concelhos.lookup(0, v, 1);
			setColValue("concelho_d", nRow, concelho_d);
		}

		numerar();
		analisar();
		CBData.calc_dados_proj_ind();
	}

	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);

		// An empty grid is itself an error here, reported against "quadro".
		if (isEmpty())
		{	err_list.add_msg(new CHValid_Msg("quadro", "Lista vazia"));
			return err_list;
		}

		Calendar cal = Calendar.getInstance();
		int u = getColIndex("unicap");
		int q = getColIndex("quantidade");
		int c = getColIndex("calendario");
		int g = getColIndex("elegivel");
		int m = getColIndex("montante");

		// The period bounds come from the ProjInd start and end dates, and each range check is
		// skipped when its bound is null.
		Date data_inicio = CFType_Data.parse_date(CBData.ProjInd.getByName("data_inicio").v);
		Date data_fim = CFType_Data.parse_date(CBData.ProjInd.getByName("data_fim").v);

		for (int i = 0; i < dados.size(); i++) {

			if (isRowEmpty(i))
				continue;

			String [] row = dados.elementAt(i);
			// R marks required columns by model index: units, designation, capacity unit,
			// capacity, year-month, investment, eligible, classification and local.
			StringBuffer mask = new StringBuffer("-RR-RRRRR-RR--");
			
			// unidades sem capacidade dispensam a quantidade
			if (CTabelas.UniInd.lookup(0, row[u], 2).equals("N"))
				mask.setCharAt(q, '-');
			TabError [] e = isIncompletAll(i, mask.toString());
			for (int ii=0; e != null && ii<e.length; ii++)
				err_list.add_msg(new CHValid_Msg(e[ii]));

			// Same month-window test as in validar of QIJovem: the month's first and last days are
			// compared with the period, so only months wholly outside it are reported.
			if (row[c].length() == 7) {

				Date dt_qi = CFType_Data.parse_date(row[c] + "-01");
				cal.setTime(dt_qi);
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.DAY_OF_MONTH, -1);
				Date dt_qf = cal.getTime();

				if (data_inicio != null && dt_qf.before(data_inicio))
					err_list.add_msg(new CHValid_Msg(new TabError(i, c, this), "Linha %L: Ano-mês de de Realização anterior à Data de Início do Investimento"));
				if (data_fim != null && dt_qi.after(data_fim))
					err_list.add_msg(new CHValid_Msg(new TabError(i, c, this), "Linha %L: Ano-mês de Realização posterior à Data de Fim do Investimento"));
			}

			double eleg = _lib.to_double(row[g]);
			double inv = _lib.to_double(row[m]);
			// The amounts are compared after _lib.round, so values that are equal once rounded
			// pass.
			if (_lib.round(eleg) > _lib.round(inv))
				err_list.add_msg(new CHValid_Msg(new TabError(i, g, this), "Linha %L: o Elegível não pode ser superior ao Investimento"));
		}

		return err_list;
	}

}
