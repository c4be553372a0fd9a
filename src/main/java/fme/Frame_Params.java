/*
 * Builds the opening page of a form. It has a fixed header with logos and the measure, action and
 * notice labels, followed by stacked panels whose text, visibility and vertical positions come
 * from the parameter map given to set_params. set_params decides from CBData.pir and
 * CBData.cfg_grupo whether the PIR panels replace the component choice, fills and locks the
 * checkboxes, and then calls refresh to restack the panels and recompute the preferred height.
 * Checkbox listeners keep the component choices mutually exclusive and call
 * CBData.Params.mount_config after every change. print must only be called after print_page has
 * created the print handler it delegates to.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 *Página inicial do formulário
 *
 */
public class Frame_Params extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JPanel jPanel_Inicio = null;
	private JLabel jLabel_Proder = null;
	private JLabel jLabel_Europa = null;
	private JLabel jLabel_Minist = null;
	private JLabel jLabel_Medida = null;
	private JLabel jLabel_Accao = null;
	private JLabel jLabel_Aviso = null;
	private JLabel jLabel_Testes = null;
	private JPanel jPanel_Selected = null;
	private JLabel jLabel_Selected = null;
	private JPanel jPanel_Select = null;
	private JLabel jLabel_Select = null;
	private JCheckBox jCheckBox_AgroInd = null;
	private JCheckBox jCheckBox_AgroExp = null;
	private JCheckBox jCheckBox_EntGest = null;
	private JCheckBox jCheckBox_Jovem = null;

    /**
     * Public and created eagerly, unlike the other checkboxes, and never added to any panel of
     * this page.
     */
    public JCheckBox jCheckBox_Clear = new JCheckBox();

	private JPanel jPanel_SelectPIR = null;
	private JLabel jLabel_SelectPIR = null;
	private JLabel jLabel_Promotor = null;
	private JLabel jLabel_Nome = null;

	private JPanel jPanel_ObjectInv = null;
	private JLabel jLabel_ObjectInv = null;
    private JScrollPane jScrollPane_ObjectInv = null;
	private JTextArea jTextArea_ObjectInv = null;

	private JPanel jPanel_Fundament = null;
	private JLabel jLabel_Fundament = null;
    private JScrollPane jScrollPane_Fundament = null;
	private JTextArea jTextArea_Fundament = null;
	
	/**
	 * Set by set_params and read by validar_pg. When true, the PIR panels are shown, both
	 * selection panels are hidden, and validation runs.
	 */
	private boolean mostra_pir = false;
	
	/**
	 * Starting height reported by getPreferredSize until the first refresh replaces it with the
	 * height of the stacked panels.
	 */
	private int my_height = 470;
	private int my_width = 670;

	//get methods
	public String medida(){ return jLabel_Medida.getText(); }
	public String accao() { return jLabel_Accao.getText(); }
	public String aviso() { return jLabel_Aviso.getText();
	}
	/**
	 * Collapses every run of whitespace in the cleaned text to one space, so "A  \n  B" becomes "A
	 * B".
	 */
	public String tipo() { return fmeFrame.clean(jLabel_Selected.getText()).replaceAll("\\s+", " "); }

	/**
	 * Construtor
	 */
	public Frame_Params() { initialize(); }

	/** 
	* Carrega parâmetros na frame
	* @param params Parâmetros a carregar
	 */
	public void set_params(HashMap params) {
		//a pagina PIR é mostrada?
		mostra_pir = CBData.pir.equals("1") && CBData.cfg_grupo == null;
		// Clears any red message a previous call may have left in the header.
		jLabel_Testes.setText("");
		jLabel_Medida.setText((String)params.get("MEDIDA"));
		jLabel_Accao.setText((String)params.get("ACCAO"));
		jLabel_Aviso.setText((String)params.get("AVISO"));
		// Both selection panels start hidden, so only the branch taken below can reveal one of
		// them.
		jPanel_Selected.setVisible(false);
		jPanel_Select.setVisible(false);
		//especifico jovem
		if(params.get("JOVEM") != null) {
			jCheckBox_AgroExp.setBounds(56,66,566,68);
			jCheckBox_AgroExp.setText("<html>Em simultâneo com o pedido de apoio à Instalação de Jovens Agricultores, quero"
		    		   + "<br>candidatar-me à acção 1.1.1, <b>\"Modernização e Capacitação das Empresas\"</b>.</html> ");
			jCheckBox_AgroExp.setFont(fmeFrame.letra_jovem);
		}
		else {
			jCheckBox_AgroExp.setBounds(170,90,300,18);
			jCheckBox_AgroExp.setText("Produção Primária de Produtos Agrícolas");
			jCheckBox_AgroExp.setFont(fmeFrame.letra);
		}
		// With no SELECT key, the map must hold a SELECTED string, because it is cast and used
		// without a null check.
		if (params.get("SELECT") == null) {
			// The regex matches a literal backslash followed by n, not a newline. For example, the
			// text A\nB becomes A<br>B before it is centred as HTML.
			jLabel_Selected.setText(fmeFrame.centered(((String)params.get("SELECTED")).replaceAll("\\\\n", "<br>")));
			//no pir a escolha da finalidade nao aparece
			jPanel_Selected.setVisible(!mostra_pir);
		}
		else {
			// The limit -1 keeps trailing empty fields. At least five comma-separated integers are
			// expected: the y positions of the title, AgroInd, AgroExp, EntGest and Jovem.
			// "22,56,0,124,158" hides AgroExp. These y values override the ones set above, but the
			// x positions are kept.
			String[] top = ((String)params.get("SELECT")).split(",",-1);
			set_top(top[0],jLabel_Select);
			set_top(top[1],jCheckBox_AgroInd);
			set_top(top[2],jCheckBox_AgroExp);
			set_top(top[3],jCheckBox_EntGest);
			set_top(top[4],jCheckBox_Jovem);
			//no pir a escolha da finalidade nao aparece
			jPanel_Select.setVisible(!mostra_pir);
		}
		// Each setSelected here fires the item listeners when the state changes, so later boxes
		// can clear earlier ones. If ENTGEST is "1", the boxes AgroInd, AgroExp and Jovem are all
		// deselected, even if their own keys were "1".
		set_check(params.get("AGROIND"),jCheckBox_AgroInd); 
		set_check(params.get("AGROEXP"),jCheckBox_AgroExp); 
		set_check(params.get("ENTGEST"),jCheckBox_EntGest); 
		set_check(params.get("JOVEM"),jCheckBox_Jovem);
		//jPanel_SelectPIR
		jLabel_SelectPIR.setText(jLabel_Selected.getText());
		jPanel_SelectPIR.setVisible(mostra_pir);
		jPanel_ObjectInv.setVisible(mostra_pir);
		jPanel_Fundament.setVisible(mostra_pir);
        // Must follow the visibility changes, because the new stacking depends on which panels are
        // shown.
        refresh();
	}

	/** 
	* Coloca o state de cada JCheckBox
	* @param param string, checkbox
	 */
	private void set_check(Object param, JCheckBox box) {
		// Only "1" selects. Any other non-null value deselects.
		if (param != null) box.setSelected(param.equals("1"));
		// A box fixed by the parameters is locked. A box with no parameter stays free for the
		// user.
		box.setEnabled(param == null);
	}
	
	/** 
	* Coloca offset vertical
	* @param top string com y, JComponent
	 */
	private void set_top(String top, JComponent comp) {
		// An empty or non-numeric field makes parseInt throw NumberFormatException.
		int y = Integer.parseInt(top);
		comp.setLocation(comp.getX(),y);
		// A y of zero or below hides the component as well as moving it.
		comp.setVisible(y>0);
	}

	/** 
	* Recalcula posições verticais
	 */
	private void refresh(){
		// Each panel is placed at next_top of the panel above it. The calls must stay in this
		// order, because each one reads the location set by the line before it.
		jPanel_Select.setLocation(15,next_top(jPanel_Selected));
		jPanel_SelectPIR.setLocation(15,next_top(jPanel_Select));
		jPanel_ObjectInv.setLocation(15,next_top(jPanel_SelectPIR));
		jPanel_Fundament.setLocation(15,next_top(jPanel_ObjectInv));
		// Adds a 20-pixel bottom margin below the last panel.
		my_height = next_top(jPanel_Fundament) + 20;
		// Lets the enclosing container query getPreferredSize again and pick up the new height.
		revalidate();
	}
	
	/** 
	* Tamanho preferencial
	 */
	public Dimension getPreferredSize() { return new Dimension(my_width,my_height);	}
	
	/** 
	* initialize
	 */
	private void initialize() {
        // The starting height of 1168 covers every panel at its initial bounds: the last panel
        // ends at 902 + 236 = 1138, plus 30.
        setSize(670, 1168);
        setContentPane(getJContentPane());
        setResizable(false);
        setBorder(null);
        // A null layout means every child is placed only by its explicit bounds.
        getContentPane().setLayout(null);
        setDebugGraphicsOptions(0);
        setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
	}
	
	/** 
	* This method initializes jContentPane
	 */
	private JPanel getJContentPane() {
		// Built once, with each panel coming from its own lazy getter. The add order fixes the
		// order of the children.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(getJPanel_Inicio(), null);
			jContentPane.add(getJPanel_Selected(), null);
			jContentPane.add(getJPanel_Select(), null);
			jContentPane.add(getJPanel_SelectPIR(), null);
			jContentPane.add(getJPanel_ObjectInv(), null);
			jContentPane.add(getJPanel_Fundament(), null);
		}
		return jContentPane;
	}
	
	/** 
	* This method initializes jPanel_Inicio	
	 */
	private JPanel getJPanel_Inicio() {
		if (jPanel_Inicio == null) {
			// Starts empty and is cleared again by each set_params call.
			jLabel_Testes = new JLabel();
			jLabel_Testes.setBounds(162, 172, 340, 32);
			jLabel_Testes.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Testes.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Testes.setFont(fmeFrame.letra_grande);
			jLabel_Testes.setForeground(Color.RED);
			jLabel_Proder = new JLabel();
			jLabel_Proder.setBounds(12, 12, 155, 101);
			jLabel_Proder.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_PRODER.png")));
			jLabel_Proder.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Europa = new JLabel();
			jLabel_Europa.setBounds(12, 168, 145, 40);
			jLabel_Europa.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_UE.JPG")));
			jLabel_Europa.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Minist = new JLabel();
			jLabel_Minist.setBounds(511, 168, 117, 40);
			jLabel_Minist.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_MADRP.gif")));
			jLabel_Minist.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Medida= new JLabel();
			jLabel_Medida.setBounds(184, 22, 444, 32);
			jLabel_Medida.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Medida.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Medida.setFont(fmeFrame.letra_grande);
			jLabel_Accao = new JLabel();
			jLabel_Accao.setBounds(184, 66, 444, 32);
			jLabel_Accao.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Accao.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Accao.setFont(fmeFrame.letra_grande);
			jLabel_Aviso = new JLabel();
			jLabel_Aviso.setBounds(184, 110, 444, 32);
			jLabel_Aviso.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Aviso.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Aviso.setFont(fmeFrame.letra_grande);
			jPanel_Inicio = new JPanel();
			// The width of 640 is also the basis for print scaling in print_page.
			jPanel_Inicio.setBounds(15, 10, 640, 220);
			jPanel_Inicio.setLayout(null);
			jPanel_Inicio.setBorder(fmeFrame.bordo_gravado);
			jPanel_Inicio.add(jLabel_Proder, null);
			jPanel_Inicio.add(jLabel_Europa, null);
			jPanel_Inicio.add(jLabel_Minist, null);
			jPanel_Inicio.add(jLabel_Medida, null);
			jPanel_Inicio.add(jLabel_Accao, null);
			jPanel_Inicio.add(jLabel_Aviso, null);
			jPanel_Inicio.add(jLabel_Testes, null);
		}
		return jPanel_Inicio;
	}
	
	/** 
	* This method initializes jPanel_Selected	
	 */
	private JPanel getJPanel_Selected() {
		if (jPanel_Selected == null) {
			jLabel_Selected = new JLabel();
			jLabel_Selected.setBounds(16, 20, 600, 162);
			jLabel_Selected.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Selected.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Selected.setFont(fmeFrame.letra_enorme);
			jPanel_Selected = new JPanel();
			jPanel_Selected.setLayout(null);
			// Starts 10 pixels below the header, which ends at 10 + 220 = 230. refresh later
			// replaces this y.
			jPanel_Selected.setBounds(15, 240, 640, 200);
			jPanel_Selected.setBorder(fmeFrame.bordo_gravado);
			jPanel_Selected.add(jLabel_Selected, null);
		}
		return jPanel_Selected;
	}

	/** 
	* This method initializes jPanel_Select	
	 */
	private JPanel getJPanel_Select() {
		if (jPanel_Select == null) {
			jLabel_Select = new JLabel();
			// set_params may move or hide this title through the first SELECT field.
			jLabel_Select.setText("Escolha as componentes que pretende incluir no pedido de apoio");
			jLabel_Select.setBounds(26, 22, 582, 18);
			jLabel_Select.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Select.setFont(fmeFrame.letra_titulo);
			jPanel_Select = new JPanel();
			jPanel_Select.setLayout(null);
			// Starting y is 240 + 200 + 10 = 450, which is 10 below the panel above.
			jPanel_Select.setBounds(15, 450, 640, 200);
			jPanel_Select.setBorder(fmeFrame.bordo_gravado);
			jPanel_Select.add(jLabel_Select, null);
			jPanel_Select.add(getJCheckBox_AgroInd(), null);
			jPanel_Select.add(getJCheckBox_AgroExp(), null);
			jPanel_Select.add(getJCheckBox_EntGest(), null);
			jPanel_Select.add(getJCheckBox_Jovem(), null);
		}
		return jPanel_Select;
	}
	
	/** 
	* This method initializes jCheckBox_AgroInd	
	 */
	public JCheckBox getJCheckBox_AgroInd() {
		if(jCheckBox_AgroInd == null) {
			jCheckBox_AgroInd = new JCheckBox();
			jCheckBox_AgroInd.setBounds(170, 56, 300, 18);
			jCheckBox_AgroInd.setText("Transformação e Comercialização de Produtos Agrícolas");
			jCheckBox_AgroInd.setFont(fmeFrame.letra);
			// AgroInd excludes EntGest and Jovem. The deselections fire those boxes' own
			// listeners, so mount_config can run several times for one click. The null check skips
			// it while no configuration exists.
			jCheckBox_AgroInd.addItemListener(new java.awt.event.ItemListener() { 
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					//se selecionar AgroInd, deseleciona EntGest e Jovem
					if (jCheckBox_AgroInd.isSelected()) {
						jCheckBox_EntGest.setSelected(false);
						jCheckBox_Jovem.setSelected(false);
					}
					if (CBData.Params != null) CBData.Params.mount_config(); 
				}
			});
		}
		return jCheckBox_AgroInd;
	}
	
	/** 
	* This method initializes jCheckBox_AgroExp	
	 */
	public JCheckBox getJCheckBox_AgroExp() {
		if(jCheckBox_AgroExp == null) {
			jCheckBox_AgroExp = new JCheckBox();
			jCheckBox_AgroExp.setBounds(170, 90, 300, 18);
			// No text or font is given here. set_params supplies both, choosing between the
			// one-line and the Jovem layouts.
			jCheckBox_AgroExp.addItemListener(new java.awt.event.ItemListener() { 
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					//se selecionar AgroExp, deseleciona EntGest
					if (jCheckBox_AgroExp.isSelected()) {
						jCheckBox_EntGest.setSelected(false);
					}
					if (CBData.Params != null) CBData.Params.mount_config(); 
				}
			});
		}
		return jCheckBox_AgroExp;
	}
	
	/** 
	* This method initializes jCheckBox_EntGest	
	 */
	public JCheckBox getJCheckBox_EntGest() {
		if(jCheckBox_EntGest == null) {
			jCheckBox_EntGest = new JCheckBox();
			jCheckBox_EntGest.setBounds(170, 124, 300, 18);
			jCheckBox_EntGest.setText("Entidade Gestora de Investimento Comum");
			jCheckBox_EntGest.setFont(fmeFrame.letra);
			// EntGest excludes all three other components.
			jCheckBox_EntGest.addItemListener(new java.awt.event.ItemListener() { 
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					//se selecionar EntGest, deseleciona as outras
					if (jCheckBox_EntGest.isSelected()) {
						jCheckBox_AgroInd.setSelected(false);
						jCheckBox_AgroExp.setSelected(false);
						jCheckBox_Jovem.setSelected(false);
					}
					if (CBData.Params != null) CBData.Params.mount_config(); 
				}
			});
		}
		return jCheckBox_EntGest;
	}
	
	/** 
	* This method initializes jCheckBox_Jovem	
	 */
	public JCheckBox getJCheckBox_Jovem() {
		if(jCheckBox_Jovem == null) {
			jCheckBox_Jovem = new JCheckBox();
			jCheckBox_Jovem.setBounds(170, 158, 300, 18);
			jCheckBox_Jovem.setText("Instalação de Jovem Agricultor");
			jCheckBox_Jovem.setFont(fmeFrame.letra);
			// Jovem excludes AgroInd and EntGest but can be combined with AgroExp, which matches
			// the combined-application wording set for AgroExp.
			jCheckBox_Jovem.addItemListener(new java.awt.event.ItemListener() { 
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					//se selecionar Jovem, deseleciona AgroInd e EntGest
					if (jCheckBox_Jovem.isSelected()) {
						jCheckBox_AgroInd.setSelected(false);
						jCheckBox_EntGest.setSelected(false);
					}
					if (CBData.Params != null) CBData.Params.mount_config(); 
				}
			});
		}
		return jCheckBox_Jovem;
	}
	
	/** 
	* This method initializes jPanel_SelectPIR	
	 */
	private JPanel getJPanel_SelectPIR() {
		if (jPanel_SelectPIR == null) {
			jLabel_SelectPIR = new JLabel();
			jLabel_SelectPIR.setBounds(12, 10, 210, 63);
			jLabel_SelectPIR.setFont(fmeFrame.letra_titulo);
			jLabel_SelectPIR.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_SelectPIR.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_SelectPIR.setBorder(fmeFrame.bordo_discreto);
			jPanel_SelectPIR = new JPanel();
			jPanel_SelectPIR.setLayout(null);
			// Starting y is 450 + 200 + 10 = 660.
			jPanel_SelectPIR.setBounds(15, 660, 640, 86);
			jPanel_SelectPIR.setBorder(fmeFrame.bordo_gravado);
			jPanel_SelectPIR.add(jLabel_SelectPIR, null);
			jPanel_SelectPIR.add(getJLabel_Promotor(), null);
			// jLabel_SelectPIR gets its text from jLabel_Selected in set_params.
			jPanel_SelectPIR.add(getJLabel_Nome(), null);		}
		return jPanel_SelectPIR;
	}
	
	/** 
	* This method initializes jLabel_Promotor	
	 */
	public JLabel getJLabel_Promotor() {
		if(jLabel_Promotor == null) {
			jLabel_Promotor = new JLabel();
			jLabel_Promotor.setBounds(250, 10, 80, 18);
			jLabel_Promotor.setFont(fmeFrame.letra_titulo);
			jLabel_Promotor.setText("Promotor:");
			// Starts hidden, and nothing on this page shows it again.
			jLabel_Promotor.setVisible(false);
		}
		return jLabel_Promotor;
	}

	/** 
	* This method initializes jLabel_Nome	
	 */
	public JLabel getJLabel_Nome() {
		if(jLabel_Nome == null) {
			jLabel_Nome = new JLabel();
			jLabel_Nome.setBounds(265, 34, 365, 18);
			jLabel_Nome.setFont(fmeFrame.letra_titulo);
		}
		return jLabel_Nome;
	}

	/** 
	* This method initializes jPanel_ObjectInv	
	 */
	private JPanel getJPanel_ObjectInv() {
		if (jPanel_ObjectInv == null) {
			jLabel_ObjectInv = new JLabel();
			jLabel_ObjectInv.setBounds(12, 10, 609, 18);
			jLabel_ObjectInv.setText("Objecto do Investimento");
			jLabel_ObjectInv.setFont(fmeFrame.letra_titulo);
			jPanel_ObjectInv = new JPanel();
			jPanel_ObjectInv.setLayout(null);
			// Starting y is 660 + 86 + 10 = 756.
			jPanel_ObjectInv.setBounds(15, 756, 640, 136);
			jPanel_ObjectInv.setBorder(fmeFrame.bordo_gravado);
			jPanel_ObjectInv.setName("objectinv_texto");
			jPanel_ObjectInv.add(jLabel_ObjectInv, null);
			jPanel_ObjectInv.add(getJScrollPane_ObjectInv(), null);
		}
		return jPanel_ObjectInv;
	}
	
	/** 
	* This method initializes jScrollPane_ObjectInv	
	 */
	public JScrollPane getJScrollPane_ObjectInv() {
		if(jScrollPane_ObjectInv == null) {
			jScrollPane_ObjectInv = new JScrollPane();
			jScrollPane_ObjectInv.setBounds(15, 36, 606, 84);
			jScrollPane_ObjectInv.setPreferredSize(new java.awt.Dimension(250,250));
			jScrollPane_ObjectInv.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_ObjectInv.setBorder(fmeFrame.bordo_simples);
			jScrollPane_ObjectInv.setViewportView(getJTextArea_ObjectInv());
		}
		return jScrollPane_ObjectInv;
	}
	
	/** 
	* This method initializes jTextArea_ObjectInv	
	 */
	public JTextArea getJTextArea_ObjectInv() {
		if(jTextArea_ObjectInv == null) {
			jTextArea_ObjectInv = new JTextArea();
			jTextArea_ObjectInv.setFont(fmeFrame.letra);
			jTextArea_ObjectInv.setLineWrap(true);
			jTextArea_ObjectInv.setWrapStyleWord(true);
			jTextArea_ObjectInv.setMargin(new Insets(5,5,5,5));
			// Keystrokes in the text are reported to the shared listener
			// CBRegisto_Params.alterado.
			jTextArea_ObjectInv.addKeyListener(CBRegisto_Params.alterado);
		}
		return jTextArea_ObjectInv;
	}

	/** 
	* This method initializes jPanel_Fundament	
	 */
	private JPanel getJPanel_Fundament() {
		if (jPanel_Fundament == null) {
			jLabel_Fundament = new JLabel();
			jLabel_Fundament.setBounds(12, 10, 609, 34);
			// The HTML line break splits the heading over two lines, which is why the label is 34
			// pixels tall. The non-breaking space indents the second line.
			jLabel_Fundament.setText("<html>Descrição dos fundamentos justificativos para ser considerado PIR,<br>&nbsp;" +
									 "em conformidade com o disposto no nº 1 do artº 10 da Portaria nº 289-A/2008, de 11 de Abril</html>");
			jLabel_Fundament.setFont(fmeFrame.letra_titulo);
			jPanel_Fundament = new JPanel();
			jPanel_Fundament.setLayout(null);
			// Starting y is 756 + 136 + 10 = 902.
			jPanel_Fundament.setBounds(15, 902, 640, 236);
			jPanel_Fundament.setBorder(fmeFrame.bordo_gravado);
			jPanel_Fundament.setName("fundament_texto");
			jPanel_Fundament.add(jLabel_Fundament, null);
			jPanel_Fundament.add(getJScrollPane_Fundament(), null);
		}
		return jPanel_Fundament;
	}
	
	/** 
	* This method initializes jScrollPane_Fundament	
	 */
	public JScrollPane getJScrollPane_Fundament() {
		if(jScrollPane_Fundament == null) {
			jScrollPane_Fundament = new JScrollPane();
			jScrollPane_Fundament.setBounds(15, 52, 606, 168);
			jScrollPane_Fundament.setPreferredSize(new java.awt.Dimension(250,250));
			jScrollPane_Fundament.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Fundament.setBorder(fmeFrame.bordo_simples);
			jScrollPane_Fundament.setViewportView(getJTextArea_Fundament());
		}
		return jScrollPane_Fundament;
	}
	
	/** 
	* This method initializes jTextArea_Fundament	
	 */
	public JTextArea getJTextArea_Fundament() {
		if(jTextArea_Fundament == null) {
			jTextArea_Fundament = new JTextArea();
			jTextArea_Fundament.setFont(fmeFrame.letra);
			jTextArea_Fundament.setLineWrap(true);
			jTextArea_Fundament.setWrapStyleWord(true);
			jTextArea_Fundament.setMargin(new Insets(5,5,5,5));
			// Registered with the same shared key listener as the object text area.
			jTextArea_Fundament.addKeyListener(CBRegisto_Params.alterado);
		}
		return jTextArea_Fundament;
	}

	//SPOOL
	
	/** 
	* Manages the printing of the current page
	 */
	public void print_page() { 
        //Titulo
    	String caption = fmeFrame.Paginas.getCaption();
        //set_print
        print_handler = new CHPrint(this);
        // start is called before the scale, margins and texts are set on the handler.
        print_handler.start();
        print_handler.dx_expand = 0;
        // With dx_expand at 0, w equals the header width of 640, so the page is scaled to the
        // width 1.05 × 640 = 672.
        int w = jPanel_Inicio.getWidth() + print_handler.dx_expand;
        print_handler.scaleToWidth((int)(1.05 * w));
        print_handler.margem_x = 10;
        print_handler.margem_y = 50;
        //header
        print_handler.header = _lib.get_titulo(caption);
        print_handler.footer_medida = "Formulário PRODER";
        print_handler.footer_pag = _lib.get_pagina(caption);
        // No promoter name is printed in the footer of this page.
        print_handler.footer_promotor = null;
        //imprime
        print_handler.print_page();	
	}

	/**
	 * Relies on print_handler having been created by an earlier print_page call.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) { return print_handler.print(g,pf,pageIndex); }

	//VALIDACAO

	/** 
	* Limpa tabelas
	 */
	public void clear_page() { CBData.Params.clear(); CBData.Params.extract(); }
	
	/**
	* Manages the validation of the page
	* @return grupo de validação da página
	 */
	public CHValid_Grp validar_pg() {
		// The group is labelled with the caption of the "Params" page.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Params"));
		// Outside PIR mode the page contributes an empty group, so nothing on it is validated.
		if (mostra_pir) {
			// The notice text from the header is passed as the second argument, with null as the
			// first.
			grp.add_grp(CBData.Params.validar(null,jLabel_Aviso.getText()));		    	
		}
		return grp;
	}	

	
}
