/*
 * Builds the company accounts page: two bordered panels, each a title label over a scroll pane
 * that wraps a JTable_Tip, for the Balanço and the Demonstração de Resultados. setBalancoSize and
 * setComponentSize size the panels to their row and column counts. Both then call arrumar, which
 * places the second panel below the first and resizes the page around them. print_page prepares a
 * CHPrint that print then uses, and validar_pg gathers both tables' validation groups under the
 * page caption.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Página das contas da empresa: Balanço e Demonstração de Resultados
 */
public class Frame_DemoRes extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Balanco = null;
	private JLabel jLabel_Balanco = null;
	private JScrollPane jScrollPane_Balanco = null;
	private JTable_Tip jTable_Balanco = null;
	private JPanel jPanel_DemoRes = null;
	private JLabel jLabel_DemoRes = null;
	private JScrollPane jScrollPane_DemoRes = null;
	private JTable_Tip jTable_DemoRes = null;

	// largura da Demonstração de Resultados com as 26 colunas (ver CBTabela_DemoRes)
	private static final int largura_total = 2578;

	public Frame_DemoRes() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(670, 470);
		// getJContentPane creates jLabel_PAG, so titulo can only be read after this call.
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
			jLabel_PAG.setText("   CONTAS DA EMPRESA");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Balanco(), null);
			jContentPane.add(getJPanel_DemoRes(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Balanco() {
		if (jPanel_Balanco == null) {
			jLabel_Balanco = new JLabel();
			jLabel_Balanco.setBounds(12, 10, 301, 18);
			jLabel_Balanco.setText("Balanço");
			jLabel_Balanco.setFont(fmeFrame.letra_titulo);
			jPanel_Balanco = new JPanel();
			jPanel_Balanco.setLayout(null);
			jPanel_Balanco.setBounds(15, 50, 640, 200);
			jPanel_Balanco.setBorder(fmeFrame.bordo_gravado);
			jPanel_Balanco.add(jLabel_Balanco, null);
			jPanel_Balanco.add(getJScrollPane_Balanco(), null);
		}
		return jPanel_Balanco;
	}

	public JScrollPane getJScrollPane_Balanco() {
		if (jScrollPane_Balanco == null) {
			jScrollPane_Balanco = new JScrollPane();
			jScrollPane_Balanco.setBounds(14, 36, 610, 150);
			// Both scroll bars are off, so the tables must be sized to show every row and column
			// through the set*Size methods.
			jScrollPane_Balanco.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Balanco.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_Balanco.setViewportView(getJTable_Balanco());
			jScrollPane_Balanco.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Balanco;
	}

	public JTable_Tip getJTable_Balanco() {
		if (jTable_Balanco == null) {
			jTable_Balanco = new JTable_Tip(25);
			jTable_Balanco.setRowHeight(18);
		}
		return jTable_Balanco;
	}

	private JPanel getJPanel_DemoRes() {
		if (jPanel_DemoRes == null) {
			jLabel_DemoRes = new JLabel();
			jLabel_DemoRes.setBounds(12, 10, 301, 18);
			jLabel_DemoRes.setText("Demonstração de Resultados");
			jLabel_DemoRes.setFont(fmeFrame.letra_titulo);
			jPanel_DemoRes = new JPanel();
			jPanel_DemoRes.setLayout(null);
			jPanel_DemoRes.setBounds(15, 260, 640, 200);
			jPanel_DemoRes.setBorder(fmeFrame.bordo_gravado);
			jPanel_DemoRes.add(jLabel_DemoRes, null);
			jPanel_DemoRes.add(getJScrollPane_DemoRes(), null);
		}
		return jPanel_DemoRes;
	}

	public JScrollPane getJScrollPane_DemoRes() {
		if (jScrollPane_DemoRes == null) {
			jScrollPane_DemoRes = new JScrollPane();
			jScrollPane_DemoRes.setBounds(14, 36, 610, 150);
			jScrollPane_DemoRes.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_DemoRes.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_DemoRes.setViewportView(getJTable_DemoRes());
			jScrollPane_DemoRes.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_DemoRes;
	}

	public JTable_Tip getJTable_DemoRes() {
		if (jTable_DemoRes == null) {
			jTable_DemoRes = new JTable_Tip(25);
			jTable_DemoRes.setRowHeight(18);
		}
		return jTable_DemoRes;
	}

	// Balanço: altura para nlines linhas
	public void setBalancoSize(int nlines) {
		// Each row is 18 pixels, matching setRowHeight. Example: 5 lines give a pane 25+90+4=119
		// high and a panel 36+119+14=169 high.
		jScrollPane_Balanco.setSize(610, 25 + nlines * 18 + 4);
		jPanel_Balanco.setSize(640, 36 + jScrollPane_Balanco.getHeight() + 14);
		arrumar();
	}

	// Demonstração de Resultados: nlines linhas e ncols colunas visíveis (26 = largura_total)
	public void setComponentSize(int nlines, int ncols) {
		// Each column fewer than 26 removes 3.47% of the full width. Example: 16 columns give
		// 2578*(1-0.347)=1683 pixels.
		int w = (int) (largura_total * (1 - 0.0347 * (26 - ncols)));
		jScrollPane_DemoRes.setSize(w, 25 + nlines * 18 + 4);
		jTable_DemoRes.setSize(w - 4, nlines * 18);
		// The panel never gets narrower than 640, otherwise it is the pane width plus 30.
		jPanel_DemoRes.setSize(Math.max(640, w + 30), 36 + jScrollPane_DemoRes.getHeight() + 14);
		arrumar();
	}

	// Demonstração de Resultados por baixo do Balanço; tamanho da página
	private void arrumar() {
		// next_top leaves a 10-pixel gap below the Balanço panel, or none if that panel is hidden.
		jPanel_DemoRes.setLocation(15, next_top(jPanel_Balanco));
		// A 15-pixel margin on each side, and 10 pixels below the last panel.
		setSize(jPanel_DemoRes.getWidth() + 30, next_top(jPanel_DemoRes) + 10);
		revalidate();
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Any width by which the table extends past its scroll pane is added to the printed width.
		print_handler.dx_expand = Math.max(0, jTable_DemoRes.getWidth() - jScrollPane_DemoRes.getWidth());
		int w = jPanel_DemoRes.getWidth() + print_handler.dx_expand;
		// The scaling target is 5% wider than the panel plus that overflow.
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
		// print_handler is created by print_page, which must run before this.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		CBData.Balanco.clear();
		CBData.DemoRes.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("DemoRes"));
		// add_grp discards a group that has no messages, so a table with no errors adds nothing.
		grp.add_grp(CBData.Balanco.validar(null, jLabel_Balanco.getText()));
		grp.add_grp(CBData.DemoRes.validar(null, jLabel_DemoRes.getText()));
		return grp;
	}
}
