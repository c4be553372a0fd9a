/*
 * Builds the holding characterisation page from two bordered panels, each with a heading and a
 * scrollable JTable_Tip: one for location and one for labour days. The tables are created through
 * the scroll-pane getters while their panels are being built, and the public getters return those
 * same instances afterwards. Printing widens the printed area by however much the labour table
 * overflows its viewport. Clearing and validation work on the LocJovem and MaoJovem data blocks,
 * in the same order as the panels.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_ExpJovem extends DefaultFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_PromLocal = null;
	private JLabel jLabel_PromLocal = null;
	private JScrollPane jScrollPane_PromLocal = null;
	private JTable_Tip jTable_PromLocal = null;
	private JPanel jPanel_MaoDeObra = null;
	private JLabel jLabel_MaoDeObra = null;
	private JScrollPane jScrollPane_MaoDeObra = null;
	private JTable_Tip jTable_MaoDeObra = null;
	/**
	 * This is the default constructor
	 */
	public Frame_ExpJovem() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Height 500 leaves 16 pixels below the labour panel, which spans y 358 to 484.
		this.setSize(670, 500);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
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
			jLabel_PAG.setText("   CARACTERIZAÇÃO DA EXPLORAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_PromLocal(), null);
			jContentPane.add(getJPanel_MaoDeObra(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_PromLocal() {
		if (jPanel_PromLocal == null) {
			jLabel_PromLocal = new JLabel();
			jLabel_PromLocal.setBounds(12, 10, 450, 18);
			jLabel_PromLocal.setText("Localização da Exploração");
			jLabel_PromLocal.setFont(fmeFrame.letra_titulo);
			jPanel_PromLocal = new JPanel();
			jPanel_PromLocal.setLayout(null);
			// 298 high: the 248-pixel scroll pane at y 36 plus a 14-pixel bottom margin.
			jPanel_PromLocal.setBounds(15, 50, 640, 298);
			jPanel_PromLocal.setBorder(fmeFrame.bordo_gravado);
			jPanel_PromLocal.add(jLabel_PromLocal, null);
			// getJScrollPane_PromLocal builds the table, which receives jPanel_PromLocal, so the
			// panel must already be assigned before this call, as it is just above.
			jPanel_PromLocal.add(getJScrollPane_PromLocal(), null);
		}
		return jPanel_PromLocal;
	}

	/**
	 * This method initializes jScrollPane_PromLocal
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_PromLocal() {
		if (jScrollPane_PromLocal == null) {
			jScrollPane_PromLocal = new JScrollPane();
			jScrollPane_PromLocal.setBounds(14, 36, 610, 248);
			// Both scroll bars are always shown, so the viewport keeps a fixed size whatever the
			// table's size.
			jScrollPane_PromLocal.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_PromLocal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_PromLocal.setViewportView(getJTable_PromLocal());
			jScrollPane_PromLocal.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_PromLocal;
	}

	/**
	 * This method initializes jTable_PromLocal
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable_Tip getJTable_PromLocal() {
		if (jTable_PromLocal == null) {
			jTable_PromLocal = new JTable_Tip(40, 7, jPanel_PromLocal);
			// Row height 18 matches the 18-pixel text fields used on the other pages.
			jTable_PromLocal.setRowHeight(18);
		}
		return jTable_PromLocal;
	}

	private JPanel getJPanel_MaoDeObra() {
		if (jPanel_MaoDeObra == null) {
			jLabel_MaoDeObra = new JLabel();
			jLabel_MaoDeObra.setBounds(12, 10, 450, 18);
			jLabel_MaoDeObra.setText("Mão de Obra Utilizada na Exploração (em dias)");
			jLabel_MaoDeObra.setFont(fmeFrame.letra_titulo);
			jPanel_MaoDeObra = new JPanel();
			jPanel_MaoDeObra.setLayout(null);
			// Placed 10 pixels below the location panel, which ends at y 348.
			jPanel_MaoDeObra.setBounds(15, 358, 640, 126);
			jPanel_MaoDeObra.setBorder(fmeFrame.bordo_gravado);
			jPanel_MaoDeObra.add(jLabel_MaoDeObra, null);
			jPanel_MaoDeObra.add(getJScrollPane_MaoDeObra(), null);
		}
		return jPanel_MaoDeObra;
	}

	/**
	 * This method initializes jScrollPane_MaoDeObra
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_MaoDeObra() {
		if (jScrollPane_MaoDeObra == null) {
			jScrollPane_MaoDeObra = new JScrollPane();
			jScrollPane_MaoDeObra.setBounds(14, 36, 610, 76);
			jScrollPane_MaoDeObra.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// No vertical bar is ever shown, so rows below the 76-pixel viewport cannot be
			// scrolled to; only horizontal overflow is scrollable.
			jScrollPane_MaoDeObra.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_MaoDeObra.setViewportView(getJTable_MaoDeObra());
			jScrollPane_MaoDeObra.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_MaoDeObra;
	}

	/**
	 * This method initializes jTable_MaoDeObra
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable_Tip getJTable_MaoDeObra() {
		if (jTable_MaoDeObra == null) {
			jTable_MaoDeObra = new JTable_Tip(36);
			jTable_MaoDeObra.setRowHeight(18);
		}
		return jTable_MaoDeObra;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is how much wider the labour table is than its viewport, and it is never
		// negative. Example: a 900-pixel table in the 610-pixel pane gives 290, so w = 640 + 290 =
		// 930 and the scale target is (int)(1.05 × 930) = 976.
		print_handler.dx_expand = Math.max(0, jTable_MaoDeObra.getWidth() - jScrollPane_MaoDeObra.getWidth());
		int w = jPanel_MaoDeObra.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int) (1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// Clears both data blocks that validar_pg checks.
		CBData.LocJovem.clear();
		CBData.MaoJovem.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ExpJovem"));
		// Results are grouped under the ExpJovem caption, location first and then labour, each
		// tagged with its panel heading.
		grp.add_grp(CBData.LocJovem.validar(null, jLabel_PromLocal.getText()));
		grp.add_grp(CBData.MaoJovem.validar(null, jLabel_MaoDeObra.getText()));
		return grp;
	}
}
