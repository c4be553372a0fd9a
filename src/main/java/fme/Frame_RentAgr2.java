/*
 * Builds a page with a title and one bordered panel holding a JTable_Tip in a scroll pane that
 * never shows scrollbars, so the page itself has to grow to fit the grid. Callers size the grid
 * through setComponentSize, which resizes table, scroll pane, panel and frame in turn and stores
 * the frame size that getPreferredSize reports. print_page builds the CHPrint handler that print
 * then delegates to, so print_page must run first. Clearing and validation go through
 * CBData_RentAgr, which is assigned from outside.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Página da conta de exploração (pag dado pelo CBData: RentAgr2, RentGest2, RentJovem)
 */
public class Frame_RentAgr2 extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_RentAgr = null;
	private JLabel jLabel_RentAgr = null;
	private JScrollPane jScrollPane_RentAgr = null;
	private JTable_Tip jTable_RentAgr = null;

	/**
	 * Assigned from outside; clear_page tolerates null but validar_pg reads its pag field
	 * directly, so it must be set before validation.
	 */
	public CBTabela_RentAgr CBData_RentAgr = null;

	// largura da grelha com as 21 colunas de valores
	private static final int LARGURA = 1800;

	private int my_height = 500;
	private int my_width = 670;

	public Frame_RentAgr2() {
		super();
		initialize();
	}

	/**
	 * Ajusta a grelha a nlines linhas e ncols colunas de valores (ver CBTabela_RentAgr)
	 */
	public void setComponentSize(int nlines, int ncols) {
		// Each value column fewer than 21 removes 4.22% of LARGURA: for ncols 11 the width is 1800
		// × 0.578 = 1040 px, while 21 columns give the full 1800.
		int w = (int) (LARGURA * (1 - 0.0422 * (21 - ncols)));
		// A fixed 36 px, plus 18 px per line (the row height set in getJTable_RentAgr), plus 4 px;
		// 10 lines give 220.
		int h = 36 + nlines * 18 + 4;
		jScrollPane_RentAgr.setSize(w, h);
		jTable_RentAgr.setSize(w, nlines * 18);
		// The extra 28 and 50 px leave room for the scroll pane's offset at (14, 36) inside the
		// panel; a 1040x220 grid gives a 1068x270 panel.
		jPanel_RentAgr.setSize(w + 28, h + 50);
		// The panel sits at (15, 50), so the frame becomes 15 + 1068 + 15 = 1098 wide (never under
		// 670) and 50 + 270 + 20 = 340 high.
		my_width = Math.max(670, jPanel_RentAgr.getX() + jPanel_RentAgr.getWidth() + 15);
		my_height = jPanel_RentAgr.getY() + jPanel_RentAgr.getHeight() + 20;
		setSize(my_width, my_height);
		revalidate();
	}

	public Dimension getPreferredSize() {
		return new Dimension(my_width, my_height);
	}

	private void initialize() {
		this.setSize(670, 500);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// jLabel_PAG is only created inside getJContentPane, so this line must follow
		// setContentPane.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   RENTABILIDADE DA OPERAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_RentAgr(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_RentAgr() {
		if (jPanel_RentAgr == null) {
			jLabel_RentAgr = new JLabel();
			jLabel_RentAgr.setBounds(12, 10, 420, 18);
			jLabel_RentAgr.setText("Conta de Exploração (em euros)");
			jLabel_RentAgr.setFont(fmeFrame.letra_titulo);
			jPanel_RentAgr = new JPanel();
			jPanel_RentAgr.setLayout(null);
			jPanel_RentAgr.setBounds(15, 50, 640, 430);
			jPanel_RentAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_RentAgr.add(jLabel_RentAgr, null);
			jPanel_RentAgr.add(getJScrollPane_RentAgr(), null);
		}
		return jPanel_RentAgr;
	}

	public JScrollPane getJScrollPane_RentAgr() {
		if (jScrollPane_RentAgr == null) {
			jScrollPane_RentAgr = new JScrollPane();
			jScrollPane_RentAgr.setBounds(14, 36, 610, 380);
			// With both scrollbars off, the grid is only fully visible because setComponentSize
			// makes the scroll pane as large as the table.
			jScrollPane_RentAgr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_RentAgr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_RentAgr.setViewportView(getJTable_RentAgr());
			jScrollPane_RentAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_RentAgr;
	}

	public JTable_Tip getJTable_RentAgr() {
		if (jTable_RentAgr == null) {
			jTable_RentAgr = new JTable_Tip(36);
			jTable_RentAgr.setRowHeight(18);
		}
		return jTable_RentAgr;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// How far the table extends past its scroll pane, clamped at 0; setComponentSize gives
		// both the same width.
		print_handler.dx_expand = Math.max(0, jTable_RentAgr.getWidth() - jScrollPane_RentAgr.getWidth());
		int w = jPanel_RentAgr.getWidth() + print_handler.dx_expand;
		// Scales to 105% of the panel width plus that overflow; a 1068 px panel gives 1121.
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
		if (CBData_RentAgr != null)
			CBData_RentAgr.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption comes from the data's pag field, so the same frame class validates under
		// whichever page its data belongs to.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_RentAgr.pag));
		grp.add_grp(CBData_RentAgr.validar(null, jLabel_RentAgr.getText()));
		return grp;
	}
}
