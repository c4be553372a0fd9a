/*
 * Builds a 670x840 page of three bordered panels stacked at y 50, 310 and 570, each 250 px high,
 * for activities, constructions and machines, each holding a JTable_Tip in a scroll pane whose
 * scrollbars are always shown. Each table is created inside its panel's getter, after the panel
 * object exists, and is handed that panel. print_page derives the print scale from how far the
 * first two tables exceed their scroll panes and builds the CHPrint handler that print delegates
 * to. clear_page and validar_pg act on CBData.RestoAgr, Construcoes and Maquinas in the same
 * top-to-bottom order as the panels.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Página do resto da exploração: actividades, construções e máquinas
 */
public class Frame_RestoAgr extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_RestoAgr = null;
	private JLabel jLabel_RestoAgr = null;
	private JScrollPane jScrollPane_RestoAgr = null;
	private JTable_Tip jTable_RestoAgr = null;
	private JPanel jPanel_Construcoes = null;
	private JLabel jLabel_Construcoes = null;
	private JScrollPane jScrollPane_Construcoes = null;
	private JTable_Tip jTable_Construcoes = null;
	private JPanel jPanel_Maquinas = null;
	private JLabel jLabel_Maquinas = null;
	private JScrollPane jScrollPane_Maquinas = null;
	private JTable_Tip jTable_Maquinas = null;

	public Frame_RestoAgr() {
		super();
		initialize();
	}

	private void initialize() {
		// The height fits the last panel: 570 + 250 leaves 20 px below it.
		this.setSize(670, 840);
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
			jLabel_PAG.setText("   RESTO DA EXPLORAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			// Adding the panels calls their getters, which build labels, scroll panes and tables
			// in one pass.
			jContentPane.add(getJPanel_RestoAgr(), null);
			jContentPane.add(getJPanel_Construcoes(), null);
			jContentPane.add(getJPanel_Maquinas(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_RestoAgr() {
		if (jPanel_RestoAgr == null) {
			jLabel_RestoAgr = new JLabel();
			jLabel_RestoAgr.setBounds(12, 10, 420, 18);
			jLabel_RestoAgr.setText("Actividades não Abrangidas pelo Investimento");
			jLabel_RestoAgr.setFont(fmeFrame.letra_titulo);
			// The panel must be assigned before getJScrollPane_RestoAgr is called below, because
			// getJTable_RestoAgr passes jPanel_RestoAgr to the table; the other two panels follow
			// the same order.
			jPanel_RestoAgr = new JPanel();
			jPanel_RestoAgr.setLayout(null);
			jPanel_RestoAgr.setBounds(15, 50, 640, 250);
			jPanel_RestoAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_RestoAgr.add(jLabel_RestoAgr, null);
			jPanel_RestoAgr.add(getJScrollPane_RestoAgr(), null);
		}
		return jPanel_RestoAgr;
	}

	public JScrollPane getJScrollPane_RestoAgr() {
		if (jScrollPane_RestoAgr == null) {
			jScrollPane_RestoAgr = new JScrollPane();
			jScrollPane_RestoAgr.setBounds(14, 36, 610, 200);
			// With both scrollbars forced on, the 610x200 pane keeps a fixed size however many
			// rows or columns the table holds.
			jScrollPane_RestoAgr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_RestoAgr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_RestoAgr.setViewportView(getJTable_RestoAgr());
			jScrollPane_RestoAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_RestoAgr;
	}

	public JTable_Tip getJTable_RestoAgr() {
		if (jTable_RestoAgr == null) {
			jTable_RestoAgr = new JTable_Tip(36, 7, jPanel_RestoAgr);
			jTable_RestoAgr.setRowHeight(18);
		}
		return jTable_RestoAgr;
	}

	private JPanel getJPanel_Construcoes() {
		if (jPanel_Construcoes == null) {
			jLabel_Construcoes = new JLabel();
			jLabel_Construcoes.setBounds(12, 10, 420, 18);
			jLabel_Construcoes.setText("Construções Existentes");
			jLabel_Construcoes.setFont(fmeFrame.letra_titulo);
			jPanel_Construcoes = new JPanel();
			jPanel_Construcoes.setLayout(null);
			// Panels are spaced 10 px apart: 50 + 250 + 10 = 310, and 310 + 250 + 10 = 570.
			jPanel_Construcoes.setBounds(15, 310, 640, 250);
			jPanel_Construcoes.setBorder(fmeFrame.bordo_gravado);
			jPanel_Construcoes.add(jLabel_Construcoes, null);
			jPanel_Construcoes.add(getJScrollPane_Construcoes(), null);
		}
		return jPanel_Construcoes;
	}

	public JScrollPane getJScrollPane_Construcoes() {
		if (jScrollPane_Construcoes == null) {
			jScrollPane_Construcoes = new JScrollPane();
			jScrollPane_Construcoes.setBounds(14, 36, 610, 200);
			jScrollPane_Construcoes.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Construcoes.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Construcoes.setViewportView(getJTable_Construcoes());
			jScrollPane_Construcoes.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Construcoes;
	}

	public JTable_Tip getJTable_Construcoes() {
		if (jTable_Construcoes == null) {
			// Built like the other two tables except for the first argument, 46 instead of 36.
			jTable_Construcoes = new JTable_Tip(46, 7, jPanel_Construcoes);
			jTable_Construcoes.setRowHeight(18);
		}
		return jTable_Construcoes;
	}

	private JPanel getJPanel_Maquinas() {
		if (jPanel_Maquinas == null) {
			jLabel_Maquinas = new JLabel();
			jLabel_Maquinas.setBounds(12, 10, 420, 18);
			jLabel_Maquinas.setText("Máquinas e Equipamentos Existentes");
			jLabel_Maquinas.setFont(fmeFrame.letra_titulo);
			jPanel_Maquinas = new JPanel();
			jPanel_Maquinas.setLayout(null);
			jPanel_Maquinas.setBounds(15, 570, 640, 250);
			jPanel_Maquinas.setBorder(fmeFrame.bordo_gravado);
			jPanel_Maquinas.add(jLabel_Maquinas, null);
			jPanel_Maquinas.add(getJScrollPane_Maquinas(), null);
		}
		return jPanel_Maquinas;
	}

	public JScrollPane getJScrollPane_Maquinas() {
		if (jScrollPane_Maquinas == null) {
			jScrollPane_Maquinas = new JScrollPane();
			jScrollPane_Maquinas.setBounds(14, 36, 610, 200);
			jScrollPane_Maquinas.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Maquinas.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Maquinas.setViewportView(getJTable_Maquinas());
			jScrollPane_Maquinas.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Maquinas;
	}

	public JTable_Tip getJTable_Maquinas() {
		if (jTable_Maquinas == null) {
			jTable_Maquinas = new JTable_Tip(36, 7, jPanel_Maquinas);
			jTable_Maquinas.setRowHeight(18);
		}
		return jTable_Maquinas;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Takes the larger overflow of the activities and constructions tables; the machines table
		// is not compared. Tables 900 and 700 px wide in 610 px panes give dx 290.
		int dx = Math.max(jTable_RestoAgr.getWidth() - jScrollPane_RestoAgr.getWidth(),
				jTable_Construcoes.getWidth() - jScrollPane_Construcoes.getWidth());
		// A negative overflow, when both tables are narrower than their panes, is clamped to 0.
		print_handler.dx_expand = Math.max(0, dx);
		int w = jPanel_RestoAgr.getWidth() + print_handler.dx_expand;
		// With dx 290 the target width is 1.05 × (640 + 290) = 976.
		print_handler.scaleToWidth((int) (1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer shows the "nome" field of CBData.Promotor.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Delegates to the handler built by the most recent print_page call.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// All three data sets are cleared with no null checks, so each CBData field must already
		// be set.
		CBData.RestoAgr.clear();
		CBData.Construcoes.clear();
		CBData.Maquinas.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption is looked up by the fixed key "RestoAgr", whereas print_page uses whichever
		// caption is current.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("RestoAgr"));
		// Each data set is validated with its own panel title, so messages can name the section
		// they came from.
		grp.add_grp(CBData.RestoAgr.validar(null, jLabel_RestoAgr.getText()));
		grp.add_grp(CBData.Construcoes.validar(null, jLabel_Construcoes.getText()));
		grp.add_grp(CBData.Maquinas.validar(null, jLabel_Maquinas.getText()));
		return grp;
	}
}
