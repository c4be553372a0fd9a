/*
 * Shows a single production table inside a bordered panel, on a 670 by 370 page. Widgets are
 * created lazily: initialize calls getJContentPane, which adds the title and then the panel, whose
 * getter builds the scroll pane and table. Page operations act on the shared CBData.ProdJTur
 * table: clear_page empties it and validar_pg checks it, using the section label text. print_page
 * sizes and configures a new print handler, and print forwards each page request to that handler.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_ProdJovem extends DefaultFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_ProdJTur = null;
	private JLabel jLabel_ProdJTur = null;
	private JScrollPane jScrollPane_ProdJTur = null;
	private JTable_Tip jTable_ProdJTur = null;
	/**
	 * This is the default constructor
	 */
	public Frame_ProdJovem() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(670, 370);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Safe only after setContentPane, since jLabel_PAG is created while the content pane is
		// being built.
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
			jLabel_PAG.setText("   PRODUÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_ProdJTur(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_ProdJTur() {
		if (jPanel_ProdJTur == null) {
			jLabel_ProdJTur = new JLabel();
			jLabel_ProdJTur.setBounds(12, 10, 450, 18);
			jLabel_ProdJTur.setText("Produção");
			jLabel_ProdJTur.setFont(fmeFrame.letra_titulo);
			jPanel_ProdJTur = new JPanel();
			jPanel_ProdJTur.setLayout(null);
			// The panel ends at y 348 (50 + 298), inside the 370-high frame; the 248-high scroll
			// pane at y 36 ends at 284, within the panel.
			jPanel_ProdJTur.setBounds(15, 50, 640, 298);
			jPanel_ProdJTur.setBorder(fmeFrame.bordo_gravado);
			jPanel_ProdJTur.add(jLabel_ProdJTur, null);
			jPanel_ProdJTur.add(getJScrollPane_ProdJTur(), null);
		}
		return jPanel_ProdJTur;
	}

	/**
	 * This method initializes jScrollPane_ProdJTur
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_ProdJTur() {
		if (jScrollPane_ProdJTur == null) {
			jScrollPane_ProdJTur = new JScrollPane();
			jScrollPane_ProdJTur.setBounds(14, 36, 610, 248);
			jScrollPane_ProdJTur.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_ProdJTur.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_ProdJTur.setViewportView(getJTable_ProdJTur());
			jScrollPane_ProdJTur.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_ProdJTur;
	}

	/**
	 * This method initializes jTable_ProdJTur
	 * (cabeçalho de 2 linhas posto por CBTabela_ProdJTur)
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable_Tip getJTable_ProdJTur() {
		if (jTable_ProdJTur == null) {
			// jPanel_ProdJTur is assigned before this getter is reached from getJPanel_ProdJTur,
			// so the table is given a real panel.
			jTable_ProdJTur = new JTable_Tip(40, 7, jPanel_ProdJTur);
			jTable_ProdJTur.setRowHeight(18);
		}
		return jTable_ProdJTur;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Zero when the table fits the 610-wide viewport. Otherwise the excess is added to the 640
		// panel width. Example: a 700-wide table gives 90, so w = 730 and the scale target is
		// (int)(1.05 * 730) = 766.
		print_handler.dx_expand = Math.max(0, jTable_ProdJTur.getWidth() - jScrollPane_ProdJTur.getWidth());
		int w = jPanel_ProdJTur.getWidth() + print_handler.dx_expand;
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
		// Depends on print_page having run, because that is where print_handler is created.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		CBData.ProdJTur.clear();
	}

	public CHValid_Grp validar_pg() {
		// The group title comes from the fixed caption key "ProdJovem", not from the current page.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ProdJovem"));
		grp.add_grp(CBData.ProdJTur.validar(null, jLabel_ProdJTur.getText()));
		return grp;
	}
}
