/*
 * Builds the fixed-size page that lists the parcels covered by the investment in one scrolling
 * table, and lets the page framework print, clear and validate it. The constructor calls
 * initialize, which installs the content pane made by lazy getters: a title label, then a bordered
 * panel holding a caption and a scroll pane around the table. Data arrives through the public
 * CBData_Parcelas field, which clear_page and validar_pg act on. print_page must run before print,
 * because print forwards to the handler that print_page creates.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Página das parcelas da exploração (pag dado pelo CBData)
 */
public class Frame_Exploracao extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Parcelas = null;
	private JLabel jLabel_Parcelas = null;
	private JScrollPane jScrollPane_Parcelas = null;
	private JTable_Tip jTable_Parcelas = null;

	/**
	 * Table data for this page, assigned from outside the class. clear_page tolerates null here,
	 * but validar_pg reads its pag field and calls validar directly, so it must be set before
	 * validation.
	 */
	public CBTabela_Parcelas CBData_Parcelas = null;

	public Frame_Exploracao() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(670, 470);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Reads the title text that getJContentPane sets, so this must stay after setContentPane;
		// earlier, jLabel_PAG would not yet exist.
		titulo = jLabel_PAG.getText();
	}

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
			jContentPane.add(getJPanel_Parcelas(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Parcelas() {
		// The panel field is assigned before getJScrollPane_Parcelas runs, so the table built
		// further down receives this panel and not null.
		if (jPanel_Parcelas == null) {
			jLabel_Parcelas = new JLabel();
			jLabel_Parcelas.setBounds(12, 10, 420, 18);
			jLabel_Parcelas.setText("Parcelas Abrangidas pelo Investimento");
			jLabel_Parcelas.setFont(fmeFrame.letra_titulo);
			jPanel_Parcelas = new JPanel();
			jPanel_Parcelas.setLayout(null);
			jPanel_Parcelas.setBounds(15, 50, 640, 400);
			jPanel_Parcelas.setBorder(fmeFrame.bordo_gravado);
			jPanel_Parcelas.add(jLabel_Parcelas, null);
			jPanel_Parcelas.add(getJScrollPane_Parcelas(), null);
		}
		return jPanel_Parcelas;
	}

	public JScrollPane getJScrollPane_Parcelas() {
		if (jScrollPane_Parcelas == null) {
			jScrollPane_Parcelas = new JScrollPane();
			jScrollPane_Parcelas.setBounds(14, 36, 610, 350);
			jScrollPane_Parcelas.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Parcelas.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Parcelas.setViewportView(getJTable_Parcelas());
			jScrollPane_Parcelas.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Parcelas;
	}

	public JTable_Tip getJTable_Parcelas() {
		if (jTable_Parcelas == null) {
			jTable_Parcelas = new JTable_Tip(46, 7, jPanel_Parcelas);
			jTable_Parcelas.setRowHeight(18);
		}
		return jTable_Parcelas;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Extra width the table has beyond its viewport, never negative. Example: an 800-wide
		// table in the 610-wide scroll pane gives 190, so w = 640 + 190 = 830 and the page is
		// scaled to (int)(1.05 * 830) = 871. A narrower table gives 0, for a target of 672.
		print_handler.dx_expand = Math.max(0, jTable_Parcelas.getWidth() - jScrollPane_Parcelas.getWidth());
		int w = jPanel_Parcelas.getWidth() + print_handler.dx_expand;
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
		// Uses the handler created by the latest print_page call.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		if (CBData_Parcelas != null)
			CBData_Parcelas.clear();
	}

	public CHValid_Grp validar_pg() {
		// Names the group after the caption of the page number stored in the table data.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_Parcelas.pag));
		grp.add_grp(CBData_Parcelas.validar(null, jLabel_Parcelas.getText()));
		return grp;
	}
}
