/*
 * Paints a header whose cells can span several columns and header rows: add_col records each
 * cell's start and spans, setH sets the row count and the table passed to the renderer, and paint
 * places every recorded cell over pixel bounds taken from the current column widths.
 */
package fme;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/**
 * Cabeçalho com células agrupadas: a altura do cabeçalho divide-se em nRows linhas e
 * cada célula (add_col) ocupa colSpan colunas visíveis e rowSpan dessas linhas.
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI {
	int nRows = 1;
	JTable table = null;
	Vector<int[]> celulas = new Vector<int[]>();
	Vector<String> labels = new Vector<String>();

	void setH(int nRows, JTable table) {
		this.nRows = nRows;
		this.table = table;
	}

	void add_col(int col, int row, int colSpan, int rowSpan, String label) {
		celulas.addElement(new int[] {col,row,colSpan,rowSpan});
		labels.addElement(label);
	}

	public void paint(Graphics g, JComponent c) {
		TableColumnModel cm = header.getColumnModel();
		int h = header.getHeight();
		for (int i=0;i<celulas.size();i++) {
			int[] k = celulas.elementAt(i);
			// Cells starting past the last column are skipped, and the width loop stops at the
			// last column, so spans are cut to the columns present.
			if (k[0]>=cm.getColumnCount()) continue;
			int x = 0;
			for (int n=0;n<k[0];n++) x += cm.getColumn(n).getWidth();
			int w = 0;
			for (int n=k[0];n<k[0]+k[2] && n<cm.getColumnCount();n++) w += cm.getColumn(n).getWidth();
			// With a 54 px header, nRows 3, row 1 and rowSpan 2, the cell starts at y 18 and is 54
			// − 18 = 36 px high.
			int y = k[1]*h/nRows;
			Rectangle r = new Rectangle(x,y,w,(k[1]+k[3])*h/nRows-y);
			// Cells outside the repaint clip are not rendered.
			if (g.getClipBounds()!=null && !r.intersects(g.getClipBounds())) continue;
			Component comp = header.getDefaultRenderer().getTableCellRendererComponent(table,
				"<html><center>"+labels.elementAt(i)+"</center></html>",false,false,-1,k[0]);
			rendererPane.paintComponent(g,comp,header,r.x,r.y,r.width,r.height,true);
		}
		// Drops the renderer components the pane kept while painting.
		rendererPane.removeAll();
	}
}
