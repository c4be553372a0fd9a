/*
 * Shows one investment table on a 670 by 420 page and connects it to the shared CBData.QInv data.
 * initialize installs a content pane built by lazy getters: the title, then a bordered panel
 * holding a caption and a scroll pane around the table. clear_page and validar_pg act only on
 * CBData.QInv. print_page configures a new print handler, and print forwards page requests to it,
 * so print_page must run first.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_QInv extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_QInv = null;
	private JLabel jLabel_QInv = null;
	private JScrollPane jScrollPane_QInv = null;
	private JTable_Tip jTable_QInv = null;

	public Frame_QInv() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(670, 420);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Placed after setContentPane, because jLabel_PAG is created inside getJContentPane.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   INVESTIMENTO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_QInv(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_QInv() {
		if (jPanel_QInv == null) {
			jLabel_QInv = new JLabel();
			jLabel_QInv.setBounds(12, 10, 301, 18);
			jLabel_QInv.setText("Quadro de Investimentos");
			jLabel_QInv.setFont(fmeFrame.letra_titulo);
			jPanel_QInv = new JPanel();
			jPanel_QInv.setLayout(null);
			// The panel spans y 50 to 400, and the 300-high scroll pane at y 36 ends at 336,
			// inside it.
			jPanel_QInv.setBounds(15, 50, 640, 350);
			jPanel_QInv.setBorder(fmeFrame.bordo_gravado);
			jPanel_QInv.add(jLabel_QInv);
			jPanel_QInv.add(getJScrollPane_QInv(), null);
		}
		return jPanel_QInv;
	}

	public JScrollPane getJScrollPane_QInv() {
		if (jScrollPane_QInv == null) {
			jScrollPane_QInv = new JScrollPane();
			jScrollPane_QInv.setBounds(14, 36, 610, 300);
			jScrollPane_QInv.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_QInv.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_QInv.setViewportView(getJTable_QInv());
			jScrollPane_QInv.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_QInv;
	}

	public JTable_Tip getJTable_QInv() {
		if (jTable_QInv == null) {
			// The panel field was set before this getter is reached, so the table receives a real
			// panel.
			jTable_QInv = new JTable_Tip(40, 31, jPanel_QInv);
			jTable_QInv.setRowHeight(18);
		}
		return jTable_QInv;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Example: a 900-wide table gives 900 - 610 = 290, so w = 930 and the scale target is
		// (int)(1.05 * 930) = 976. A table that fits the viewport gives 0.
		print_handler.dx_expand = Math.max(0, jTable_QInv.getWidth() - jScrollPane_QInv.getWidth());
		int w = jPanel_QInv.getWidth() + print_handler.dx_expand;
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
		// Relies on print_page having created print_handler.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		CBData.QInv.clear();
	}

	public CHValid_Grp validar_pg() {
		// The group title comes from the fixed caption key "QInv".
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("QInv"));
		grp.add_grp(CBData.QInv.validar(null, jLabel_QInv.getText()));
		return grp;
	}
}
