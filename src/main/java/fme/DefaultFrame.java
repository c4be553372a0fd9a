package fme;

import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Base das páginas: JInternalFrame sem barra de título,
 * mostrada na área de páginas da janela principal
 */
@SuppressWarnings("serial")
class DefaultFrame extends JInternalFrame {
	static CFLib _lib = new CFLib();
	String titulo = null;			// título por omissão da página
	JLabel jLabel_PAG = null;		// barra de título da página
	CHPrint print_handler = null;
	HashMap params = new HashMap();	// parâmetros da configuração

	DefaultFrame() {
		if (getUI() instanceof BasicInternalFrameUI) ((BasicInternalFrameUI) getUI()).setNorthPane(null);
		setVisible(true);
	}

	/**
	 * y do painel seguinte a p
	 */
	int next_top(JComponent p) {
		return p.getY() + (p.isVisible() ? p.getHeight() + 10 : 0);
	}

	public void set_params(HashMap params) {
		this.params = params;
	}

	public Dimension getPreferredSize() {
		return getSize();
	}
}
