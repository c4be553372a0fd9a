/*
 * Builds and maintains a grid of production lines per local: a local, a sector, an activity, an
 * initial quantity, unit and certification, one quantity per year and a final certification. The
 * constructor binds this object to the ProdJovem page's table and lays out the columns through
 * on_update_limites. If the page is absent, the constructor returns early and started stays false,
 * which also makes on_update_limites do nothing. Every row has a twin at the same index in
 * CBData.VendasJTur and CBData.CustosJTur. Row additions, insertions, deletions, order numbers and
 * the local, sector, activity and certification cells are copied across so the three tables stay
 * row-aligned, and every edit ends with renumbering and CBData.set_jqdoc.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_ProdJTur extends CBTabela {

	JComboBox cboEstabs = null;

	Frame_ProdJovem PAG = null;
	String pag = "ProdJovem";
	@Override
	public String getPagina() {return pag;}


	/**
	 * Set to anoC - anoB by on_update_limites; validar passes it to getVarIndex to find the quant_
	 * columns.
	 */
	int var = -1;	// # de anos do quadro

	CBTabela_ProdJTur() {

		tag = "ProdJTur";
		PAG = (Frame_ProdJovem) fmeFrame.Paginas.getPage(pag);
		if (PAG == null)
			return;

		started = true;

		PAG.getJTable_ProdJTur().tab = this;
		PAG.getJTable_ProdJTur().setName(tag);
		PAG.getJTable_ProdJTur().addKeyListener(new TableKeyListener(this));

		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		// anoC is the 20th year counting anoB as the first, so the span given to on_update_limites
		// is 19.
		int anoC = anoB + 20 - 1;
		on_update_limites(anoB, anoC);
		init_dados(10);
	}

	void on_update_limites(int anoB, int anoC) {

		if (!started)
			return;
		
		var = anoC - anoB;
		
		// The model always has 30 columns: 9 fixed, k = anoC - anoB numbered year columns,
		// quant_c, 19 - k hidden fillers and qual_c. With k = 19 the filler loop is empty. With k
		// = 5, quant_1..quant_5 sit at 9..13, quant_c at 14, hidden quant_6..quant_19 at 15..28
		// and qual_c at 29.
		cols = new CHTabColModel[30];
		int c, n;
		
		c = ordCol = 0;
		cols[c++] = new CHTabColModel("n_ordem", null, true, false, false, null);

		cols[c++] = new CHTabColModel("n_estab", "Nº do<br>Local", true, true, true, null);
		cols[c++] = new CHTabColModel("sector", null, true, false, false, null);
		cols[c++] = new CHTabColModel("sector_d", "Sector", true, true, true, null);
		cols[c++] = new CHTabColModel("activ", null, true, false, false, null);
		cols[c++] = new CHTabColModel("activ_d", "Actividade", true, true, true, null);
		cols[c++] = new CHTabColModel("quant_p", "Quantidade<br>Situação Inicial", true, true, true, CFLib.VLD_NUM);
		cols[c++] = new CHTabColModel("unidade", "Unidade", true, true, true, null);
		cols[c++] = new CHTabColModel("qual_p", "Certificação<br>Situação Inicial", true, true, true, CFLib.VLD_QUAL);

		n = 1;
		int ano;
		// n numbers the years from 1, and quant_c takes the n left by this loop in its header (20
		// when the span is 19).
		for (ano = anoB; ano < anoC; ano++) {
			cols[c++] = new CHTabColModel("quant_" + n, "Quantidade<br>"+n+"ºAno", true, true, true, CFLib.VLD_NUM);
			n++;
		}
		cols[c++] = new CHTabColModel("quant_c", "Quantidade<br>"+n+"ºAno", true, true, true, CFLib.VLD_NUM);  // ano corrente
		ano++;

		// Pads with hidden quant_ columns so the model size and the position of qual_c do not
		// depend on the span.
		for (; ano < anoB + 20; ano++) {
			cols[c++] = new CHTabColModel("quant_" + n, null, false, true, false, null);
			n++;
		}

		cols[c++] = new CHTabColModel("qual_c", "Certificação<br>"+n+"ºAno", true, true, true, CFLib.VLD_QUAL);

		// Header positions count only visible columns, so the six leading visible ones take
		// positions 0 to 5 and the per-year groups start at 6. The last group covers both the
		// current-year quantity and the final certification.
		ui = new GroupableTableHeaderUI();
		ui.setH(2, PAG.getJTable_ProdJTur());

		ui.add_col(0, 0, 1, 2, "Nº do<br>Local");
		ui.add_col(1, 0, 1, 2, "Sector");
		ui.add_col(2, 0, 1, 2, "Actividade");
		ui.add_col(3, 0, 3, 1, "Situação Inicial");
		ui.add_col(3, 1, 1, 1, "Quantidade");
		ui.add_col(4, 1, 1, 1, "Unidade");
		ui.add_col(5, 1, 1, 1, "Certificação");

		c = 6;
		n = 1;
		for (ano = anoB; ano < anoC; ano++) {
			ui.add_col(c, 0, 1, 1, n+"ºAno");
			ui.add_col(c++, 1, 1, 1, "Quantidade");
			n++;
		}

		ui.add_col(c, 0, 2, 1, n+"ºAno");			// ano corrente
		ui.add_col(c++, 1, 1, 1, "Quantidade");
		ui.add_col(c++, 1, 1, 1, "Certificação");

		PAG.getJTable_ProdJTur().getTableHeader().setUI(ui);
		init_handler(PAG.getJTable_ProdJTur());

		handler.width = PAG.getJScrollPane_ProdJTur().getWidth()-21;

		// Combos go on model columns 1, 3 and 5; the hidden sector and activ codes at 2 and 4 are
		// derived from the chosen descriptions in on_update.
		cboEstabs = handler.set_col_comboD(1, 0.075, "C", CTabelas.EstJovem, 0, 200);
		handler.set_col_comboF(3, 0.220, null, CTabelas.SectAgro, 1, 230);
		handler.set_col_comboF(5, 0.265, null, CTabelas.ActivAgro, 1, 270);

		handler.set_col_text(6, 0.115, "R");
		handler.set_col_text(7, 0.110, "C");
		handler.set_col_text(8, 0.105, null);

		// The bound is inclusive, so this covers quant_1..quant_k and quant_c, at model indices 9
		// to 9+k; the hidden fillers get no editor.
		c = 9;
		for (ano = anoB; ano <= anoC; ano++)
			handler.set_col_text(c++, 0.115, "R");

		// qual_c is fixed at model index 29 thanks to the padding loop.
		c = 28 + 1;
		handler.set_col_text(c++, 0.115, null);
	}

	/**
	 * With no local chosen, the shared filter table SectAgroF1 is cleared; otherwise it is
	 * narrowed to that local. The combo is then populated from it, given the row's current sector
	 * code.
	 */
	void _filter_populate_sectores(SteppedComboBox cboFiltered, int row) {
		String local = getColValue("n_estab", row);
		String sector = getColValue("sector", row);

		if (local.length() == 0)
			CTabelas.SectAgroF1.clear_combo();
		else
			CTabelas.SectAgroF1.set_sector(local, null, false, true);
		CTabelas.SectAgroF1._populateComboBox(cboFiltered, sector);
	}

	/**
	 * Same pattern for activities: the ActivAgroF1 filter is cleared without a sector, otherwise
	 * it is narrowed to activities linked to the sector through VendeLink.
	 */
	void _filter_populate_actividades(SteppedComboBox cboFiltered, int row) {
		String sector = getColValue("sector", row);
		String activ = getColValue("activ", row);

		if (sector.length() == 0)
			CTabelas.ActivAgroF1.clear_combo();
		else
			CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink, sector);
		CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
	}

	@Override
	void numerar() {

		// Non-empty rows get 1, 2, 3 in order and empty rows get an empty number, so rows
		// filled/empty/filled become "1", "", "2". Only changed cells are written and mirrored,
		// and in the dependents an empty number clears the twin row.
		int n = 0;
		for (int i = 0; i < dados.size(); i++) {
			String velho = dados.elementAt(i)[ordCol];
			String novo = (isRowEmpty(i)) ? "" : Integer.toString(++n);
			if (velho.equals(novo))
				continue;

			dados.elementAt(i)[ordCol] = novo;
			controlar(CBData.VendasJTur, "n_ordem", i, novo);
			controlar(CBData.CustosJTur, "n_ordem", i, novo);
		}
	}

	/*
	 * Mantem a coluna <colName> da tabela <tab> alinhada com esta tabela:
	 * acrescenta a linha i se ainda nao existir, escreve v nessa linha
	 * ou, se v vazio, limpa a linha.
	 */
	void controlar(CBTabela tab, String colName, int i, String v) {

		// Adds at most one row, so callers rely on the dependent table being no more than one row
		// short of index i.
		if (tab.dados.size() <= i)
			tab.add_row();

		// An empty value wipes the whole twin row, not only colName.
		if (v.length() > 0)
			tab.dados.elementAt(i)[tab.getColIndex(colName)] = v;
		else
			tab.clearRow(i);
	}

	@Override
	boolean on_add_row() {
		if (!super.on_add_row())
			return false;

		// Keeps the dependents' row count equal to this table's.
		CBData.VendasJTur.add_row();
		CBData.CustosJTur.add_row();

		return true;
	}

	@Override
	boolean on_ins_row() {

		// The selected row is read before the base call and used as the insertion point in both
		// dependents.
		int n = handler.j.getSelectedRow();
		if (!super.on_ins_row())
			return false;

		CBData.VendasJTur.ins_row_at(n);
		CBData.CustosJTur.ins_row_at(n);

		return true;
	}

	@Override
	boolean on_del_row() {
		// The same captured index is removed from both dependents so the twins stay aligned.
		int n = handler.j.getSelectedRow();
		if (!super.on_del_row())
			return false;

		CBData.VendasJTur.del_row_at(n);
		CBData.CustosJTur.del_row_at(n);
		CBData.set_jqdoc();

		return true;
	}

	@Override
	void on_update(String colname, int nRow, String v, String x) {

		// A new local is copied to both dependents. If the row's sector is no longer valid for
		// that local, the sector description is cleared.
		if (colname.equals("n_estab")) {

			CBData.VendasJTur.setColValue(colname, nRow, v);
			CBData.CustosJTur.setColValue(colname, nRow, v);

			if (!CTabelaF1.isValidSector(v, getColValue("sector", nRow), null, false, true))
				updateValue("sector_d", nRow, "");
		}		
		
		if (colname.equals("sector")) {

			CBData.VendasJTur.setColValue(colname, nRow, v);
			CBData.CustosJTur.setColValue(colname, nRow, v);
		}

		if (colname.equals("sector_d")) {

			CBData.VendasJTur.setColValue(colname, nRow, v);
			CBData.CustosJTur.setColValue(colname, nRow, v);

			// Looks up the code whose column 1 matches the chosen description and returns its
			// column 0. Only a changed code is written, and the activity is then checked against
			// the new sector through VendeLink, clearing activ_d if they are not linked.
			String sector = CTabelas.SectAgro.lookup(1, v, 0);
			if (!sector.equals(getColValue("sector", nRow))) {
				updateValue("sector", nRow, sector);

				if (!CTabelaF1.isValidLink(sector, getColValue("activ", nRow), CTabelas.VendeLink))
					updateValue("activ_d", nRow, "");
			}
		}

		if (colname.equals("activ")) {

			CBData.VendasJTur.setColValue(colname, nRow, v);
			CBData.CustosJTur.setColValue(colname, nRow, v);
		}

		if (colname.equals("activ_d")) {

			CBData.VendasJTur.setColValue(colname, nRow, v);
			CBData.CustosJTur.setColValue(colname, nRow, v);

			// The activity code is resolved the same way and written only when it differs from the
			// stored one.
			String activ = CTabelas.ActivAgro.lookup(1, v, 0);
			if (!activ.equals(getColValue("activ", nRow)))
				updateValue("activ", nRow, activ);
		}

		// qual_c passa para a coluna qual de Vendas e Custos
		if (colname.equals("qual_c")) {

			CBData.VendasJTur.setColValue("qual", nRow, v);
			CBData.CustosJTur.setColValue("qual", nRow, v);
		}

		// Runs after every column edit, whichever branch matched.
		numerar();
		CBData.set_jqdoc();
	}

	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

		String [] row;
		StringBuffer mask;

		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);

		if (isEmpty())
			return err_list;

		// qi holds model indices of the quant_ columns for the span var; qi[0] is the first one.
		int [] qi = getVarIndex(var, "quant_");
		int qp = getColIndex("qual_p");

		for (int i = 0; i < dados.size(); i++) {

			if (isRowEmpty(i))
				continue;

			row = dados.elementAt(i);

			mask = new StringBuffer("-R-R-R--------------");	// local, sector e actividade obrigatorios
			TabError [] e = isIncompletAll(i, mask.toString());
			for (int ii=0; e != null && ii<e.length; ii++)
				err_list.add_msg(new CHValid_Msg(e[ii]));
			
			// Giving an initial certification makes the first quantity column required, and the
			// error points at that cell.
			if (row[qi[0]].length() == 0 && row[qp].length() != 0)
				err_list.add_msg(new CHValid_Msg(new TabError(i, qi[0], this)));
		}

		return err_list;
	}

}
