/*
 * Builds the production page: a small panel with the reference-year text field sits above a
 * scrolling production table, all placed with absolute bounds. initialize installs the content
 * pane from getJContentPane, which creates the remaining widgets through lazy getters. The year
 * field and table getters are public, unlike the panel getters. Clearing and validation act on
 * shared CBData tables: clear_page empties both InfProd and ProdAgr, while validar_pg checks only
 * ProdAgr. print_page sets up the print handler that print later forwards to.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Página da produção da exploração (e ano cruzeiro)
 */
public class Frame_ProdAgr extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Anos = null;
	private JLabel jLabel_AnoCruz = null;
	private JTextField jTextField_AnoCruz = null;
	private JPanel jPanel_ProdAgr = null;
	private JLabel jLabel_ProdAgr = null;
	private JScrollPane jScrollPane_ProdAgr = null;
	private JTable_Tip jTable_ProdAgr = null;

	public Frame_ProdAgr() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(670, 500);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Must follow setContentPane, because jLabel_PAG is only created inside getJContentPane.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   PRODUÇÃO DA EXPLORAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			// The years panel covers y 50 to 90 and the production panel starts at y 100, leaving
			// a 10-pixel gap inside the 500-high frame.
			jContentPane.add(getJPanel_Anos(), null);
			jContentPane.add(getJPanel_ProdAgr(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Anos() {
		if (jPanel_Anos == null) {
			jLabel_AnoCruz = new JLabel();
			jLabel_AnoCruz.setBounds(12, 10, 200, 18);
			jLabel_AnoCruz.setText("Ano Cruzeiro da Operação");
			jLabel_AnoCruz.setFont(fmeFrame.letra_titulo);
			jPanel_Anos = new JPanel();
			jPanel_Anos.setLayout(null);
			jPanel_Anos.setBounds(15, 50, 640, 40);
			jPanel_Anos.setBorder(fmeFrame.bordo_gravado);
			jPanel_Anos.add(jLabel_AnoCruz, null);
			jPanel_Anos.add(getJTextField_AnoCruz(), null);
		}
		return jPanel_Anos;
	}

	public JTextField getJTextField_AnoCruz() {
		if (jTextField_AnoCruz == null) {
			jTextField_AnoCruz = new JTextField();
			jTextField_AnoCruz.setBounds(220, 10, 60, 18);
			jTextField_AnoCruz.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoCruz.setHorizontalAlignment(JTextField.CENTER);
			jTextField_AnoCruz.setFont(fmeFrame.letra);
		}
		return jTextField_AnoCruz;
	}

	private JPanel getJPanel_ProdAgr() {
		if (jPanel_ProdAgr == null) {
			jLabel_ProdAgr = new JLabel();
			jLabel_ProdAgr.setBounds(12, 10, 301, 18);
			jLabel_ProdAgr.setText("Produção");
			jLabel_ProdAgr.setFont(fmeFrame.letra_titulo);
			jPanel_ProdAgr = new JPanel();
			jPanel_ProdAgr.setLayout(null);
			// The panel field is already assigned, so getJScrollPane_ProdAgr below hands a
			// non-null panel to the table it creates.
			jPanel_ProdAgr.setBounds(15, 100, 640, 380);
			jPanel_ProdAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_ProdAgr.add(jLabel_ProdAgr, null);
			jPanel_ProdAgr.add(getJScrollPane_ProdAgr(), null);
		}
		return jPanel_ProdAgr;
	}

	public JScrollPane getJScrollPane_ProdAgr() {
		if (jScrollPane_ProdAgr == null) {
			jScrollPane_ProdAgr = new JScrollPane();
			// cabeçalho agrupado alto (GroupableTableHeaderUI)
			jScrollPane_ProdAgr.setBounds(14, 36, 610, 330);
			jScrollPane_ProdAgr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_ProdAgr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_ProdAgr.setViewportView(getJTable_ProdAgr());
			jScrollPane_ProdAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_ProdAgr;
	}

	public JTable_Tip getJTable_ProdAgr() {
		if (jTable_ProdAgr == null) {
			jTable_ProdAgr = new JTable_Tip(104, 7, jPanel_ProdAgr);
			jTable_ProdAgr.setRowHeight(18);
		}
		return jTable_ProdAgr;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Widens the print area by whatever part of the table the viewport hides. Example: a
		// 1000-wide table gives 1000 - 610 = 390, so w = 640 + 390 = 1030 and the scale target is
		// (int)(1.05 * 1030) = 1081.
		print_handler.dx_expand = Math.max(0, jTable_ProdAgr.getWidth() - jScrollPane_ProdAgr.getWidth());
		int w = jPanel_ProdAgr.getWidth() + print_handler.dx_expand;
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
		// Needs print_page to have created print_handler first.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// InfProd is emptied together with the production table, even though validar_pg does not
		// check it.
		CBData.InfProd.clear();
		CBData.ProdAgr.clear();
	}

	public CHValid_Grp validar_pg() {
		// Looks up the caption by the fixed key "ProdAgr", whereas print_page uses the caption of
		// the current page.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ProdAgr"));
		grp.add_grp(CBData.ProdAgr.validar(null, jLabel_ProdAgr.getText()));
		return grp;
	}
}
