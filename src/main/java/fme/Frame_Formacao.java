/*
 * Builds a fixed-size page with a title label and two bordered panels stacked vertically, each
 * holding an always-scrolling table. The constructor calls initialize, which calls
 * getJContentPane, and that chain of lazy getters creates every component once. The page
 * operations share the inherited print_handler: print_page configures and starts it, and print
 * delegates each page to it, so print relies on an earlier print_page. clear_page empties the
 * Formacao and Formandos data groups, and validar_pg collects their validation results under this
 * page's caption.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_Formacao extends DefaultFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Formacao = null;
	private JLabel jLabel_Formacao = null;
	private JScrollPane jScrollPane_Formacao = null;
	private JTable_Tip jTable_Formacao = null;
	private JPanel jPanel_Formandos = null;
	private JLabel jLabel_Formandos = null;
	private JScrollPane jScrollPane_Formandos = null;
	private JTable_Tip jTable_Formandos = null;
	/**
	 * This is the default constructor
	 */
	public Frame_Formacao() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// With null layouts every child is placed by setBounds. The height of 752 covers the
		// lowest panel, which ends at 322 + 400 = 722.
		this.setSize(670, 752);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// This must run after getJContentPane, because jLabel_PAG is not declared in this class
		// and is only created inside that getter.
		titulo = jLabel_PAG.getText();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   CARACTERIZAÇÃO DA OPERAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			// Vertical stacking: the title occupies 10–40, Formacao occupies 50–306 and Formandos
			// occupies 322–722.
			jContentPane.add(getJPanel_Formacao(), null);
			jContentPane.add(getJPanel_Formandos(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Formacao() {
		if (jPanel_Formacao == null) {
			jLabel_Formacao = new JLabel();
			jLabel_Formacao.setBounds(12, 10, 301, 18);
			jLabel_Formacao.setText("Acções de Formação");
			jLabel_Formacao.setFont(fmeFrame.letra_titulo);
			jPanel_Formacao = new JPanel();
			jPanel_Formacao.setLayout(null);
			jPanel_Formacao.setBounds(15, 50, 640, 256);
			jPanel_Formacao.setBorder(fmeFrame.bordo_gravado);
			jPanel_Formacao.add(jLabel_Formacao);
			// jPanel_Formacao is assigned above, before this call, so getJTable_Formacao passes a
			// non-null panel to JTable_Tip. Moving this call earlier would hand the table null.
			jPanel_Formacao.add(getJScrollPane_Formacao(), null);
		}
		return jPanel_Formacao;
	}

	/**
	 * This method initializes jScrollPane_Formacao
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Formacao() {
		if (jScrollPane_Formacao == null) {
			jScrollPane_Formacao = new JScrollPane();
			jScrollPane_Formacao.setBounds(14, 36, 610, 205);
			jScrollPane_Formacao.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Formacao.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Formacao.setViewportView(getJTable_Formacao());
			jScrollPane_Formacao.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Formacao;
	}

	/**
	 * This method initializes jTable_Formacao
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable_Tip getJTable_Formacao() {
		if (jTable_Formacao == null) {
			// The panel argument is null if this getter runs before getJPanel_Formacao has
			// assigned jPanel_Formacao.
			jTable_Formacao = new JTable_Tip(40, 31, jPanel_Formacao);
			jTable_Formacao.setRowHeight(18);
		}
		return jTable_Formacao;
	}

  private JPanel getJPanel_Formandos() {
		if (jPanel_Formandos == null) {
			jLabel_Formandos = new JLabel();
			jLabel_Formandos.setBounds(12, 9, 301, 23);
			jLabel_Formandos.setText("Caracterização dos Formandos");
			jLabel_Formandos.setFont(fmeFrame.letra_titulo);
			jPanel_Formandos = new JPanel();
			jPanel_Formandos.setLayout(null);
			jPanel_Formandos.setBounds(15, 322, 640, 400);
			jPanel_Formandos.setBorder(fmeFrame.bordo_gravado);
			jPanel_Formandos.add(jLabel_Formandos, null);
			// The same ordering holds here: jPanel_Formandos must exist before the table getter
			// passes it on.
			jPanel_Formandos.add(getJScrollPane_Formandos(), null);
		}
		return jPanel_Formandos;
	}

	/**
	 * This method initializes jScrollPane_Formandos
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Formandos() {
		if (jScrollPane_Formandos == null) {
			jScrollPane_Formandos = new JScrollPane();
			// Starts just below the label and ends at 36 + 349 = 385, inside the 400-high panel.
			jScrollPane_Formandos.setBounds(14, 36, 610, 349);
			jScrollPane_Formandos.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Formandos.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Formandos.setViewportView(getJTable_Formandos());
			jScrollPane_Formandos.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Formandos;
	}

	/**
	 * This method initializes jTable_Formandos
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable_Tip getJTable_Formandos() {
		if (jTable_Formandos == null) {
			jTable_Formandos = new JTable_Tip(40, 31, jPanel_Formandos);
			jTable_Formandos.setRowHeight(18);
		}
		return jTable_Formandos;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is how far the table is wider than its viewport, and it is zero when the table
		// fits. For example, a table 800 wide in the 610-wide scroll pane gives 190, so w = 640 +
		// 190 = 830 and scaleToWidth gets (int)(1.05 × 830) = 871.
		print_handler.dx_expand = Math.max(0, jTable_Formacao.getWidth() - jScrollPane_Formacao.getWidth());
		int w = jPanel_Formacao.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int) (1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		// Reads the value of the Promotor field named "nome" for the footer.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}
	
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Uses whatever print_handler the last print_page call created.
		return print_handler.print(g, pf, pageIndex);
	}
	
	public void clear_page() {
		// Only the data groups are cleared here; nothing on this page is repainted.
		CBData.Formacao.clear();
		CBData.Formandos.clear();
	}
	
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Formacao"));
		// Each group validates with a null first argument and its panel's label text, so messages
		// are grouped under the visible panel titles.
		grp.add_grp(CBData.Formacao.validar(null, jLabel_Formacao.getText()));
		grp.add_grp(CBData.Formandos.validar(null, jLabel_Formandos.getText()));
		return grp;
	}
}
