/*
 * Keeps a JTextField and the field value v in step. With a CFType, each typed non-control
 * character goes through acceptedKey: a returned 0 discards the key, and any other result replaces
 * it. Enter, or a permanent loss of focus, calls commit. commit validates the whole text with
 * setText and normalises it with getString. Text that is refused is put back to v. changed runs
 * only when the normalised value differs from v.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Campo de texto: o texto é confirmado ao perder o foco ou com Enter,
 * validado pelo CFType (se houver); texto recusado volta ao valor anterior
 */
class CHCampo_Text extends CHCampo {
	JTextField comp;
	CFType vld;

	CHCampo_Text(String tag,JTextField comp,CFType vld) {
		this(tag,comp,vld,null);
	}
	CHCampo_Text(String tag,JTextField comp,CFType vld,CBRegisto owner) {
		super(tag,owner);
		this.comp = comp;
		this.vld = vld;
		if (bind(comp)) {
			comp.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// A temporary focus loss, such as switching to another window, leaves the text
					// uncommitted so editing can resume.
					if (!e.isTemporary()) campo(e).commit();
				}
			});
			comp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					campo(e).commit();
				}
			});
			comp.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					CFType vld = campo(e).vld;
					char c = e.getKeyChar();
					// Control characters such as backspace and delete skip the validator, so
					// editing keys keep working.
					if (vld==null || Character.isISOControl(c)) return;
					c = vld.acceptedKey(c);
					if (c==0) e.consume();
					else e.setKeyChar(c);
				}
			});
		}
		comp.setText(v);
	}
	static CHCampo_Text campo(java.util.EventObject e) {
		return (CHCampo_Text) bound((JTextField) e.getSource());
	}
	/**
	 * Confirma o texto do componente
	 */
	void commit() {
		String text = comp.getText();
		if (text.equals(v)) return;
		String nv = text;
		if (vld!=null) {
			if (!vld.setText(text,true)) {
				comp.setText(v);
				return;
			}
			nv = vld.getString();
		}
		// The normalised text is written back even when it equals v, so an input like a
		// reformatted number is displayed in its canonical form.
		comp.setText(nv);
		if (nv.equals(v)) return;
		v = nv;
		changed();
	}
	void show() {
		comp.setText(v);
	}
}
