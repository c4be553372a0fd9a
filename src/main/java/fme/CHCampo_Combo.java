/*
 * Binds a JComboBox to a CTabela lookup table. Combo index 0 is a blank row and index i shows row
 * i-1, so escolha turns the selected index into a code in v and calls changed, while show turns v
 * back into an index. The mostrar flag stays true while code (not the user) sets the selection, so
 * those programmatic changes are ignored.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Campo de lista: a combo mostra as descrições da tabela (linha 0 em branco), v guarda o código
 */
class CHCampo_Combo extends CHCampo {
	CTabela t;
	JComboBox combo;
	boolean mostrar = false;

	CHCampo_Combo(String tag,CTabela t,JComboBox combo,CBRegisto owner) {
		super(tag,owner);
		this.t = t;
		this.combo = combo;
		mostrar = true;
		if (bind(combo)) combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((CHCampo_Combo) bound((JComboBox) e.getSource())).escolha();
			}
		});
		combo.removeAllItems();
		combo.addItem("");
		for (int i=1; i<=t.data_table.size(); i++)
			combo.addItem(t.getDesignFromIndex(i));
		combo.setSelectedIndex(0);
		mostrar = false;
	}
	// escolha do utilizador
	void escolha() {
		if (mostrar) return;
		int i = combo.getSelectedIndex();
		String nv = t.getCodeFromIndex(i);
		if (nv.equals(v)) return;
		v = nv;
		changed();
	}
	void show() {
		mostrar = true;
		// getIndexFromCode gives -1 for an empty or unknown code, and Math.max maps that to the
		// blank row 0.
		combo.setSelectedIndex(Math.max(0,t.getIndexFromCode(v)));
		mostrar = false;
	}
}
