/*
 * Builds the fixed-layout documents page: a title label and one bordered panel holding two
 * commitment checkboxes. Both checkboxes stay hidden until set_params reveals them from the ENVIAR
 * and MANTER parameters. The whole component tree is built in the constructor, so set_params can
 * rely on both checkboxes existing. Printing creates a fresh CHPrint on each print_page call, and
 * print delegates to the handler it stores. Clearing and validation act on CBData_Docs.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Página de documentos (registada como Doc1, Doc2, Doc3, DocJ)
 */
public class Frame_Docs extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Docs = null;
	private JLabel jLabel_Docs = null;
	private JCheckBox jCheckBox_Enviar = null;
	public JCheckBox jCheckBox_Enviar_Clear = new JCheckBox();
	private JCheckBox jCheckBox_Manter = null;
	public JCheckBox jCheckBox_Manter_Clear = new JCheckBox();

	/**
	 * Starts null and nothing in this class assigns it, so clear_page tests it before use.
	 */
	public CBRegisto_Docs CBData_Docs = null;

	// Compromissos pedidos nesta página (parâmetros ENVIAR e MANTER)
	public boolean enviar = false;
	public boolean manter = false;

	public Frame_Docs() {
		super();
		initialize();
	}

	public void set_params(HashMap params) {
		super.set_params(params);
		// Only the exact string "S" sets a flag; a missing key, or any other value such as "s" or
		// "N", leaves it false.
		enviar = params.get("ENVIAR") != null && ((String) params.get("ENVIAR")).equals("S");
		manter = params.get("MANTER") != null && ((String) params.get("MANTER")).equals("S");
		jCheckBox_Enviar.setVisible(enviar);
		jCheckBox_Manter.setVisible(manter);
		// When the first checkbox is hidden, the second moves up into its row at y 38 so no gap is
		// left. With ENVIAR set it keeps its own row at y 66, 28 pixels lower.
		jCheckBox_Manter.setLocation(14, enviar ? 66 : 38);
	}

	private void initialize() {
		this.setSize(670, 170);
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
			jLabel_PAG.setText("   DOCUMENTOS");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Docs(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Docs() {
		if (jPanel_Docs == null) {
			jLabel_Docs = new JLabel();
			jLabel_Docs.setBounds(12, 10, 301, 18);
			jLabel_Docs.setText("Compromissos");
			jLabel_Docs.setFont(fmeFrame.letra_titulo);
			jPanel_Docs = new JPanel();
			jPanel_Docs.setLayout(null);
			jPanel_Docs.setBounds(15, 50, 640, 100);
			jPanel_Docs.setBorder(fmeFrame.bordo_gravado);
			jPanel_Docs.add(jLabel_Docs, null);
			jPanel_Docs.add(getJCheckBox_Enviar(), null);
			jPanel_Docs.add(getJCheckBox_Manter(), null);
		}
		return jPanel_Docs;
	}

	public JCheckBox getJCheckBox_Enviar() {
		if (jCheckBox_Enviar == null) {
			jCheckBox_Enviar = new JCheckBox();
			jCheckBox_Enviar.setBounds(14, 38, 610, 18);
			jCheckBox_Enviar.setText("O promotor compromete-se a apresentar os documentos exigidos, quando solicitados");
			jCheckBox_Enviar.setFont(fmeFrame.letra);
			// Hidden until set_params shows it, so a page that never receives parameters shows no
			// commitments.
			jCheckBox_Enviar.setVisible(false);
		}
		return jCheckBox_Enviar;
	}

	public JCheckBox getJCheckBox_Manter() {
		if (jCheckBox_Manter == null) {
			jCheckBox_Manter = new JCheckBox();
			jCheckBox_Manter.setBounds(14, 66, 610, 18);
			jCheckBox_Manter.setText("O promotor compromete-se a organizar e manter o dossier da operação");
			jCheckBox_Manter.setFont(fmeFrame.letra);
			jCheckBox_Manter.setVisible(false);
		}
		return jCheckBox_Manter;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.dx_expand = 0;
		// With dx_expand at 0 the printed width is just the 640-pixel panel, scaled to 1.05 × 640
		// = 672 to leave a small margin.
		int w = jPanel_Docs.getWidth() + print_handler.dx_expand;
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
		if (CBData_Docs != null)
			CBData_Docs.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_Docs.pag));
		// The caption is looked up from the data block's pag value rather than a fixed page name,
		// and the panel heading text is handed to its validation.
		grp.add_grp(CBData_Docs.validar(null, jLabel_Docs.getText()));
		return grp;
	}
}
