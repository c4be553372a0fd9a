/*
 * Adapts a CBTabela to Swing: it is the JTable_Tip's model and builds its column model. start must
 * run first, because the set_col helpers find their TableColumn through j, and width must be set
 * before them, because their widths are fractions of it. A user edit goes through setValueAt,
 * which validates it with the column's CFType, stores it with tab.updateValue and marks CBData
 * dirty. The text and combo editors feed that same path with strings.
 */
package fme;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Ligação Swing de uma CBTabela: modelo da JTable_Tip e definição das colunas visíveis.
 */
@SuppressWarnings("serial")
class CHTabela extends AbstractTableModel {
	static final Color cinza = new Color(235,235,235);

	CBTabela   tab   = null;
	JTable_Tip j     = null;
	int        width = 0;

	//-----------------------------------------------------------------------------------
	// (re)constroi as colunas visíveis da tabela
	void start(CBTabela tab, JTable_Tip j) {
		this.tab = tab;
		this.j = j;
		j.tab = tab;
		// Drops any editor in progress so it cannot write into the model that is about to be
		// replaced.
		j.removeEditor();
		// With auto-creation on, setModel would rebuild a column for every model column, hidden
		// ones included, and discard the column model built below.
		j.setAutoCreateColumnsFromModel(false);
		j.setModel(this);
		DefaultTableColumnModel cm = new DefaultTableColumnModel();
		for (int c=0;c<tab.cols.length;c++) {
			if (!tab.cols[c].visible) continue;
			// The TableColumn keeps the model index c, so hidden columns leave gaps: view column 1
			// may be model column 3.
			TableColumn tc = new TableColumn(c);
			String s = tab.cols[c].col_name;
			tc.setHeaderValue("<html><center>"+(s==null ? "":s)+"</center></html>");
			cm.addColumn(tc);
		}
		j.setColumnModel(cm);
	}

	public int getRowCount() {return tab.dados==null ? 0:tab.dados.size();}
	public int getColumnCount() {return tab.cols.length;}
	public Object getValueAt(int r, int c) {return tab.dados.elementAt(r)[c];}
	public boolean isCellEditable(int r, int c) {return tab.cols[c].editable;}

	// edição pelo utilizador: validar pelo CFType da coluna, guardar e avisar a tabela
	public void setValueAt(Object o, int r, int c) {
		// Checkbox editors deliver Boolean: true becomes "1" and false becomes "", which is the
		// form the Check renderer reads. A null value becomes "".
		String v = (o instanceof Boolean) ? (((Boolean)o).booleanValue() ? "1":"") : (o==null ? "":o.toString());
		CFType vld = tab.cols[c].vld;
		if (vld!=null) {
			// Input the validator refuses is dropped without a message, and the cell keeps its old
			// value.
			if (!vld.setText(v,true)) return;
			v = vld.getString();
		}
		// An unchanged value is not stored, so the data does not become dirty.
		if (v.equals(getValueAt(r,c))) return;
		tab.updateValue(tab.cols[c].col_tag,r,v);
		CBData.dirty = true;
	}

	//-----------------------------------------------------------------------------------
	TableColumn coluna(int col) {
		// Searches by model index, because view positions shift when columns are hidden; the
		// result is null for a hidden column.
		for (int i=0;i<j.getColumnModel().getColumnCount();i++) {
			TableColumn tc = j.getColumnModel().getColumn(i);
			if (tc.getModelIndex()==col) return tc;
		}
		return null;
	}

	TableColumn set_col(int col, double frac, String align) {
		TableColumn tc = coluna(col);
		if (tc==null) return null;
		// Example: with width 600 and frac 0.25, the column gets 150 pixels.
		tc.setPreferredWidth((int)(frac*width));
		tc.setWidth((int)(frac*width));
		Celula r = new Celula();
		// "R" aligns right, "C" centres, and any other value, null included, aligns left.
		r.setHorizontalAlignment("R".equals(align) ? SwingConstants.RIGHT : "C".equals(align) ? SwingConstants.CENTER : SwingConstants.LEFT);
		tc.setCellRenderer(r);
		return tc;
	}

	void set_col_text(int col, double frac, String align) {
		TableColumn tc = set_col(col,frac,align);
		if (tc==null) return;
		JTextField t = new JTextField();
		t.setHorizontalAlignment(((Celula)tc.getCellRenderer()).getHorizontalAlignment());
		Filtro f = new Filtro(tab.cols[col].vld);
		// Filtro.filtra calls vld.acceptedKey, so the filter is installed only when the column has
		// a CFType.
		if (f.vld!=null) ((AbstractDocument)t.getDocument()).setDocumentFilter(f);
		tc.setCellEditor(new DefaultCellEditor(t) {
			public Component getTableCellEditorComponent(JTable table, Object value, boolean sel, int row, int column) {
				// The filter is off while the stored value is loaded into the editor, so existing
				// text is not stripped by acceptedKey. It is back on before the user types.
				f.ativo = false;
				Component comp = super.getTableCellEditorComponent(table,value,sel,row,column);
				f.ativo = true;
				return comp;
			}
		});
	}

	void set_col_check(int col, double frac) {
		TableColumn tc = set_col(col,frac,"C");
		if (tc==null) return;
		tc.setCellRenderer(new Check());
		JCheckBox cb = new JCheckBox();
		cb.setHorizontalAlignment(SwingConstants.CENTER);
		tc.setCellEditor(new DefaultCellEditor(cb) {
			public Component getTableCellEditorComponent(JTable table, Object value, boolean sel, int row, int column) {
				// The stored "1" or "" is turned into a Boolean for the checkbox; setValueAt turns
				// it back.
				return super.getTableCellEditorComponent(table,Boolean.valueOf("1".equals(value)),sel,row,column);
			}
		});
	}

	// combo da tabela t, guarda a descrição escolhida
	void set_col_comboS(int col, double frac, String align, CTabela t, int tcol, int popupW) {
		set_combo('S',col,frac,align,t,null,popupW);
	}

	// combo filtrada pelo _filter_populate_* da tabela
	void set_col_comboF(int col, double frac, String align, CTabela t, int tcol, int popupW) {
		set_combo('F',col,frac,align,t,null,popupW);
	}

	// combo de uma tabela dinâmica, guarda o código; devolvida para update_key
	JComboBox set_col_comboD(int col, double frac, String align, CTabela t, int tcol, int popupW) {
		return set_combo('D',col,frac,align,t,null,popupW);
	}

	// combo de uma lista fixa, guarda o texto
	void set_col_comboL(int col, double frac, String align, String[] items, int tcol, int popupW) {
		set_combo('L',col,frac,align,null,items,popupW);
	}

	@SuppressWarnings("unchecked")
	SteppedComboBox set_combo(char tipo, int col, double frac, String align, CTabela t, String[] items, int popupW) {
		SteppedComboBox cbo = new SteppedComboBox();
		if (popupW>0) cbo.setPopupWidth(popupW);
		if (items!=null) for (int i=0;i<items.length;i++) cbo.addItem(items[i]);
		TableColumn tc = set_col(col,frac,align);
		// For a hidden column the combo is still returned, but no editor is attached.
		if (tc==null) return cbo;
		String tag = tab.cols[col].col_tag;
		tc.setCellEditor(new DefaultCellEditor(cbo) {
			public Component getTableCellEditorComponent(JTable table, Object value, boolean sel, int row, int column) {
				// The list is rebuilt on every edit: 'F' is filtered for this row, 'S' takes the
				// whole table, and 'D' takes the whole table with the cell's code preselected. 'S'
				// and 'L' then select by the shown text.
				if (tipo=='F') filtrar(tag,cbo,row);
				if (tipo=='S') t._populateComboBox(cbo,"");
				if (tipo=='D') t._populateComboBox(cbo,(String)value);
				if (tipo=='S' || tipo=='L') cbo.setSelectedItem(value);
				return cbo;
			}
			public Object getCellEditorValue() {
				if (tipo=='D') {
					int i = cbo.getSelectedIndex();
					// Type 'D' stores codes, not descriptions. Index 0 is the blank row and gives
					// "". Example: index 2 gives the code of table row 1.
					return i<=0 ? "" : t.getCodeFromIndex(i);
				}
				return cbo.getSelectedItem()==null ? "" : cbo.getSelectedItem().toString();
			}
		});
		return cbo;
	}

	// combos filtradas: o método da tabela escolhe-se pela coluna
	void filtrar(String tag, SteppedComboBox cbo, int row) {
		// A tag not listed here leaves the combo with whatever items it already holds.
		if (tag.equals("freguesia_d")) tab._filter_populate_freguesias(cbo,row);
		if (tag.equals("sector_d"))    tab._filter_populate_sectores(cbo,row);
		if (tag.equals("activ_d"))     tab._filter_populate_actividades(cbo,row);
		if (tag.equals("tipo_d"))      tab._filter_populate_tipologia(cbo,row);
		if (tag.equals("explora_d"))   tab._filter_populate_exploracao(cbo,row);
		if (tag.equals("aplic_d"))     tab._filter_populate_aplic(cbo,row);
	}

	//-----------------------------------------------------------------------------------
	// células não editáveis a cinza
	class Celula extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean focus, int row, int column) {
			super.getTableCellRendererComponent(table,value,sel,focus,row,column);
			// Selected cells keep the selection colour. Other cells are grey when the table
			// reports them as not editable.
			if (!sel) setBackground(table.isCellEditable(row,column) ? table.getBackground() : cinza);
			return this;
		}
	}

	class Check extends JCheckBox implements TableCellRenderer {
		Check() {setHorizontalAlignment(SwingConstants.CENTER);}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean focus, int row, int column) {
			setSelected("1".equals(value));
			setBackground(sel ? table.getSelectionBackground() : table.isCellEditable(row,column) ? table.getBackground() : cinza);
			return this;
		}
	}

	// filtro das teclas pelo CFType da coluna (desligado ao carregar o valor no editor)
	static class Filtro extends DocumentFilter {
		CFType vld;
		boolean ativo = true;

		Filtro(CFType vld) {this.vld = vld;}

		String filtra(String s) {
			// While inactive, or for null text, the string passes through unchanged.
			if (!ativo || s==null) return s;
			StringBuilder b = new StringBuilder();
			for (int i=0;i<s.length();i++) {
				// A character mapped to 0 is removed. Any other character is replaced by the one
				// acceptedKey returns, so pasted text is filtered like typed keys.
				char k = vld.acceptedKey(s.charAt(i));
				if (k!=0) b.append(k);
			}
			return b.toString();
		}

		public void insertString(FilterBypass fb, int off, String s, AttributeSet a) throws BadLocationException {
			super.insertString(fb,off,filtra(s),a);
		}

		public void replace(FilterBypass fb, int off, int len, String s, AttributeSet a) throws BadLocationException {
			super.replace(fb,off,len,filtra(s),a);
		}
	}
}
