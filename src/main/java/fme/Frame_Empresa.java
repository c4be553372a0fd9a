/*
 * Builds the promoter identification page as four bordered panels stacked in a fixed layout:
 * application year, promoter identity and VAT regime, the person responsible, and financial
 * autonomy figures. Every field is created lazily by its getter, and the panel builders call those
 * getters. As a result, the constructor leaves the whole tree built, and each public getter
 * returns the same component from then on. Two ButtonGroups make the VAT and interim-balance
 * checkboxes act as single-choice sets, each with a hidden extra member. Clearing resets
 * DadosGerais, Promotor and AutoFin together; validation always checks the first two and checks
 * AutoFin only under a condition.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Página de identificação do promotor (Promotor, DadosGerais, AutoFin)
 */
public class Frame_Empresa extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;

	private JPanel jPanel_Cand = null;
	private JLabel jLabel_Cand = null;
	private JTextField jTextField_AnoCand = null;

	private JPanel jPanel_Promotor = null;
	private JLabel jLabel_Promotor = null;
	private JLabel jLabel_Nome = null;
	private JTextField jTextField_Nome = null;
	private JLabel jLabel_IniCont = null;
	private JTextField jTextField_IniCont = null;
	private JLabel jLabel_IniContFmt = null;
	private JLabel jLabel_Nif = null;
	private JTextField jTextField_Nif = null;
	private JLabel jLabel_RegIva = null;
	private JCheckBox jCheckBox_RegIva_Normal = null;
	private JCheckBox jCheckBox_RegIva_ProRata = null;
	private JCheckBox jCheckBox_RegIva_Isento = null;
	/**
	 * Never placed on a panel but added to the VAT group; selecting it deselects the three visible
	 * choices, leaving no visible selection.
	 */
	public JCheckBox jCheckBox_RegIva_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_RegIva = null;
	private JLabel jLabel_ProRata = null;
	private JTextField jTextField_ProRata = null;

	private JPanel jPanel_Resp = null;
	private JLabel jLabel_Resp = null;
	private JLabel jLabel_RespNome = null;
	private JTextField jTextField_RespNome = null;
	private JLabel jLabel_RespFunc = null;
	private JTextField jTextField_RespFunc = null;
	private JLabel jLabel_RespTel = null;
	private JTextField jTextField_RespTel = null;
	private JLabel jLabel_RespEMail = null;
	private JTextField jTextField_RespEMail = null;

	private JPanel jPanel_AutoFin = null;
	private JLabel jLabel_AutoFin = null;
	private JLabel jLabel_BI = null;
	private JCheckBox jCheckBox_BI_Sim = null;
	private JCheckBox jCheckBox_BI_Nao = null;
	/**
	 * Plays the same hidden role in the balance group: selecting it clears both Sim and Não.
	 */
	public JCheckBox jCheckBox_BI_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_BI = null;
	private JLabel jLabel_DataBI = null;
	private JTextField jTextField_DataBI = null;
	private JLabel jLabel_AnoBal = null;
	private JTextField jTextField_AnoBal = null;
	private JLabel jLabel_Activo = null;
	private JTextField jTextField_Activo = null;
	private JLabel jLabel_CapProp = null;
	private JTextField jTextField_CapProp = null;
	private JLabel jLabel_Sup = null;
	private JTextField jTextField_Sup = null;

	public Frame_Empresa() {
		super();
		// All components exist once initialize returns, so the public getters and set_intercalar
		// are usable right after construction.
		initialize();
	}

	private void initialize() {
		// Height 520 fits the last panel, which starts at y 376 and is 128 high, ending at 504,
		// plus a 16-pixel bottom margin.
		this.setSize(670, 520);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// titulo copies the heading text, so this must run after getJContentPane has created
		// jLabel_PAG.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   EMPRESA PROMOTORA");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			// Panels are stacked with 10-pixel gaps: 50–90, 100–228, 238–366 and 376–504.
			jContentPane.add(getJPanel_Cand(), null);
			jContentPane.add(getJPanel_Promotor(), null);
			jContentPane.add(getJPanel_Resp(), null);
			jContentPane.add(getJPanel_AutoFin(), null);
		}
		return jContentPane;
	}

	// Ano de candidatura (DadosGerais)
	private JPanel getJPanel_Cand() {
		if (jPanel_Cand == null) {
			jLabel_Cand = new JLabel();
			jLabel_Cand.setBounds(12, 10, 200, 18);
			jLabel_Cand.setText("Ano de Candidatura");
			jLabel_Cand.setFont(fmeFrame.letra_titulo);
			jPanel_Cand = new JPanel();
			jPanel_Cand.setLayout(null);
			// Only 40 high since it holds a single row; the heading and the year field share y 10.
			jPanel_Cand.setBounds(15, 50, 640, 40);
			jPanel_Cand.setBorder(fmeFrame.bordo_gravado);
			jPanel_Cand.add(jLabel_Cand, null);
			jPanel_Cand.add(getJTextField_AnoCand(), null);
		}
		return jPanel_Cand;
	}

	public JTextField getJTextField_AnoCand() {
		if (jTextField_AnoCand == null) {
			jTextField_AnoCand = new JTextField();
			// Sits on the heading row, to the right of the 200-pixel label, rather than on a row
			// of its own.
			jTextField_AnoCand.setBounds(220, 10, 60, 18);
			jTextField_AnoCand.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoCand.setHorizontalAlignment(JTextField.CENTER);
			jTextField_AnoCand.setFont(fmeFrame.letra);
		}
		return jTextField_AnoCand;
	}

	// Promotor
	private JPanel getJPanel_Promotor() {
		if (jPanel_Promotor == null) {
			jLabel_Promotor = new JLabel();
			jLabel_Promotor.setBounds(12, 10, 301, 18);
			jLabel_Promotor.setText("Identificação do Promotor");
			jLabel_Promotor.setFont(fmeFrame.letra_titulo);
			jLabel_Nome = new JLabel();
			// Field rows sit 28 pixels apart at y 38, 66 and 94, which is the 18-pixel field
			// height plus a 10-pixel gap; the other panels reuse the same grid.
			jLabel_Nome.setBounds(14, 38, 150, 18);
			jLabel_Nome.setText("Nome ou Designação Social");
			jLabel_Nome.setFont(fmeFrame.letra);
			jLabel_IniCont = new JLabel();
			jLabel_IniCont.setBounds(14, 66, 190, 18);
			jLabel_IniCont.setText("Data de Início da Contabilidade");
			jLabel_IniCont.setFont(fmeFrame.letra);
			jLabel_IniContFmt = new JLabel();
			jLabel_IniContFmt.setBounds(294, 66, 90, 18);
			// Hint shown next to the date field for the expected format; the field itself does no
			// parsing here.
			jLabel_IniContFmt.setText("(aaaa-mm-dd)");
			jLabel_IniContFmt.setFont(fmeFrame.letra);
			jLabel_Nif = new JLabel();
			jLabel_Nif.setBounds(430, 66, 100, 18);
			jLabel_Nif.setText("NIF");
			jLabel_Nif.setFont(fmeFrame.letra);
			jLabel_RegIva = new JLabel();
			jLabel_RegIva.setBounds(14, 94, 90, 18);
			jLabel_RegIva.setText("Regime de IVA");
			jLabel_RegIva.setFont(fmeFrame.letra);
			jLabel_ProRata = new JLabel();
			jLabel_ProRata.setBounds(430, 94, 100, 18);
			jLabel_ProRata.setText("Pro-rata (%)");
			jLabel_ProRata.setFont(fmeFrame.letra);
			jPanel_Promotor = new JPanel();
			jPanel_Promotor.setLayout(null);
			// Placed at y 100, 10 pixels below the 40-pixel year panel, and 128 high for the
			// heading plus three field rows.
			jPanel_Promotor.setBounds(15, 100, 640, 128);
			jPanel_Promotor.setBorder(fmeFrame.bordo_gravado);
			jPanel_Promotor.add(jLabel_Promotor, null);
			jPanel_Promotor.add(jLabel_Nome, null);
			jPanel_Promotor.add(getJTextField_Nome(), null);
			jPanel_Promotor.add(jLabel_IniCont, null);
			jPanel_Promotor.add(getJTextField_IniCont(), null);
			jPanel_Promotor.add(jLabel_IniContFmt, null);
			jPanel_Promotor.add(jLabel_Nif, null);
			jPanel_Promotor.add(getJTextField_Nif(), null);
			jPanel_Promotor.add(jLabel_RegIva, null);
			jPanel_Promotor.add(getJCheckBox_RegIva_Normal(), null);
			jPanel_Promotor.add(getJCheckBox_RegIva_ProRata(), null);
			jPanel_Promotor.add(getJCheckBox_RegIva_Isento(), null);
			// Must follow the three checkbox getters: the group adds the fields directly instead
			// of calling their getters, so they must already be created.
			getJButtonGroup_RegIva();
			jPanel_Promotor.add(jLabel_ProRata, null);
			jPanel_Promotor.add(getJTextField_ProRata(), null);
		}
		return jPanel_Promotor;
	}

	public JTextField getJTextField_Nome() {
		if (jTextField_Nome == null) {
			jTextField_Nome = new JTextField();
			// Starts at x 168, after the 150-pixel label, and runs to x 624, the right edge most
			// field rows in this frame end at.
			jTextField_Nome.setBounds(168, 38, 456, 18);
			jTextField_Nome.setBorder(fmeFrame.bordo_simples);
			jTextField_Nome.setFont(fmeFrame.letra);
		}
		return jTextField_Nome;
	}

	public JTextField getJTextField_IniCont() {
		if (jTextField_IniCont == null) {
			jTextField_IniCont = new JTextField();
			// Ends at x 289, leaving 5 pixels before the format hint at x 294.
			jTextField_IniCont.setBounds(208, 66, 81, 18);
			jTextField_IniCont.setBorder(fmeFrame.bordo_simples);
			jTextField_IniCont.setFont(fmeFrame.letra);
		}
		return jTextField_IniCont;
	}

	public JTextField getJTextField_Nif() {
		if (jTextField_Nif == null) {
			jTextField_Nif = new JTextField();
			// The NIF field shares row 66 with the accounting start date, on the right at x 534.
			jTextField_Nif.setBounds(534, 66, 90, 18);
			jTextField_Nif.setBorder(fmeFrame.bordo_simples);
			jTextField_Nif.setFont(fmeFrame.letra);
		}
		return jTextField_Nif;
	}

	public JCheckBox getJCheckBox_RegIva_Normal() {
		if (jCheckBox_RegIva_Normal == null) {
			jCheckBox_RegIva_Normal = new JCheckBox();
			// The three options sit side by side at x 108, 188 and 268, each 80 wide, so they
			// touch without overlapping.
			jCheckBox_RegIva_Normal.setBounds(108, 94, 80, 18);
			jCheckBox_RegIva_Normal.setText("Normal");
			jCheckBox_RegIva_Normal.setFont(fmeFrame.letra);
		}
		return jCheckBox_RegIva_Normal;
	}

	public JCheckBox getJCheckBox_RegIva_ProRata() {
		if (jCheckBox_RegIva_ProRata == null) {
			jCheckBox_RegIva_ProRata = new JCheckBox();
			jCheckBox_RegIva_ProRata.setBounds(188, 94, 80, 18);
			jCheckBox_RegIva_ProRata.setText("Pro-rata");
			jCheckBox_RegIva_ProRata.setFont(fmeFrame.letra);
		}
		return jCheckBox_RegIva_ProRata;
	}

	public JCheckBox getJCheckBox_RegIva_Isento() {
		if (jCheckBox_RegIva_Isento == null) {
			jCheckBox_RegIva_Isento = new JCheckBox();
			jCheckBox_RegIva_Isento.setBounds(268, 94, 80, 18);
			jCheckBox_RegIva_Isento.setText("Isento");
			jCheckBox_RegIva_Isento.setFont(fmeFrame.letra);
		}
		return jCheckBox_RegIva_Isento;
	}

	private ButtonGroup getJButtonGroup_RegIva() {
		if (jButtonGroup_RegIva == null) {
			// A ButtonGroup allows at most one selected member, which turns these checkboxes into
			// single-choice options while they keep the checkbox look.
			jButtonGroup_RegIva = new ButtonGroup();
			jButtonGroup_RegIva.add(jCheckBox_RegIva_Normal);
			jButtonGroup_RegIva.add(jCheckBox_RegIva_ProRata);
			jButtonGroup_RegIva.add(jCheckBox_RegIva_Isento);
			jButtonGroup_RegIva.add(jCheckBox_RegIva_Clear);
		}
		return jButtonGroup_RegIva;
	}

	public JTextField getJTextField_ProRata() {
		if (jTextField_ProRata == null) {
			jTextField_ProRata = new JTextField();
			// Aligned under the NIF field at x 534 and right-aligned like the other numeric fields
			// on this page.
			jTextField_ProRata.setBounds(534, 94, 90, 18);
			jTextField_ProRata.setBorder(fmeFrame.bordo_simples);
			jTextField_ProRata.setHorizontalAlignment(JTextField.RIGHT);
			jTextField_ProRata.setFont(fmeFrame.letra);
		}
		return jTextField_ProRata;
	}

	// Responsável (Promotor)
	private JPanel getJPanel_Resp() {
		if (jPanel_Resp == null) {
			jLabel_Resp = new JLabel();
			jLabel_Resp.setBounds(12, 10, 301, 18);
			jLabel_Resp.setText("Responsável pela Candidatura");
			jLabel_Resp.setFont(fmeFrame.letra_titulo);
			jLabel_RespNome = new JLabel();
			jLabel_RespNome.setBounds(14, 38, 60, 18);
			jLabel_RespNome.setText("Nome");
			jLabel_RespNome.setFont(fmeFrame.letra);
			jLabel_RespFunc = new JLabel();
			jLabel_RespFunc.setBounds(14, 66, 60, 18);
			jLabel_RespFunc.setText("Função");
			jLabel_RespFunc.setFont(fmeFrame.letra);
			jLabel_RespTel = new JLabel();
			jLabel_RespTel.setBounds(14, 94, 60, 18);
			jLabel_RespTel.setText("Telefone");
			jLabel_RespTel.setFont(fmeFrame.letra);
			jLabel_RespEMail = new JLabel();
			// The e-mail label shares the telephone row; the phone field ends at x 228 and this
			// label starts at x 250.
			jLabel_RespEMail.setBounds(250, 94, 50, 18);
			jLabel_RespEMail.setText("E-mail");
			jLabel_RespEMail.setFont(fmeFrame.letra);
			jPanel_Resp = new JPanel();
			jPanel_Resp.setLayout(null);
			// Same 128-pixel height as the promoter panel, with 60-pixel labels and fields
			// starting at x 78.
			jPanel_Resp.setBounds(15, 238, 640, 128);
			jPanel_Resp.setBorder(fmeFrame.bordo_gravado);
			jPanel_Resp.add(jLabel_Resp, null);
			jPanel_Resp.add(jLabel_RespNome, null);
			jPanel_Resp.add(getJTextField_RespNome(), null);
			jPanel_Resp.add(jLabel_RespFunc, null);
			jPanel_Resp.add(getJTextField_RespFunc(), null);
			jPanel_Resp.add(jLabel_RespTel, null);
			jPanel_Resp.add(getJTextField_RespTel(), null);
			jPanel_Resp.add(jLabel_RespEMail, null);
			jPanel_Resp.add(getJTextField_RespEMail(), null);
		}
		return jPanel_Resp;
	}

	public JTextField getJTextField_RespNome() {
		if (jTextField_RespNome == null) {
			jTextField_RespNome = new JTextField();
			jTextField_RespNome.setBounds(78, 38, 546, 18);
			jTextField_RespNome.setBorder(fmeFrame.bordo_simples);
			jTextField_RespNome.setFont(fmeFrame.letra);
		}
		return jTextField_RespNome;
	}

	public JTextField getJTextField_RespFunc() {
		if (jTextField_RespFunc == null) {
			jTextField_RespFunc = new JTextField();
			jTextField_RespFunc.setBounds(78, 66, 546, 18);
			jTextField_RespFunc.setBorder(fmeFrame.bordo_simples);
			jTextField_RespFunc.setFont(fmeFrame.letra);
		}
		return jTextField_RespFunc;
	}

	public JTextField getJTextField_RespTel() {
		if (jTextField_RespTel == null) {
			jTextField_RespTel = new JTextField();
			jTextField_RespTel.setBounds(78, 94, 150, 18);
			jTextField_RespTel.setBorder(fmeFrame.bordo_simples);
			jTextField_RespTel.setFont(fmeFrame.letra);
		}
		return jTextField_RespTel;
	}

	public JTextField getJTextField_RespEMail() {
		if (jTextField_RespEMail == null) {
			jTextField_RespEMail = new JTextField();
			jTextField_RespEMail.setBounds(304, 94, 320, 18);
			jTextField_RespEMail.setBorder(fmeFrame.bordo_simples);
			jTextField_RespEMail.setFont(fmeFrame.letra);
		}
		return jTextField_RespEMail;
	}

	// Autonomia financeira (AutoFin)
	private JPanel getJPanel_AutoFin() {
		if (jPanel_AutoFin == null) {
			jLabel_AutoFin = new JLabel();
			jLabel_AutoFin.setBounds(12, 10, 301, 18);
			jLabel_AutoFin.setText("Autonomia Financeira");
			jLabel_AutoFin.setFont(fmeFrame.letra_titulo);
			jLabel_BI = new JLabel();
			// The question label is 260 wide so the Sim and Não boxes can follow directly at x
			// 274.
			jLabel_BI.setBounds(14, 38, 260, 18);
			jLabel_BI.setText("Balanço Intercalar certificado por um ROC ?");
			jLabel_BI.setFont(fmeFrame.letra);
			jLabel_DataBI = new JLabel();
			jLabel_DataBI.setBounds(390, 38, 150, 18);
			jLabel_DataBI.setText("Data do Balanço Intercalar");
			jLabel_DataBI.setFont(fmeFrame.letra);
			// Starts disabled to match the date field; set_intercalar turns both on or off
			// together.
			jLabel_DataBI.setEnabled(false);
			jLabel_AnoBal = new JLabel();
			jLabel_AnoBal.setBounds(14, 66, 150, 18);
			jLabel_AnoBal.setText("Ano das Últimas Contas");
			jLabel_AnoBal.setFont(fmeFrame.letra);
			jLabel_Activo = new JLabel();
			jLabel_Activo.setBounds(14, 94, 90, 18);
			jLabel_Activo.setText("Activo Líquido");
			jLabel_Activo.setFont(fmeFrame.letra);
			jLabel_CapProp = new JLabel();
			jLabel_CapProp.setBounds(220, 94, 90, 18);
			jLabel_CapProp.setText("Capital Próprio");
			jLabel_CapProp.setFont(fmeFrame.letra);
			jLabel_Sup = new JLabel();
			// The supplies label at x 430 lines up with the NIF and pro-rata labels in the
			// promoter panel.
			jLabel_Sup.setBounds(430, 94, 90, 18);
			jLabel_Sup.setText("Suprimentos");
			jLabel_Sup.setFont(fmeFrame.letra);
			jPanel_AutoFin = new JPanel();
			jPanel_AutoFin.setLayout(null);
			// Starts at y 376, 10 pixels below the responsible panel, which ends at 366.
			jPanel_AutoFin.setBounds(15, 376, 640, 128);
			jPanel_AutoFin.setBorder(fmeFrame.bordo_gravado);
			jPanel_AutoFin.add(jLabel_AutoFin, null);
			jPanel_AutoFin.add(jLabel_BI, null);
			jPanel_AutoFin.add(getJCheckBox_BI_Sim(), null);
			jPanel_AutoFin.add(getJCheckBox_BI_Nao(), null);
			// As with the VAT group, this must come after getJCheckBox_BI_Sim and
			// getJCheckBox_BI_Nao have created their fields.
			getJButtonGroup_BI();
			jPanel_AutoFin.add(jLabel_DataBI, null);
			jPanel_AutoFin.add(getJTextField_DataBI(), null);
			jPanel_AutoFin.add(jLabel_AnoBal, null);
			jPanel_AutoFin.add(getJTextField_AnoBal(), null);
			jPanel_AutoFin.add(jLabel_Activo, null);
			jPanel_AutoFin.add(getJTextField_Activo(), null);
			jPanel_AutoFin.add(jLabel_CapProp, null);
			jPanel_AutoFin.add(getJTextField_CapProp(), null);
			jPanel_AutoFin.add(jLabel_Sup, null);
			jPanel_AutoFin.add(getJTextField_Sup(), null);
		}
		return jPanel_AutoFin;
	}

	public JCheckBox getJCheckBox_BI_Sim() {
		if (jCheckBox_BI_Sim == null) {
			jCheckBox_BI_Sim = new JCheckBox();
			// Sim and Não are 50 wide each, so they sit back to back from x 274 to 374, before the
			// date label at x 390.
			jCheckBox_BI_Sim.setBounds(274, 38, 50, 18);
			jCheckBox_BI_Sim.setText("Sim");
			jCheckBox_BI_Sim.setFont(fmeFrame.letra);
		}
		return jCheckBox_BI_Sim;
	}

	public JCheckBox getJCheckBox_BI_Nao() {
		if (jCheckBox_BI_Nao == null) {
			jCheckBox_BI_Nao = new JCheckBox();
			jCheckBox_BI_Nao.setBounds(324, 38, 50, 18);
			jCheckBox_BI_Nao.setText("Não");
			jCheckBox_BI_Nao.setFont(fmeFrame.letra);
		}
		return jCheckBox_BI_Nao;
	}

	private ButtonGroup getJButtonGroup_BI() {
		if (jButtonGroup_BI == null) {
			jButtonGroup_BI = new ButtonGroup();
			jButtonGroup_BI.add(jCheckBox_BI_Sim);
			jButtonGroup_BI.add(jCheckBox_BI_Nao);
			jButtonGroup_BI.add(jCheckBox_BI_Clear);
		}
		return jButtonGroup_BI;
	}

	public JTextField getJTextField_DataBI() {
		if (jTextField_DataBI == null) {
			jTextField_DataBI = new JTextField();
			jTextField_DataBI.setBounds(543, 38, 81, 18);
			jTextField_DataBI.setBorder(fmeFrame.bordo_simples);
			jTextField_DataBI.setFont(fmeFrame.letra);
			// Disabled from the start, so no interim-balance date can be typed until
			// set_intercalar(true) is called.
			jTextField_DataBI.setEnabled(false);
		}
		return jTextField_DataBI;
	}

	public JTextField getJTextField_AnoBal() {
		if (jTextField_AnoBal == null) {
			jTextField_AnoBal = new JTextField();
			// Centered like the application-year field, as both hold a year.
			jTextField_AnoBal.setBounds(168, 66, 60, 18);
			jTextField_AnoBal.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoBal.setHorizontalAlignment(JTextField.CENTER);
			jTextField_AnoBal.setFont(fmeFrame.letra);
		}
		return jTextField_AnoBal;
	}

	public JTextField getJTextField_Activo() {
		if (jTextField_Activo == null) {
			jTextField_Activo = new JTextField();
			jTextField_Activo.setBounds(108, 94, 100, 18);
			jTextField_Activo.setBorder(fmeFrame.bordo_simples);
			// The three money fields share row 94 at x 108, 314 and 524, each 100 wide.
			jTextField_Activo.setHorizontalAlignment(JTextField.RIGHT);
			jTextField_Activo.setFont(fmeFrame.letra);
		}
		return jTextField_Activo;
	}

	public JTextField getJTextField_CapProp() {
		if (jTextField_CapProp == null) {
			jTextField_CapProp = new JTextField();
			jTextField_CapProp.setBounds(314, 94, 100, 18);
			jTextField_CapProp.setBorder(fmeFrame.bordo_simples);
			jTextField_CapProp.setHorizontalAlignment(JTextField.RIGHT);
			jTextField_CapProp.setFont(fmeFrame.letra);
		}
		return jTextField_CapProp;
	}

	public JTextField getJTextField_Sup() {
		if (jTextField_Sup == null) {
			jTextField_Sup = new JTextField();
			jTextField_Sup.setBounds(524, 94, 100, 18);
			jTextField_Sup.setBorder(fmeFrame.bordo_simples);
			jTextField_Sup.setHorizontalAlignment(JTextField.RIGHT);
			jTextField_Sup.setFont(fmeFrame.letra);
		}
		return jTextField_Sup;
	}

	// Só com Balanço Intercalar se preenche a data
	public void set_intercalar(boolean b) {
		jLabel_DataBI.setEnabled(b);
		jTextField_DataBI.setEnabled(b);
		// When disabled, the field takes the panel's background instead of white so it reads as
		// inactive. getJPanel_AutoFin only returns the existing panel here, since the constructor
		// already built it.
		jTextField_DataBI.setBackground(b ? Color.WHITE : getJPanel_AutoFin().getBackground());
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.dx_expand = 0;
		// Scaled to the promoter panel's width of 640, giving 672; all four panels share that
		// width, so any of them would give the same result.
		int w = jPanel_Promotor.getWidth() + print_handler.dx_expand;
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
		// Uses the handler stored by the last print_page call, so print_page must run first.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// Clears the three data blocks that validar_pg checks.
		CBData.DadosGerais.clear();
		CBData.Promotor.clear();
		CBData.AutoFin.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Empresa"));
		// Each block is validated with its panel heading text, and the results are gathered into
		// one group under the caption for "Empresa".
		grp.add_grp(CBData.DadosGerais.validar(null, jLabel_Cand.getText()));
		grp.add_grp(CBData.Promotor.validar(null, jLabel_Promotor.getText()));
		// As regras da autonomia financeira dependem do ano de candidatura e do projecto agro-industrial
		if (!CBData.DadosGerais.getByName("ano_cand").isEmpty() && CBData.ProjInd.started)
			grp.add_grp(CBData.AutoFin.validar(null, jLabel_AutoFin.getText()));
		// When ano_cand is empty or ProjInd has not started, the group holds no AutoFin results at
		// all, whatever the autonomy fields contain.
		return grp;
	}
}
