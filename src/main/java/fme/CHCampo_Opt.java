package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;

/**
 * Campo de opções: a i-ésima caixa vale opts[i]; marcar uma desmarca as outras,
 * clicar na caixa marcada limpa o valor.
 * <br>Com várias opções, as caixas e o dummy (caixa escondida) costumam estar num ButtonGroup
 * da página; com uma só opção a caixa é simples (várias podem partilhar o mesmo dummy)
 */
class CHCampo_Opt extends CHCampo {
	String[] opts;
	Vector<JCheckBox> jcomps = new Vector<JCheckBox>();
	JCheckBox dummy;

	CHCampo_Opt(String tag,String[] opts,CBRegisto owner) {
		super(tag,owner);
		this.opts = opts;
	}
	CHCampo_Opt(String tag,CBRegisto owner) {
		super(tag,owner);
	}
	void setOptions(String... opts) {
		this.opts = opts;
	}
	void addComponent(JCheckBox cb) {
		jcomps.add(cb);
		if (bind(cb)) cb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBox cb = (JCheckBox) e.getSource();
				((CHCampo_Opt) bound(cb)).click(cb);
			}
		});
		if (cb.isSelected()) desmarca(cb);
	}
	void click(JCheckBox cb) {
		String o = opts[jcomps.indexOf(cb)];
		v = v.equals(o) ? "" : o;
		show();
		changed();
	}
	void show() {
		for (int i=0; i<jcomps.size(); i++) {
			JCheckBox cb = jcomps.elementAt(i);
			if (opts[i].equals(v)) cb.setSelected(true);
			else if (cb.isSelected()) desmarca(cb);
		}
	}
	// num ButtonGroup uma caixa só se desmarca marcando o dummy (ou limpando o grupo)
	void desmarca(JCheckBox cb) {
		ButtonGroup g = ((DefaultButtonModel) cb.getModel()).getGroup();
		if (g!=null && dummy!=null) dummy.setSelected(true);
		if (!cb.isSelected()) return;
		if (g!=null) g.clearSelection();
		else cb.setSelected(false);
	}
}
