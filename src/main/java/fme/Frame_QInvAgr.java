/*
 * Builds the investment-table page of the farm holding, with one scrolling table and an optional
 * GEO button. The constructor builds the widgets through lazy getters, so the table already exists
 * when set_params later reads the GEO parameter and shows or hides the button. Clearing and
 * validation act on the shared CBData.QInvAgr table. print_page configures a new print handler,
 * which print then forwards to.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Página do quadro de investimentos da exploração
 */
public class Frame_QInvAgr extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_QInvAgr = null;
	private JLabel jLabel_QInvAgr = null;
	private JScrollPane jScrollPane_QInvAgr = null;
	private JTable_Tip jTable_QInvAgr = null;

	// coluna e botão GEO (parâmetro GEO="S")
	public boolean geo = false;

	public Frame_QInvAgr() {
		super();
		initialize();
	}

	public void set_params(HashMap params) {
		// Lets the base class take its share of the parameters before the GEO flag is read.
		super.set_params(params);
		// True only for the exact string "S". A missing key gives false, and so do "s" or "N",
		// because equals is case-sensitive.
		geo = params.get("GEO") != null && ((String) params.get("GEO")).equals("S");
		// Works because the constructor has already built jTable_QInvAgr; a false flag is passed
		// through as well, so a repeat call can hide the button again.
		jTable_QInvAgr.display_button(64, geo);
	}

	private void initialize() {
		this.setSize(670, 440);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   QUADRO DE INVESTIMENTOS");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_QInvAgr(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_QInvAgr() {
		if (jPanel_QInvAgr == null) {
			jLabel_QInvAgr = new JLabel();
			jLabel_QInvAgr.setBounds(12, 10, 420, 18);
			jLabel_QInvAgr.setText("Quadro de Investimentos");
			jLabel_QInvAgr.setFont(fmeFrame.letra_titulo);
			jPanel_QInvAgr = new JPanel();
			jPanel_QInvAgr.setLayout(null);
			jPanel_QInvAgr.setBounds(15, 50, 640, 370);
			jPanel_QInvAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_QInvAgr.add(jLabel_QInvAgr, null);
			jPanel_QInvAgr.add(getJScrollPane_QInvAgr(), null);
		}
		return jPanel_QInvAgr;
	}

	public JScrollPane getJScrollPane_QInvAgr() {
		if (jScrollPane_QInvAgr == null) {
			jScrollPane_QInvAgr = new JScrollPane();
			jScrollPane_QInvAgr.setBounds(14, 36, 610, 320);
			jScrollPane_QInvAgr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_QInvAgr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_QInvAgr.setViewportView(getJTable_QInvAgr());
			jScrollPane_QInvAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_QInvAgr;
	}

	public JTable_Tip getJTable_QInvAgr() {
		if (jTable_QInvAgr == null) {
			jTable_QInvAgr = new JTable_Tip(46, 31, jPanel_QInvAgr);
			jTable_QInvAgr.setRowHeight(18);
		}
		return jTable_QInvAgr;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Adds the table width hidden by the viewport. Example: a 1100-wide table gives 490, so w
		// = 1130 and the scale target is (int)(1.05 * 1130) = 1186.
		print_handler.dx_expand = Math.max(0, jTable_QInvAgr.getWidth() - jScrollPane_QInvAgr.getWidth());
		int w = jPanel_QInvAgr.getWidth() + print_handler.dx_expand;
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
		// Needs the handler created by print_page.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		CBData.QInvAgr.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption is looked up by the fixed key "QInvAgr", and the table is validated with the
		// section label text.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("QInvAgr"));
		grp.add_grp(CBData.QInvAgr.validar(null, jLabel_QInvAgr.getText()));
		return grp;
	}
}
