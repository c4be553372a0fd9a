package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Teclas da tabela: Delete limpa a célula seleccionada (com on_update),
 * Insert insere uma linha antes da seleccionada (se a tabela tem o botão de inserir).
 */
class TableKeyListener extends KeyAdapter {
	CBTabela tab;

	TableKeyListener(CBTabela tab) {
		this.tab = tab;
	}

	public void keyPressed(KeyEvent e) {
		JTable_Tip j = tab.handler.j;
		if (j.tab != tab || j.isEditing()) return;	// ouvinte de uma tabela anterior (página reutilizada)
		int r = j.getSelectedRow();
		int c = j.getSelectedColumn();
		if (e.getKeyCode()==KeyEvent.VK_DELETE && r>=0 && c>=0) {
			int mc = j.convertColumnIndexToModel(c);
			if (tab.handler.isCellEditable(r,mc)) {
				tab.updateValue(tab.cols[mc].col_tag,r,"");
				CBData.dirty = true;
			}
			e.consume();
		}
		if (e.getKeyCode()==KeyEvent.VK_INSERT && j.has_button(2)) {
			tab.on_ins_row();
			e.consume();
		}
	}
}
