package fme;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Tabela (grelha) de dados: colunas cols, linhas dados (células "" quando vazias).
 * O handler (CHTabela) liga-a a uma JTable_Tip.
 */
class CBTabela extends XMLDataHandler {
	CHTabColModel[] cols = null;
	Vector<String[]> dados = null;
	CHTabela handler = null;
	GroupableTableHeaderUI ui = null;
	int ordCol = -1;    // coluna numerada (n_ordem)
	int keyCol = -1;    // coluna com o código da linha nos quadros
	int df_nlines = 0;  // nº de linhas iniciais

	int xml_row = 0;                    // próxima linha a ler do xml
	HashMap<String,String> xml_reg = null; // <Reg> a ser lido

	//-----------------------------------------------------------------------------------
	void init_dados(int n) {
		df_nlines = n;
		dados = new Vector<String[]>();
		for (int i=0;i<n;i++) dados.addElement(linha());
		xml_row = 0;
		if (handler!=null) handler.fireTableDataChanged();
	}

	void init_handler(JTable_Tip j) {
		init_handler(new CHTabela(),j);
	}

	void init_handler(CHTabela h, JTable_Tip j) {
		handler = h;
		h.start(this,j);
	}

	String[] linha() {
		String[] row = new String[cols.length];
		for (int c=0;c<row.length;c++) row[c] = "";
		return row;
	}

	void redesenhar() {
		if (handler!=null) handler.fireTableDataChanged();
	}

	//-----------------------------------------------------------------------------------
	int getColIndex(String col) {
		for (int c=0;c<cols.length;c++)
			if (cols[c].col_tag.equals(col)) return c;
		return -1;
	}

	String getColValue(String col, int row) {
		return getColValue(getColIndex(col),row);
	}

	String getColValue(int col, int row) {
		if (col<0 || dados==null || row<0 || row>=dados.size()) return "";
		return dados.elementAt(row)[col];
	}

	// guarda sem avisar (on_update não é chamado)
	void setColValue(String col, int row, String v) {
		int c = getColIndex(col);
		if (c<0 || dados==null || row<0 || row>=dados.size()) return;
		dados.elementAt(row)[c] = v;
		if (handler!=null) handler.j.repaint();
	}

	// guarda e chama on_update
	void updateValue(String col, int row, String v) {
		int c = getColIndex(col);
		if (c<0 || dados==null || row<0 || row>=dados.size()) return;
		String old = dados.elementAt(row)[c];
		dados.elementAt(row)[c] = v;
		on_update(col,row,v,old);
		if (handler!=null) handler.j.repaint();
	}

	// [prefix+"p", prefix+"1" .. prefix+var, prefix+"c"]
	int[] getVarIndex(int var, String prefix) {
		int[] idx = new int[var+2];
		idx[0] = getColIndex(prefix+"p");
		for (int n=1;n<=var;n++) idx[n] = getColIndex(prefix+n);
		idx[var+1] = getColIndex(prefix+"c");
		return idx;
	}

	//-----------------------------------------------------------------------------------
	// vazia = todas as colunas editáveis vazias
	boolean isRowEmpty(int row) {
		String[] r = dados.elementAt(row);
		for (int c=0;c<cols.length;c++)
			if (cols[c].editable && r[c].length()>0) return false;
		return true;
	}

	boolean isEmpty() {
		for (int i=0;dados!=null && i<dados.size();i++)
			if (!isRowEmpty(i)) return false;
		return true;
	}

	boolean isColEmpty(int col) {
		for (int i=0;i<dados.size();i++)
			if (dados.elementAt(i)[col].length()>0) return false;
		return true;
	}

	// mask: 'R' obrigatório, 'N' não deve estar preenchido, '-' não verificado; null para linha vazia
	TabError[] isIncompletAll(int row, String mask) {
		if (isRowEmpty(row)) return null;
		String[] r = dados.elementAt(row);
		Vector<TabError> e = new Vector<TabError>();
		for (int c=0;c<cols.length && c<mask.length();c++) {
			char m = mask.charAt(c);
			if ((m=='R' && r[c].length()==0) || (m=='N' && r[c].length()>0)) {
				TabError err = new TabError(row,c,this);
				err.tipo = m;
				e.addElement(err);
			}
		}
		return e.toArray(new TabError[e.size()]);
	}

	double getSum(String col) {
		return getSum(col,null,null);
	}

	// soma de col nas linhas em que keycol vale keyval (keycol null = todas)
	double getSum(String col, String keycol, String keyval) {
		int c = getColIndex(col);
		int k = keycol==null ? -1 : getColIndex(keycol);
		if (c<0 || dados==null) return 0;
		double s = 0;
		for (int i=0;i<dados.size();i++) {
			String[] r = dados.elementAt(i);
			if (keycol==null || (k>=0 && r[k].equals(keyval))) s += _lib.to_double(r[c]);
		}
		return _lib.round(s);
	}

	boolean isUnique(String col) {
		return getFirstDuplicate(new String[] {col})<0;
	}

	// primeira linha que repete os valores (não vazios) destas colunas numa linha anterior
	int getFirstDuplicate(String[] colunas) {
		HashMap<String,Integer> vistos = new HashMap<String,Integer>();
		for (int i=0;i<dados.size();i++) {
			String chave = "";
			boolean vazia = true;
			for (int k=0;k<colunas.length;k++) {
				String v = getColValue(colunas[k],i);
				if (v.length()>0) vazia = false;
				chave += v+"\t";
			}
			if (vazia) continue;
			if (vistos.containsKey(chave)) return i;
			vistos.put(chave,i);
		}
		return -1;
	}

	//-----------------------------------------------------------------------------------
	// Vendas/Subsídios/Custos: somas de val_p, val_1..val_var, val_c
	// filter: null todas as linhas, "V"/"A" só os sectores vegetais/animais (coluna 2 de SectAgro)
	double[] getValAgr(String filter, int var) {
		int[] idx = getVarIndex(var,"val_");
		int s = getColIndex("sector");
		double[] val = new double[var+2];
		for (int i=0;i<dados.size();i++) {
			String[] r = dados.elementAt(i);
			if (filter!=null && !filter.equals(CTabelas.SectAgro.lookup(0,r[s],2))) continue;
			for (int j=0;j<var+2;j++) val[j] += _lib.to_double(r[idx[j]]);
		}
		for (int j=0;j<var+2;j++) val[j] = _lib.round(val[j]);
		return val;
	}

	// validação comum de Vendas/Subsídios/Custos
	// qual: verificar certificação; anual: valores de todos os anos obrigatórios
	void chkValorAgr(CHValid_Grp err, boolean qual, boolean anual, int var, CBTabela ani, boolean veg, boolean tur) {
		int n = getColIndex("n_estab");
		int s = getColIndex("sector");
		int q = getColIndex("qual");
		int[] idx = getVarIndex(var,"val_");
		for (int i=0;i<dados.size();i++) {
			if (isRowEmpty(i)) continue;
			String[] r = dados.elementAt(i);
			StringBuffer mask = new StringBuffer();
			for (int c=0;c<cols.length;c++) mask.append('-');
			mask.setCharAt(n,'R');
			mask.setCharAt(getColIndex("sector_d"),'R');
			mask.setCharAt(getColIndex("activ_d"),'R');
			if (qual && CTabelaF1.wantQual(r[n],r[s],ani)) mask.setCharAt(q,'R');
			for (int j=1;anual && j<var+2;j++) mask.setCharAt(idx[j],'R');
			TabError[] e = isIncompletAll(i,mask.toString());
			for (int k=0;e!=null && k<e.length;k++) err.add_msg(new CHValid_Msg(e[k]));
			if (r[s].length()>0 && !CTabelaF1.isValidRow(r[n],r[s],r[q],ani,veg,tur))
				err.add_msg(new CHValid_Msg(new TabError(i,n,this),"Linha %L: Não existe uma linha correspondente em Efectivos Animais"));
		}
	}

	//-----------------------------------------------------------------------------------
	void autocalc() {
		/*
		 * Fórmulas dos quadros (row_autocalc, da coluna 3 das CTabelas; "*" = sem fórmula):
		 * termos "+código" ou "-código" (o 1º sinal pode faltar), código = valor da keyCol
		 * de outra linha do quadro. Ex.: "+11+12-51" = linha 11 + linha 12 - linha 51.
		 * Calcula-se coluna a coluna (excepto keyCol, ordCol e disable_row_calc), de cima
		 * para baixo: uma fórmula pode usar linhas calculadas acima dela.
		 * Resultado "" se todas as células usadas estão vazias.
		 */
		if (!(handler instanceof CHTabQuadro) || ((CHTabQuadro)handler).row_autocalc==null) return;
		String[] f = ((CHTabQuadro)handler).row_autocalc;
		HashMap<String,Integer> linhas = new HashMap<String,Integer>();
		for (int i=dados.size()-1;i>=0;i--) linhas.put(dados.elementAt(i)[keyCol],i);
		for (int r=0;r<f.length && r<dados.size();r++) {
			if (f[r]==null) continue;
			String[] termos = f[r].replace(" ","").replace("-","+-").split("\\+");
			for (int c=0;c<cols.length;c++) {
				if (c==keyCol || c==ordCol || cols[c].disable_row_calc) continue;
				double s = 0;
				boolean vazio = true;
				for (int t=0;t<termos.length;t++) {
					boolean menos = termos[t].startsWith("-");
					Integer k = linhas.get(menos ? termos[t].substring(1) : termos[t]);
					if (k==null) continue;
					String v = dados.elementAt(k)[c];
					if (v.length()==0) continue;
					vazio = false;
					s += menos ? -_lib.to_double(v) : _lib.to_double(v);
				}
				dados.elementAt(r)[c] = vazio ? "" : _lib.to_string(_lib.round(s));
			}
		}
		handler.j.repaint();
	}

	// renumera ordCol nas linhas preenchidas
	void numerar() {
		if (ordCol<0) return;
		int n = 0;
		for (int i=0;i<dados.size();i++) {
			dados.elementAt(i)[ordCol] = "";
			dados.elementAt(i)[ordCol] = isRowEmpty(i) ? "" : Integer.toString(++n);
		}
		if (handler!=null) handler.j.repaint();
	}

	// após renumerar a tabela mestre: chaves velho[i] -> novo[i] na coluna keyColName de target,
	// repovoar a combo cbo por ref e refrescar a descrição descColName
	void update_key(CBTabela target, JComboBox cbo, CTabela ref, int refCol, String keyColName, String descColName, String[] velho, String[] novo) {
		if (target.dados==null) return;
		int k = target.getColIndex(keyColName);
		int d = descColName==null ? -1 : target.getColIndex(descColName);
		for (int i=0;i<target.dados.size();i++) {
			String[] r = target.dados.elementAt(i);
			for (int n=0;r[k].length()>0 && n<velho.length;n++) {
				if (r[k].equals(velho[n])) {
					r[k] = novo[n];
					break;
				}
			}
			if (d>=0) r[d] = r[k].length()==0 ? "" : ref.lookup(refCol,r[k],1);
		}
		if (cbo!=null) ref._populateComboBox((SteppedComboBox)cbo,"");
		if (target.handler!=null) target.handler.j.repaint();
	}

	//-----------------------------------------------------------------------------------
	// Operações de linhas (botões da JTable_Tip e teclas)
	void on_update(String colname, int row, String v, String x) {}
	// colunas dos anos, do ano anoB ao ano cruzeiro anoC (tabelas com anos)
	void on_update_limites(int anoB, int anoC) {}

	boolean on_add_row() {
		add_row();
		depois(dados.size()-1);
		return true;
	}

	boolean on_ins_row() {
		int n = handler.j.getSelectedRow();
		if (n<0) return false;
		ins_row_at(n);
		depois(n);
		return true;
	}

	boolean on_del_row() {
		return on_del_row(false);
	}

	// pergunta: pedir confirmação ao utilizador
	boolean on_del_row(boolean pergunta) {
		int n = handler.j.getSelectedRow();
		if (n<0 || n>=dados.size()) return false;
		if (pergunta && javax.swing.JOptionPane.showConfirmDialog(fmeMain.frame,"Apagar a linha "+(n+1)+"?","Apagar",
				javax.swing.JOptionPane.YES_NO_OPTION)!=javax.swing.JOptionPane.YES_OPTION) return false;
		del_row_at(n);
		depois(Math.min(n,dados.size()-1));
		return true;
	}

	boolean on_copy_row() {
		int n = handler.j.getSelectedRow();
		if (n<0 || n>=dados.size()) return false;
		dados.insertElementAt(dados.elementAt(n).clone(),n+1);
		depois(n+1);
		return true;
	}

	boolean on_up_row() {
		int n = handler.j.getSelectedRow();
		if (n<=0 || n>=dados.size()) return false;
		String[] r = dados.elementAt(n);
		dados.setElementAt(dados.elementAt(n-1),n);
		dados.setElementAt(r,n-1);
		depois(n-1);
		return true;
	}

	void depois(int sel) {
		numerar();
		CBData.dirty = true;
		handler.fireTableDataChanged();
		if (sel>=0) handler.j.setRowSelectionInterval(sel,sel);
	}

	// operações silenciosas (tabelas paralelas)
	void add_row() {
		dados.addElement(linha());
		redesenhar();
	}

	void ins_row_at(int n) {
		dados.insertElementAt(linha(),n);
		redesenhar();
	}

	// mantém pelo menos df_nlines linhas; a linha é esvaziada e on_update (que numera, salvo nas linhas
	// espelhadas da produção) corre antes de a tirar: as referências a ela ficam vazias, as outras seguem
	void del_row_at(int n) {
		for (int c=0;c<cols.length;c++)
			if (c!=ordCol) dados.elementAt(n)[c] = "";
		on_update("", n, "", "");	// numeração (tabelas dependentes) e totais (rentabilidade)
		dados.removeElementAt(n);
		if (dados.size()<df_nlines) dados.addElement(linha());
		redesenhar();
	}

	void clearRow(int i) {
		dados.setElementAt(linha(),i);
		redesenhar();
		on_update("", i, "", "");	// totais que dependem das linhas (rentabilidade)
	}

	// volta às linhas iniciais; nos quadros limpa só as células editáveis; on_update refaz o que depende da tabela
	void clear() {
		if (dados==null) return;
		int e = getColIndex("n_estab");
		// quadros, e linhas que espelham a produção (n_estab não editável): só os valores
		if (keyCol>=0 || (e>=0 && e!=ordCol && !cols[e].editable)) {
			for (int i=0;i<dados.size();i++)
				for (int c=0;c<cols.length;c++)
					if (c!=ordCol && handler.isCellEditable(i,c)) dados.elementAt(i)[c] = "";
			xml_row = 0;
			redesenhar();
			on_update("", 0, "", "");
			return;
		}
		// esvazia as linhas mantendo a numeração antiga: numerar() leva as tabelas dependentes a seguir
		for (int i=0;i<dados.size();i++)
			for (int c=0;c<cols.length;c++)
				if (c!=ordCol) dados.elementAt(i)[c] = "";
		numerar();
		init_dados(df_nlines);
		on_update("", 0, "", "");
	}

	//-----------------------------------------------------------------------------------
	// Hooks das combos filtradas (set_col_comboF), escolhidos pela coluna
	void _filter_populate_freguesias(SteppedComboBox cbo, int row) {}
	void _filter_populate_sectores(SteppedComboBox cbo, int row) {}
	void _filter_populate_actividades(SteppedComboBox cbo, int row) {}
	void _filter_populate_tipologia(SteppedComboBox cbo, int row) {}
	void _filter_populate_exploracao(SteppedComboBox cbo, int row) {}
	void _filter_populate_aplic(SteppedComboBox cbo, int row) {}

	//-----------------------------------------------------------------------------------
	// XML: um <Reg> por linha (listas: só as preenchidas; quadros: todas)
	String xmlPrintInternal(int row) {return "";}

	public String xmlPrint() {
		String xml = "";
		for (int i=0;dados!=null && i<dados.size();i++) {
			if (keyCol<0 && isRowEmpty(i)) continue;
			xml += "<Reg>\n";
			for (int c=0;c<cols.length;c++)
				if (cols[c].xml_enabled!=0) xml += _lib.xml_encode(cols[c].col_tag,dados.elementAt(i)[c]);
			xml += xmlPrintInternal(i);
			xml += "</Reg>\n";
		}
		return xml;
	}

	public void xmlBegin(String path) {
		if (path.endsWith("/Reg")) xml_reg = new HashMap<String,String>();
	}

	public void xmlValue(String path, String tag, String v) {
		if (xml_reg!=null) xml_reg.put(tag,v);
	}

	// fim do <Reg>: aplica os valores pela ordem das colunas (quadros: linha pela keyCol)
	public void xmlEnd(String path) {
		if (!path.endsWith("/Reg") || xml_reg==null) return;
		HashMap<String,String> reg = xml_reg;
		xml_reg = null;
		int row;
		if (keyCol>=0) {
			row = -1;
			String key = reg.get(cols[keyCol].col_tag);
			for (int i=0;i<dados.size();i++)
				if (row<0 && dados.elementAt(i)[keyCol].equals(key)) row = i;
			if (row<0) return;
		} else {
			row = xml_row++;
			while (dados.size()<=row) add_row();
		}
		for (int c=0;c<cols.length;c++) {
			String v = reg.get(cols[c].col_tag);
			if (v==null || cols[c].xml_enabled==0) continue;
			if (cols[c].xml_enabled==2) setColValue(cols[c].col_tag,row,v);
			else updateValue(cols[c].col_tag,row,v);
		}
	}
}
