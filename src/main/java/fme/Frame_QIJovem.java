/*
 * Builds the investment plan page: a header panel holds start-year and end-year fields plus a
 * read-only total, and below it sits a scrolling investment table. initialize installs the content
 * pane from getJContentPane, which adds the title, the years panel and the table panel in that
 * order, each built by a lazy getter. Page operations use shared CBData tables: clear_page empties
 * FinaJovem and QIJovem, validar_pg checks only QIJovem, and print_page configures the print
 * handler that print forwards to. The field getters are public, unlike the panel getters.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Frame_QIJovem extends DefaultFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Anos = null;
	private JLabel jLabel_Anos = null;
	private JLabel jLabel_AnoInicio = null;
	private JTextField jTextField_AnoInicio = null;
	private JLabel jLabel_AnoFim = null;
	private JTextField jTextField_AnoFim = null;
	private JLabel jLabel_InvTotal = null;
	private JTextField jTextField_InvTotal = null;
	private JPanel jPanel_QIJovem = null;
	private JLabel jLabel_QIJovem = null;
	private JScrollPane jScrollPane_QIJovem = null;
	private JTable_Tip jTable_QIJovem = null;
	/**
	 * This is the default constructor
	 */
	public Frame_QIJovem() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The height of 552 holds both panels: the years panel spans y 50 to 116, and the table
		// panel spans y 126 to 532, leaving 20 pixels below.
		this.setSize(670, 552);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Must come after setContentPane, because jLabel_PAG only exists once getJContentPane has
		// run.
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
			jLabel_PAG.setText("   PLANO DE INVESTIMENTOS");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Anos(), null);
			jContentPane.add(getJPanel_QIJovem(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Anos() {
		if (jPanel_Anos == null) {
			jLabel_Anos = new JLabel();
			jLabel_Anos.setBounds(12, 10, 450, 18);
			jLabel_Anos.setText("Investimento");
			jLabel_Anos.setFont(fmeFrame.letra_titulo);
			jLabel_AnoInicio = new JLabel();
			jLabel_AnoInicio.setBounds(14, 38, 80, 18);
			jLabel_AnoInicio.setText("Ano de Início");
			jLabel_AnoInicio.setFont(fmeFrame.letra);
			jLabel_AnoFim = new JLabel();
			jLabel_AnoFim.setBounds(200, 38, 80, 18);
			jLabel_AnoFim.setText("Ano de Fim");
			jLabel_AnoFim.setFont(fmeFrame.letra);
			jLabel_InvTotal = new JLabel();
			jLabel_InvTotal.setBounds(400, 38, 110, 18);
			jLabel_InvTotal.setText("Investimento Total");
			jLabel_InvTotal.setFont(fmeFrame.letra);
			jPanel_Anos = new JPanel();
			jPanel_Anos.setLayout(null);
			// Each row of label and field is placed in pairs: Ano de Início at x 14 to 94 with its
			// field at 98, Ano de Fim at 200 to 280 with its field at 284, and the total label at
			// 400 to 510 with its field at 514 to 624.
			jPanel_Anos.setBounds(15, 50, 640, 66);
			jPanel_Anos.setBorder(fmeFrame.bordo_gravado);
			jPanel_Anos.add(jLabel_Anos, null);
			jPanel_Anos.add(jLabel_AnoInicio, null);
			jPanel_Anos.add(getJTextField_AnoInicio(), null);
			jPanel_Anos.add(jLabel_AnoFim, null);
			jPanel_Anos.add(getJTextField_AnoFim(), null);
			jPanel_Anos.add(jLabel_InvTotal, null);
			jPanel_Anos.add(getJTextField_InvTotal(), null);
		}
		return jPanel_Anos;
	}

	public JTextField getJTextField_AnoInicio() {
		if (jTextField_AnoInicio == null) {
			jTextField_AnoInicio = new JTextField();
			jTextField_AnoInicio.setBounds(98, 38, 60, 18);
			jTextField_AnoInicio.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoInicio.setHorizontalAlignment(JTextField.CENTER);
			jTextField_AnoInicio.setFont(fmeFrame.letra);
		}
		return jTextField_AnoInicio;
	}

	public JTextField getJTextField_AnoFim() {
		if (jTextField_AnoFim == null) {
			jTextField_AnoFim = new JTextField();
			jTextField_AnoFim.setBounds(284, 38, 60, 18);
			jTextField_AnoFim.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoFim.setHorizontalAlignment(JTextField.CENTER);
			jTextField_AnoFim.setFont(fmeFrame.letra);
		}
		return jTextField_AnoFim;
	}

	// calculado por CBData.calc_dados_pro_jovem
	public JTextField getJTextField_InvTotal() {
		if (jTextField_InvTotal == null) {
			jTextField_InvTotal = new JTextField();
			jTextField_InvTotal.setBounds(514, 38, 110, 18);
			jTextField_InvTotal.setBorder(fmeFrame.bordo_simples);
			jTextField_InvTotal.setHorizontalAlignment(JTextField.RIGHT);
			jTextField_InvTotal.setFont(fmeFrame.letra);
			// Not editable and not focusable, so the user cannot type into or tab into the total.
			jTextField_InvTotal.setEditable(false);
			jTextField_InvTotal.setFocusable(false);
			// Sets the text colour explicitly instead of leaving it to whatever the look and feel
			// uses for non-editable fields.
			jTextField_InvTotal.setForeground(Color.BLACK);
		}
		return jTextField_InvTotal;
	}

	private JPanel getJPanel_QIJovem() {
		if (jPanel_QIJovem == null) {
			jLabel_QIJovem = new JLabel();
			jLabel_QIJovem.setBounds(12, 10, 450, 18);
			jLabel_QIJovem.setText("Quadro de Investimentos");
			jLabel_QIJovem.setFont(fmeFrame.letra_titulo);
			jPanel_QIJovem = new JPanel();
			jPanel_QIJovem.setLayout(null);
			// Starts at y 126, 10 pixels under the years panel that ends at 116.
			jPanel_QIJovem.setBounds(15, 126, 640, 406);
			jPanel_QIJovem.setBorder(fmeFrame.bordo_gravado);
			jPanel_QIJovem.add(jLabel_QIJovem, null);
			jPanel_QIJovem.add(getJScrollPane_QIJovem(), null);
		}
		return jPanel_QIJovem;
	}

	/**
	 * This method initializes jScrollPane_QIJovem
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_QIJovem() {
		if (jScrollPane_QIJovem == null) {
			jScrollPane_QIJovem = new JScrollPane();
			jScrollPane_QIJovem.setBounds(14, 36, 610, 355);
			jScrollPane_QIJovem.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_QIJovem.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_QIJovem.setViewportView(getJTable_QIJovem());
			jScrollPane_QIJovem.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_QIJovem;
	}

	/**
	 * This method initializes jTable_QIJovem
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable_Tip getJTable_QIJovem() {
		if (jTable_QIJovem == null) {
			// jPanel_QIJovem is assigned in getJPanel_QIJovem before the scroll pane getter calls
			// this, so the table receives that panel.
			jTable_QIJovem = new JTable_Tip(40, 31, jPanel_QIJovem);
			jTable_QIJovem.setRowHeight(18);
		}
		return jTable_QIJovem;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// The part of the table hidden by the 610-wide viewport is added to the print width.
		// Example: a 1200-wide table gives 590, so w = 640 + 590 = 1230 and the scale target is
		// (int)(1.05 * 1230) = 1291. A table that fits gives 0, for a target of 672.
		print_handler.dx_expand = Math.max(0, jTable_QIJovem.getWidth() - jScrollPane_QIJovem.getWidth());
		int w = jPanel_QIJovem.getWidth() + print_handler.dx_expand;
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
		// Uses the handler that the last print_page call created.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// FinaJovem is cleared along with the investment table, although validar_pg does not check
		// it.
		CBData.FinaJovem.clear();
		CBData.QIJovem.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption is looked up by the fixed key "QIJovem", and the table is validated with the
		// section label text.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("QIJovem"));
		grp.add_grp(CBData.QIJovem.validar(null, jLabel_QIJovem.getText()));
		return grp;
	}
}
