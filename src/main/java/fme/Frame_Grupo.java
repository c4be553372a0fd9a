/*
 * Builds a header page with images and title labels, a selectable table with Edit, Export and
 * Import buttons, and two wrapping text panels. set_params fills the labels from a parameter map.
 * It shows the two text panels only when CBData.pir equals "1", then refresh restacks them and
 * recomputes the preferred height. Table selection drives which buttons are enabled, and the table
 * and button actions call handlers on CBData.Grupo. Printing goes through the inherited
 * print_handler, which print_page sets up and print delegates to. Validation covers Grupo always
 * and GParams only while the text panels are shown.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Frame_Grupo extends DefaultFrame implements Pagina_Base  {
	
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Inicio = null;
	private JLabel jLabel_Proder = null;
	private JLabel jLabel_Europa = null;
	private JLabel jLabel_Minist = null;
	private JLabel jLabel_Subprograma = null;
	private JLabel jLabel_Medida = null;
	private JLabel jLabel_Accao = null;
	private JLabel jLabel_Aviso = null;
	private JLabel jLabel_Testes = null;
	private JPanel jPanel_Grupo = null;
	private JLabel jLabel_Titulo = null;
	private JScrollPane jScrollPane_Grupo = null;
	private JTable_Tip jTable_Grupo = null;
	private JButton jButton_GrupoExport = null;
	private JButton jButton_GrupoImport = null;
	private JButton jButton_GrupoEdit = null;
	private JPanel jPanel_ObjectInv = null;
	private JLabel jLabel_ObjectInv = null;
	private JScrollPane jScrollPane_ObjectInv = null;
	private JTextArea jTextArea_ObjectInv = null;
	private JPanel jPanel_Fundament = null;
	private JLabel jLabel_Fundament = null;
	private JScrollPane jScrollPane_Fundament = null;
	private JTextArea jTextArea_Fundament = null;
		
	/**
	 * Set only by set_params and read again by validar_pg, so validation follows the most recent
	 * set_params call. It stays false until the first call.
	 */
	private boolean mostra_pir = false;
	// Métodos públicos de acesso
	public String medida() { return jLabel_Medida.getText(); } 
	public String accao() { return jLabel_Accao.getText(); }
	public String aviso() { return jLabel_Aviso.getText(); }
	public String lista() { return jLabel_Titulo.getText(); }
	// Dimensões do Frame
	private int my_height = 470;
	private int my_width = 670;
	/**
	 * This is the default constructor
	 */
	public Frame_Grupo() {
		super();
		initialize();
	}
	
	public void set_params(HashMap params) {
		// Calls equals on CBData.pir, so that field must be non-null by this point.
		mostra_pir = CBData.pir.equals("1");
		// Each map value is cast to String, so a non-String value throws ClassCastException. A
		// missing key sets the label text to null.
		jLabel_Subprograma.setText((String)params.get("SUBPROGRAMA"));
		jLabel_Medida.setText((String)params.get("MEDIDA"));
		jLabel_Accao.setText((String)params.get("ACCAO"));
		jLabel_Aviso.setText((String)params.get("AVISO"));
		jLabel_Titulo.setText((String)params.get("GRUPO"));
		jPanel_ObjectInv.setVisible(mostra_pir);
		jPanel_Fundament.setVisible(mostra_pir);
		// Runs after the visibility changes, so the restacking and the new height reflect which
		// panels are shown.
		refresh();
	}

	private void refresh() {
		// Positions are chained: each setLocation uses next_top of the panel placed just before
		// it. The two lines must therefore keep this order.
		jPanel_ObjectInv.setLocation(15, next_top(jPanel_Grupo));
		jPanel_Fundament.setLocation(15, next_top(jPanel_ObjectInv));
		my_height = next_top(jPanel_Fundament) + 20;
		// Makes the container lay out again with the preferred size that getPreferredSize now
		// reports.
		revalidate();
	}
	
	// Habilita / Desabilita botões específicos
	public void enable_Grupo(){
		// getSelectedRow gives -1 when nothing is selected. The row-count check also treats an
		// index left past the last row as no selection.
		int sr = jTable_Grupo.getSelectedRow();
		if (sr >= jTable_Grupo.getRowCount()) sr = -1;
		// Edit and Export need a selected row. Import stays enabled regardless.
		jButton_GrupoExport.setEnabled(sr >= 0);
		jButton_GrupoEdit.setEnabled(sr >= 0);
	}

	public Dimension getPreferredSize(){
		return new Dimension(my_width, my_height);
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(670, 873);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Must follow getJContentPane, because it dereferences jTable_Grupo and the buttons
		// created inside getJTable_Grupo. With no selection, Edit and Export start disabled.
		enable_Grupo();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(getJPanel_Inicio(), null);
			jContentPane.add(getJPanel_Grupo(), null);
			jContentPane.add(getJPanel_ObjectInv(), null);
			jContentPane.add(getJPanel_Fundament(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Inicio
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Inicio() {
		if (jPanel_Inicio == null) {
			jLabel_Testes = new JLabel();
			jLabel_Testes.setBounds(162, 172, 340, 32);
			jLabel_Testes.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Testes.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Testes.setFont(fmeFrame.letra_grande);
			jLabel_Testes.setForeground(Color.RED);
			jLabel_Proder = new JLabel();
			jLabel_Proder.setBounds(12, 12, 155, 101);
			// getResource resolves the image name relative to fmeFrame's package.
			jLabel_Proder.setIcon(
					new ImageIcon(fmeFrame.class.getResource("logo_PRODER.png")));
			jLabel_Proder.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Europa = new JLabel();
			jLabel_Europa.setBounds(12, 168, 145, 40);
			jLabel_Europa.setIcon(
					new ImageIcon(fmeFrame.class.getResource("logo_UE.JPG")));
			jLabel_Europa.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Minist = new JLabel();
			jLabel_Minist.setBounds(511, 168, 117, 40);
			jLabel_Minist.setIcon(
					new ImageIcon(fmeFrame.class.getResource("logo_MADRP.gif")));
			jLabel_Minist.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Subprograma = new JLabel();
			jLabel_Subprograma.setBounds(184, 20, 444, 32);
			jLabel_Subprograma.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Subprograma.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Subprograma.setFont(fmeFrame.letra_grande);
			jLabel_Medida = new JLabel();
			jLabel_Medida.setBounds(184, 65, 444, 32);
			jLabel_Medida.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Medida.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Medida.setFont(fmeFrame.letra_grande);
			jLabel_Accao = new JLabel();
			jLabel_Accao.setBounds(184, 110, 444, 32);
			jLabel_Accao.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Accao.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Accao.setFont(fmeFrame.letra_grande);
			jLabel_Aviso = new JLabel();
			jLabel_Aviso.setBounds(110, 170, 444, 32);
			jLabel_Aviso.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Aviso.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Aviso.setFont(fmeFrame.letra_grande);
			jPanel_Inicio = new JPanel();
			jPanel_Inicio.setBounds(15, 10, 640, 220);
			jPanel_Inicio.setLayout(null);
			jPanel_Inicio.setBorder(fmeFrame.bordo_gravado);
			jPanel_Inicio.add(jLabel_Europa, null);
			jPanel_Inicio.add(jLabel_Proder, null);
			jPanel_Inicio.add(jLabel_Subprograma, null);
			jPanel_Inicio.add(jLabel_Medida, null);
			jPanel_Inicio.add(jLabel_Accao, null);
			jPanel_Inicio.add(jLabel_Aviso, null);
			jPanel_Inicio.add(jLabel_Minist, null);
			jPanel_Inicio.add(jLabel_Testes, null);
		}
		return jPanel_Inicio;
	}

	/**
	 * This method initializes jPanel_Grupo
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Grupo() {
		if (jPanel_Grupo == null) {
			jLabel_Titulo = new JLabel();
			jLabel_Titulo.setBounds(12, 10, 202, 18);
			jLabel_Titulo.setFont(fmeFrame.letra_titulo);
			jPanel_Grupo = new JPanel();
			jPanel_Grupo.setLayout(null);
			// Sits at y 240, just below the 220-high header panel that starts at y 10.
			jPanel_Grupo.setBounds(15, 240, 640, 211);
			jPanel_Grupo.setBorder(fmeFrame.bordo_gravado);
			jPanel_Grupo.add(jLabel_Titulo, null);
			// jPanel_Grupo is already assigned here, so getJTable_Grupo can pass it to JTable_Tip
			// and attach the three buttons to it.
			jPanel_Grupo.add(getJScrollPane_Grupo(), null);
		}
		return jPanel_Grupo;
	}

	/**
	 * This method initializes jScrollPane_Grupo
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Grupo() {
		if (jScrollPane_Grupo == null) {
			jScrollPane_Grupo = new JScrollPane();
			jScrollPane_Grupo.setBounds(14, 36, 610, 156);
			// Only the vertical policy is forced, and the horizontal scroll bar keeps the default.
			jScrollPane_Grupo.setViewportView(getJTable_Grupo());
			jScrollPane_Grupo.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Grupo.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Grupo;
	}

	/**
	 * This method initializes jTable_Grupo
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable_Tip getJTable_Grupo() {
		if (jTable_Grupo == null) {
			jTable_Grupo = new JTable_Tip(25, 31, jPanel_Grupo);
			jTable_Grupo.setRowHeight(18);
			jTable_Grupo.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// A double click runs the same edit handler as the Edit button.
					if (e.getClickCount() == 2) CBData.Grupo.on_edit_row();
				}
			});
			jTable_Grupo.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Events fired while a selection is still being dragged are skipped, so button
					// state is recomputed once the selection settles.
					if  (!e.getValueIsAdjusting()) enable_Grupo();
				}
			});
			// The buttons are created inside this getter and stored in frame fields. enable_Grupo
			// therefore works only after the table has been built.
			jButton_GrupoEdit = jTable_Grupo.add_button(7, jPanel_Grupo, fmeFrame.editarLinha , "Alterar Candidatura");
			jButton_GrupoEdit.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) { CBData.Grupo.on_edit_row(); }
			});
			jButton_GrupoExport = jTable_Grupo.add_button(8, jPanel_Grupo, fmeFrame.exportarLinha , "Exportar Candidatura");
			jButton_GrupoExport.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) { CBData.Grupo.on_export_row(); }
			});
			jButton_GrupoImport = jTable_Grupo.add_button(9, jPanel_Grupo, fmeFrame.importarLinha , "Importar Candidatura");
			jButton_GrupoImport.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) { CBData.Grupo.on_import_row(); }
			});
		}
		return jTable_Grupo;
	}

	private JPanel getJPanel_ObjectInv() {
		if (jPanel_ObjectInv == null) {
			jLabel_ObjectInv = new JLabel();
			jLabel_ObjectInv.setBounds(12, 10, 609, 18);
			jLabel_ObjectInv.setText("Objecto do Investimento");
			jLabel_ObjectInv.setFont(fmeFrame.letra_titulo);
			jPanel_ObjectInv = new JPanel();
			jPanel_ObjectInv.setLayout(null);
			// This is only the initial place, at 240 + 211 + 10 = 461, and refresh later moves the
			// panel below jPanel_Grupo.
			jPanel_ObjectInv.setBounds(15, 461, 640, 136);
			jPanel_ObjectInv.setBorder(fmeFrame.bordo_gravado);
			jPanel_ObjectInv.setName("objectinv_texto");
			jPanel_ObjectInv.add(jLabel_ObjectInv, null);
			jPanel_ObjectInv.add(getJScrollPane_ObjectInv(), null);
		}
		return jPanel_ObjectInv;
	}

	/**
	 * This method initializes jScrollPane_ObjectInv
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_ObjectInv() {
		if (jScrollPane_ObjectInv == null) {
			jScrollPane_ObjectInv = new JScrollPane();
			jScrollPane_ObjectInv.setBounds(15, 36, 606, 84);
			jScrollPane_ObjectInv.setPreferredSize(new Dimension(250, 250));
			jScrollPane_ObjectInv.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_ObjectInv.setBorder(fmeFrame.bordo_simples);
			jScrollPane_ObjectInv.setViewportView(getJTextArea_ObjectInv());
		}
		return jScrollPane_ObjectInv;
	}

	/**
	 * This method initializes jTextArea_ObjectInv
	 * 
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_ObjectInv() {
		if (jTextArea_ObjectInv == null) {
			jTextArea_ObjectInv = new JTextArea();
			jTextArea_ObjectInv.setFont(fmeFrame.letra);
			jTextArea_ObjectInv.setLineWrap(true);
			jTextArea_ObjectInv.setWrapStyleWord(true);
			jTextArea_ObjectInv.setMargin(new Insets(5, 5, 5, 5));
			// The same listener object is attached to both text areas on this page.
			jTextArea_ObjectInv.addKeyListener(CBRegisto_Params.alterado);
		}
		return jTextArea_ObjectInv;
	}

	private JPanel getJPanel_Fundament() {
		if (jPanel_Fundament == null) {
			jLabel_Fundament = new JLabel();
			jLabel_Fundament.setBounds(12, 10, 609, 34);
			// The HTML text wraps onto two lines, which is why this label is 34 high and the
			// scroll pane below starts at y 52 rather than 36.
			jLabel_Fundament.setText("<html>Descrição dos fundamentos justificativos para ser considerado PIR,<br>&nbsp;em conformidade com o disposto no nº 1 do artº 10 da Portaria nº 289-A/2008, de 11 de Abril</html>");
			jLabel_Fundament.setFont(fmeFrame.letra_titulo);
			jPanel_Fundament = new JPanel();
			jPanel_Fundament.setLayout(null);
			// Initial y of 607 = 461 + 136 + 10. refresh relocates it below jPanel_ObjectInv.
			jPanel_Fundament.setBounds(15, 607, 640, 236);
			jPanel_Fundament.setBorder(fmeFrame.bordo_gravado);
			jPanel_Fundament.setName("fundament_texto");
			jPanel_Fundament.add(jLabel_Fundament, null);
			jPanel_Fundament.add(getJScrollPane_Fundament(), null);
		}
		return jPanel_Fundament;
	}

	/**
	 * This method initializes jScrollPane_Fundament
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Fundament() {
		if (jScrollPane_Fundament == null) {
			jScrollPane_Fundament = new JScrollPane();
			jScrollPane_Fundament.setBounds(15, 52, 606, 168);
			jScrollPane_Fundament.setPreferredSize(new Dimension(250, 250));
			jScrollPane_Fundament.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Fundament.setBorder(fmeFrame.bordo_simples);
			jScrollPane_Fundament.setViewportView(getJTextArea_Fundament());
		}
		return jScrollPane_Fundament;
	}

	/**
	 * This method initializes jTextArea_Fundament
	 * 
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_Fundament() {
		if (jTextArea_Fundament == null) {
			jTextArea_Fundament = new JTextArea();
			jTextArea_Fundament.setFont(fmeFrame.letra);
			jTextArea_Fundament.setLineWrap(true);
			jTextArea_Fundament.setWrapStyleWord(true);
			jTextArea_Fundament.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_Fundament.addKeyListener(CBRegisto_Params.alterado);
		}
		return jTextArea_Fundament;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// The scaling matches the other pages. For example, a table 700 wide in the 610 viewport
		// gives dx_expand 90, so w = 730 and the target width is (int)(1.05 × 730) = 766.
		print_handler.dx_expand = Math.max(0, jTable_Grupo.getWidth() - jScrollPane_Grupo.getWidth());
		int w = jPanel_Grupo.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int) (1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		// No promoter name is printed in this page's footer.
		print_handler.footer_promotor = null;
		print_handler.print_page();
	}
	
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}
	
	public void clear_page() {
		CBData.GParams.clear();
		CBData.Grupo.clear();
		// init runs after clear, so Grupo is reinitialized from an emptied state.
		CBData.Grupo.init();
	}
	
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Grupo"));
		grp.add_grp(CBData.Grupo.validar(null, jLabel_Titulo.getText()));
		// GParams is validated only while the text panels are shown, and its messages are titled
		// with the aviso label text.
		if (mostra_pir) grp.add_grp(CBData.GParams.validar(null, jLabel_Aviso.getText()));
		return grp;
	}
	
}
