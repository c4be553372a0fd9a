package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo com a lista (popup) mais larga que a caixa.
 */
@SuppressWarnings({"serial","rawtypes"})
class SteppedComboBox extends JComboBox {
	int popupWidth = 0;
	boolean layingOut = false;

	void setPopupWidth(int w) {popupWidth = w;}

	public void doLayout() {
		try {
			layingOut = true;
			super.doLayout();
		} finally {
			layingOut = false;
		}
	}

	// o popup usa getSize() para a sua largura
	public Dimension getSize() {
		Dimension d = super.getSize();
		if (!layingOut && popupWidth > d.width) d.width = popupWidth;
		return d;
	}
}
