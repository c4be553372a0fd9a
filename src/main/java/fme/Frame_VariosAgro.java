/*
 * Builds a 670x560 form of three stacked panels: the farmer's gender, birth date, income share and
 * days worked before and after the investment; whether someone else runs the farm and that
 * person's contacts; and qualification, bookkeeping and cooperative membership. Each either/or
 * pair of check boxes shares a ButtonGroup with a public hidden "Clear" box, so selecting that box
 * empties the visible choice. set_params reads the INDIVIDUAL parameter to title the first panel
 * Agricultor or Responsável, and that title also labels the first validation group. All three
 * panels clear and validate through the single CBData.Agricultor object, and print_page must run
 * before print, which delegates to the handler it builds.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Página do agricultor: género, idade, rendimentos, responsável, qualificação
 */
public class Frame_VariosAgro extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;

	private JPanel jPanel_Agricultor = null;
	private JLabel jLabel_Agricultor = null;
	private JLabel jLabel_Sexo = null;
	private JCheckBox jCheckBox_Sexo_M = null;
	private JCheckBox jCheckBox_Sexo_F = null;
	/**
	 * Hidden third member of the gender group: setting it selected makes the group deselect M and
	 * F. It is never added to a panel, and is created at declaration rather than lazily because
	 * getJButtonGroup_Sexo adds it during initialize, and field initializers run before the
	 * constructor body.
	 */
	public JCheckBox jCheckBox_Sexo_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_Sexo = null;
	private JLabel jLabel_Nasceu = null;
	private JTextField jTextField_Nasceu = null;
	private JLabel jLabel_NasceuFmt = null;
	private JLabel jLabel_Rend = null;
	private JCheckBox jCheckBox_Rend_Mais = null;
	private JCheckBox jCheckBox_Rend_Menos = null;
	/**
	 * Hidden clearing member of the income group, in the same role as jCheckBox_Sexo_Clear.
	 */
	public JCheckBox jCheckBox_Rend_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_Rend = null;
	private JLabel jLabel_Tempo = null;
	private JLabel jLabel_TempAntes = null;
	private JTextField jTextField_TempAntes = null;
	private JLabel jLabel_TempDepois = null;
	private JTextField jTextField_TempDepois = null;

	private JPanel jPanel_Resp = null;
	private JLabel jLabel_Resp = null;
	private JLabel jLabel_Difere = null;
	private JCheckBox jCheckBox_Difere_Sim = null;
	private JCheckBox jCheckBox_Difere_Nao = null;
	/**
	 * Hidden clearing member of the "different manager" group.
	 */
	public JCheckBox jCheckBox_Difere_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_Difere = null;
	private JLabel jLabel_RespNome = null;
	private JTextField jTextField_RespNome = null;
	private JLabel jLabel_RespFunc = null;
	private JTextField jTextField_RespFunc = null;
	private JLabel jLabel_RespMovel = null;
	private JTextField jTextField_RespMovel = null;
	private JLabel jLabel_RespEMail = null;
	private JTextField jTextField_RespEMail = null;

	private JPanel jPanel_Outros = null;
	private JLabel jLabel_Outros = null;
	private JLabel jLabel_Qual = null;
	/**
	 * The three qualification boxes join no ButtonGroup, so any combination of them may be ticked.
	 */
	private JCheckBox jCheckBox_Qual1 = null;
	private JCheckBox jCheckBox_Qual2 = null;
	private JCheckBox jCheckBox_Qual3 = null;
	// comum às 3 qualificações (podem ser várias)
	public JCheckBox jCheckBox_Qual_Clear = new JCheckBox();
	private JLabel jLabel_Contab = null;
	private JCheckBox jCheckBox_Contab_Sim = null;
	private JCheckBox jCheckBox_Contab_Nao = null;
	/**
	 * Hidden clearing member of the bookkeeping group.
	 */
	public JCheckBox jCheckBox_Contab_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_Contab = null;
	private JLabel jLabel_Coop = null;
	private JCheckBox jCheckBox_Coop_Sim = null;
	private JCheckBox jCheckBox_Coop_Nao = null;
	/**
	 * Hidden clearing member of the cooperative group.
	 */
	public JCheckBox jCheckBox_Coop_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_Coop = null;

	// promotor em nome individual (Agricultor) ou sociedade (Responsável)
	public boolean individual = true;

	public Frame_VariosAgro() {
		super();
		initialize();
	}

	public void set_params(HashMap params) {
		super.set_params(params);
		// A missing INDIVIDUAL entry counts as individual, "S" is individual, and any other
		// string, such as "N", is not; a value that is not a String throws ClassCastException at
		// the cast.
		individual = params.get("INDIVIDUAL") == null || ((String) params.get("INDIVIDUAL")).equals("S");
		// validar_pg passes this label's text to validar_1, so changing it also renames the first
		// validation group.
		jLabel_Agricultor.setText(individual ? "Agricultor" : "Responsável");
	}

	private void initialize() {
		// The last panel ends at 374 + 162 = 536, leaving 24 px below it.
		this.setSize(670, 560);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// jLabel_PAG is only created inside getJContentPane, so this line must follow
		// setContentPane.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   CARACTERIZAÇÃO DO AGRICULTOR");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			// Panels stack 10 px apart at y 50, 212 and 374: 50 + 152 + 10 = 212 and 212 + 152 +
			// 10 = 374.
			jContentPane.add(getJPanel_Agricultor(), null);
			jContentPane.add(getJPanel_Resp(), null);
			jContentPane.add(getJPanel_Outros(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Agricultor() {
		if (jPanel_Agricultor == null) {
			jLabel_Agricultor = new JLabel();
			jLabel_Agricultor.setBounds(12, 10, 301, 18);
			jLabel_Agricultor.setText("Agricultor");
			jLabel_Agricultor.setFont(fmeFrame.letra_titulo);
			// First-panel rows sit at y 38, 66, 94 and 120; labels start at x 14 and controls
			// mostly at x 170, 300 and 430.
			jLabel_Sexo = new JLabel();
			jLabel_Sexo.setBounds(14, 38, 150, 18);
			jLabel_Sexo.setText("Género");
			jLabel_Sexo.setFont(fmeFrame.letra);
			jLabel_Nasceu = new JLabel();
			jLabel_Nasceu.setBounds(300, 38, 125, 18);
			jLabel_Nasceu.setText("Data de Nascimento");
			jLabel_Nasceu.setFont(fmeFrame.letra);
			jLabel_NasceuFmt = new JLabel();
			// Only shows the expected aaaa-mm-dd format; nothing in this class checks the typed
			// date.
			jLabel_NasceuFmt.setBounds(515, 38, 90, 18);
			jLabel_NasceuFmt.setText("(aaaa-mm-dd)");
			jLabel_NasceuFmt.setFont(fmeFrame.letra);
			jLabel_Rend = new JLabel();
			jLabel_Rend.setBounds(14, 66, 250, 18);
			jLabel_Rend.setText("Rendimentos obtidos na exploração");
			jLabel_Rend.setFont(fmeFrame.letra);
			jLabel_Tempo = new JLabel();
			jLabel_Tempo.setBounds(14, 94, 300, 18);
			jLabel_Tempo.setText("Tempo dedicado à exploração (dias por ano)");
			jLabel_Tempo.setFont(fmeFrame.letra);
			jLabel_TempAntes = new JLabel();
			jLabel_TempAntes.setBounds(40, 120, 125, 18);
			jLabel_TempAntes.setText("Antes do Investimento");
			jLabel_TempAntes.setFont(fmeFrame.letra);
			jLabel_TempDepois = new JLabel();
			jLabel_TempDepois.setBounds(300, 120, 125, 18);
			jLabel_TempDepois.setText("Depois do Investimento");
			jLabel_TempDepois.setFont(fmeFrame.letra);
			jPanel_Agricultor = new JPanel();
			jPanel_Agricultor.setLayout(null);
			jPanel_Agricultor.setBounds(15, 50, 640, 152);
			jPanel_Agricultor.setBorder(fmeFrame.bordo_gravado);
			jPanel_Agricultor.add(jLabel_Agricultor, null);
			jPanel_Agricultor.add(jLabel_Sexo, null);
			jPanel_Agricultor.add(getJCheckBox_Sexo_M(), null);
			jPanel_Agricultor.add(getJCheckBox_Sexo_F(), null);
			// The group getter reads the check box fields directly, so it must be called after the
			// two getters above have created them; every other group on this page is built in the
			// same order.
			getJButtonGroup_Sexo();
			jPanel_Agricultor.add(jLabel_Nasceu, null);
			jPanel_Agricultor.add(getJTextField_Nasceu(), null);
			jPanel_Agricultor.add(jLabel_NasceuFmt, null);
			jPanel_Agricultor.add(jLabel_Rend, null);
			jPanel_Agricultor.add(getJCheckBox_Rend_Mais(), null);
			jPanel_Agricultor.add(getJCheckBox_Rend_Menos(), null);
			getJButtonGroup_Rend();
			jPanel_Agricultor.add(jLabel_Tempo, null);
			jPanel_Agricultor.add(jLabel_TempAntes, null);
			jPanel_Agricultor.add(getJTextField_TempAntes(), null);
			jPanel_Agricultor.add(jLabel_TempDepois, null);
			jPanel_Agricultor.add(getJTextField_TempDepois(), null);
		}
		return jPanel_Agricultor;
	}

	public JCheckBox getJCheckBox_Sexo_M() {
		if (jCheckBox_Sexo_M == null) {
			jCheckBox_Sexo_M = new JCheckBox();
			jCheckBox_Sexo_M.setBounds(170, 38, 50, 18);
			jCheckBox_Sexo_M.setText("M");
			jCheckBox_Sexo_M.setFont(fmeFrame.letra);
		}
		return jCheckBox_Sexo_M;
	}

	public JCheckBox getJCheckBox_Sexo_F() {
		if (jCheckBox_Sexo_F == null) {
			jCheckBox_Sexo_F = new JCheckBox();
			jCheckBox_Sexo_F.setBounds(220, 38, 50, 18);
			jCheckBox_Sexo_F.setText("F");
			jCheckBox_Sexo_F.setFont(fmeFrame.letra);
		}
		return jCheckBox_Sexo_F;
	}

	private ButtonGroup getJButtonGroup_Sexo() {
		if (jButtonGroup_Sexo == null) {
			jButtonGroup_Sexo = new ButtonGroup();
			// Only one member of a ButtonGroup can be selected at a time, so M and F exclude each
			// other and the hidden third box can clear both.
			jButtonGroup_Sexo.add(jCheckBox_Sexo_M);
			jButtonGroup_Sexo.add(jCheckBox_Sexo_F);
			jButtonGroup_Sexo.add(jCheckBox_Sexo_Clear);
		}
		return jButtonGroup_Sexo;
	}

	public JTextField getJTextField_Nasceu() {
		if (jTextField_Nasceu == null) {
			jTextField_Nasceu = new JTextField();
			jTextField_Nasceu.setBounds(430, 38, 81, 18);
			jTextField_Nasceu.setBorder(fmeFrame.bordo_simples);
			jTextField_Nasceu.setFont(fmeFrame.letra);
		}
		return jTextField_Nasceu;
	}

	public JCheckBox getJCheckBox_Rend_Mais() {
		if (jCheckBox_Rend_Mais == null) {
			jCheckBox_Rend_Mais = new JCheckBox();
			jCheckBox_Rend_Mais.setBounds(300, 66, 110, 18);
			jCheckBox_Rend_Mais.setText("Mais de 50%");
			jCheckBox_Rend_Mais.setFont(fmeFrame.letra);
		}
		return jCheckBox_Rend_Mais;
	}

	public JCheckBox getJCheckBox_Rend_Menos() {
		if (jCheckBox_Rend_Menos == null) {
			jCheckBox_Rend_Menos = new JCheckBox();
			jCheckBox_Rend_Menos.setBounds(430, 66, 110, 18);
			jCheckBox_Rend_Menos.setText("Menos de 50%");
			jCheckBox_Rend_Menos.setFont(fmeFrame.letra);
		}
		return jCheckBox_Rend_Menos;
	}

	private ButtonGroup getJButtonGroup_Rend() {
		if (jButtonGroup_Rend == null) {
			jButtonGroup_Rend = new ButtonGroup();
			jButtonGroup_Rend.add(jCheckBox_Rend_Mais);
			jButtonGroup_Rend.add(jCheckBox_Rend_Menos);
			jButtonGroup_Rend.add(jCheckBox_Rend_Clear);
		}
		return jButtonGroup_Rend;
	}

	public JTextField getJTextField_TempAntes() {
		if (jTextField_TempAntes == null) {
			jTextField_TempAntes = new JTextField();
			jTextField_TempAntes.setBounds(170, 120, 60, 18);
			jTextField_TempAntes.setBorder(fmeFrame.bordo_simples);
			// Right alignment suits the numeric day counts typed into both time fields.
			jTextField_TempAntes.setHorizontalAlignment(JTextField.RIGHT);
			jTextField_TempAntes.setFont(fmeFrame.letra);
		}
		return jTextField_TempAntes;
	}

	public JTextField getJTextField_TempDepois() {
		if (jTextField_TempDepois == null) {
			jTextField_TempDepois = new JTextField();
			jTextField_TempDepois.setBounds(430, 120, 60, 18);
			jTextField_TempDepois.setBorder(fmeFrame.bordo_simples);
			jTextField_TempDepois.setHorizontalAlignment(JTextField.RIGHT);
			jTextField_TempDepois.setFont(fmeFrame.letra);
		}
		return jTextField_TempDepois;
	}

	private JPanel getJPanel_Resp() {
		if (jPanel_Resp == null) {
			jLabel_Resp = new JLabel();
			jLabel_Resp.setBounds(12, 10, 400, 18);
			jLabel_Resp.setText("Responsável pela Exploração");
			jLabel_Resp.setFont(fmeFrame.letra_titulo);
			jLabel_Difere = new JLabel();
			// The 480 px question ends at x 494, before the Sim box at 520 and the Não box at 570.
			jLabel_Difere.setBounds(14, 38, 480, 18);
			jLabel_Difere.setText("Responsável pela Exploração diferente do promotor ?");
			jLabel_Difere.setFont(fmeFrame.letra);
			jLabel_RespNome = new JLabel();
			jLabel_RespNome.setBounds(14, 66, 60, 18);
			jLabel_RespNome.setText("Nome");
			jLabel_RespNome.setFont(fmeFrame.letra);
			jLabel_RespFunc = new JLabel();
			jLabel_RespFunc.setBounds(14, 94, 60, 18);
			jLabel_RespFunc.setText("Função");
			jLabel_RespFunc.setFont(fmeFrame.letra);
			jLabel_RespMovel = new JLabel();
			jLabel_RespMovel.setBounds(14, 122, 60, 18);
			jLabel_RespMovel.setText("Telemóvel");
			jLabel_RespMovel.setFont(fmeFrame.letra);
			jLabel_RespEMail = new JLabel();
			jLabel_RespEMail.setBounds(230, 122, 40, 18);
			jLabel_RespEMail.setText("E-mail");
			jLabel_RespEMail.setFont(fmeFrame.letra);
			jPanel_Resp = new JPanel();
			jPanel_Resp.setLayout(null);
			// Same 152 px height as the first panel, with rows at y 38, 66, 94 and 122.
			jPanel_Resp.setBounds(15, 212, 640, 152);
			jPanel_Resp.setBorder(fmeFrame.bordo_gravado);
			jPanel_Resp.add(jLabel_Resp, null);
			jPanel_Resp.add(jLabel_Difere, null);
			jPanel_Resp.add(getJCheckBox_Difere_Sim(), null);
			jPanel_Resp.add(getJCheckBox_Difere_Nao(), null);
			// Called after both Difere boxes exist, for the reason given at the gender group.
			getJButtonGroup_Difere();
			jPanel_Resp.add(jLabel_RespNome, null);
			jPanel_Resp.add(getJTextField_RespNome(), null);
			jPanel_Resp.add(jLabel_RespFunc, null);
			jPanel_Resp.add(getJTextField_RespFunc(), null);
			jPanel_Resp.add(jLabel_RespMovel, null);
			jPanel_Resp.add(getJTextField_RespMovel(), null);
			jPanel_Resp.add(jLabel_RespEMail, null);
			jPanel_Resp.add(getJTextField_RespEMail(), null);
		}
		return jPanel_Resp;
	}

	public JCheckBox getJCheckBox_Difere_Sim() {
		if (jCheckBox_Difere_Sim == null) {
			jCheckBox_Difere_Sim = new JCheckBox();
			jCheckBox_Difere_Sim.setBounds(520, 38, 50, 18);
			jCheckBox_Difere_Sim.setText("Sim");
			jCheckBox_Difere_Sim.setFont(fmeFrame.letra);
		}
		return jCheckBox_Difere_Sim;
	}

	public JCheckBox getJCheckBox_Difere_Nao() {
		if (jCheckBox_Difere_Nao == null) {
			jCheckBox_Difere_Nao = new JCheckBox();
			jCheckBox_Difere_Nao.setBounds(570, 38, 50, 18);
			jCheckBox_Difere_Nao.setText("Não");
			jCheckBox_Difere_Nao.setFont(fmeFrame.letra);
		}
		return jCheckBox_Difere_Nao;
	}

	private ButtonGroup getJButtonGroup_Difere() {
		if (jButtonGroup_Difere == null) {
			jButtonGroup_Difere = new ButtonGroup();
			jButtonGroup_Difere.add(jCheckBox_Difere_Sim);
			jButtonGroup_Difere.add(jCheckBox_Difere_Nao);
			jButtonGroup_Difere.add(jCheckBox_Difere_Clear);
		}
		return jButtonGroup_Difere;
	}

	public JTextField getJTextField_RespNome() {
		if (jTextField_RespNome == null) {
			jTextField_RespNome = new JTextField();
			// Name and function fields end at x 624 (78 + 546), as does the e-mail field (274 +
			// 350), lining them up with the other panels' right-hand content.
			jTextField_RespNome.setBounds(78, 66, 546, 18);
			jTextField_RespNome.setBorder(fmeFrame.bordo_simples);
			jTextField_RespNome.setFont(fmeFrame.letra);
		}
		return jTextField_RespNome;
	}

	public JTextField getJTextField_RespFunc() {
		if (jTextField_RespFunc == null) {
			jTextField_RespFunc = new JTextField();
			jTextField_RespFunc.setBounds(78, 94, 546, 18);
			jTextField_RespFunc.setBorder(fmeFrame.bordo_simples);
			jTextField_RespFunc.setFont(fmeFrame.letra);
		}
		return jTextField_RespFunc;
	}

	public JTextField getJTextField_RespMovel() {
		if (jTextField_RespMovel == null) {
			jTextField_RespMovel = new JTextField();
			// The phone field ends at x 208, leaving room for the e-mail label at 230.
			jTextField_RespMovel.setBounds(78, 122, 130, 18);
			jTextField_RespMovel.setBorder(fmeFrame.bordo_simples);
			jTextField_RespMovel.setFont(fmeFrame.letra);
		}
		return jTextField_RespMovel;
	}

	public JTextField getJTextField_RespEMail() {
		if (jTextField_RespEMail == null) {
			jTextField_RespEMail = new JTextField();
			jTextField_RespEMail.setBounds(274, 122, 350, 18);
			jTextField_RespEMail.setBorder(fmeFrame.bordo_simples);
			jTextField_RespEMail.setFont(fmeFrame.letra);
		}
		return jTextField_RespEMail;
	}

	private JPanel getJPanel_Outros() {
		if (jPanel_Outros == null) {
			jLabel_Outros = new JLabel();
			jLabel_Outros.setBounds(12, 10, 400, 18);
			jLabel_Outros.setText("Qualificação e Organização");
			jLabel_Outros.setFont(fmeFrame.letra_titulo);
			jLabel_Qual = new JLabel();
			jLabel_Qual.setBounds(14, 38, 100, 18);
			jLabel_Qual.setText("Qualificação");
			jLabel_Qual.setFont(fmeFrame.letra);
			jLabel_Contab = new JLabel();
			jLabel_Contab.setBounds(14, 108, 480, 18);
			jLabel_Contab.setText("Dispõe de contabilidade organizada ?");
			jLabel_Contab.setFont(fmeFrame.letra);
			jLabel_Coop = new JLabel();
			jLabel_Coop.setBounds(14, 132, 480, 18);
			jLabel_Coop.setText("O promotor pertence a uma Cooperativa e/ou Organização de Produtores ?");
			jLabel_Coop.setFont(fmeFrame.letra);
			jPanel_Outros = new JPanel();
			jPanel_Outros.setLayout(null);
			// 10 px taller than the other panels to fit three qualification rows plus the two
			// yes/no rows at 108 and 132.
			jPanel_Outros.setBounds(15, 374, 640, 162);
			jPanel_Outros.setBorder(fmeFrame.bordo_gravado);
			jPanel_Outros.add(jLabel_Outros, null);
			jPanel_Outros.add(jLabel_Qual, null);
			jPanel_Outros.add(getJCheckBox_Qual1(), null);
			jPanel_Outros.add(getJCheckBox_Qual2(), null);
			jPanel_Outros.add(getJCheckBox_Qual3(), null);
			jPanel_Outros.add(jLabel_Contab, null);
			jPanel_Outros.add(getJCheckBox_Contab_Sim(), null);
			jPanel_Outros.add(getJCheckBox_Contab_Nao(), null);
			getJButtonGroup_Contab();
			jPanel_Outros.add(jLabel_Coop, null);
			jPanel_Outros.add(getJCheckBox_Coop_Sim(), null);
			jPanel_Outros.add(getJCheckBox_Coop_Nao(), null);
			getJButtonGroup_Coop();
		}
		return jPanel_Outros;
	}

	public JCheckBox getJCheckBox_Qual1() {
		if (jCheckBox_Qual1 == null) {
			jCheckBox_Qual1 = new JCheckBox();
			// Qualification rows are 20 px apart (38, 58, 78) instead of the usual 28, so all
			// three fit before the bookkeeping question at 108.
			jCheckBox_Qual1.setBounds(120, 38, 500, 18);
			jCheckBox_Qual1.setText("Curso superior, médio ou profissional na área agrícola");
			jCheckBox_Qual1.setFont(fmeFrame.letra);
		}
		return jCheckBox_Qual1;
	}

	public JCheckBox getJCheckBox_Qual2() {
		if (jCheckBox_Qual2 == null) {
			jCheckBox_Qual2 = new JCheckBox();
			jCheckBox_Qual2.setBounds(120, 58, 500, 18);
			jCheckBox_Qual2.setText("Experiência como empresário agrícola");
			jCheckBox_Qual2.setFont(fmeFrame.letra);
		}
		return jCheckBox_Qual2;
	}

	public JCheckBox getJCheckBox_Qual3() {
		if (jCheckBox_Qual3 == null) {
			jCheckBox_Qual3 = new JCheckBox();
			jCheckBox_Qual3.setBounds(120, 78, 500, 18);
			jCheckBox_Qual3.setText("Não tem qualificação nem experiência agrícola");
			jCheckBox_Qual3.setFont(fmeFrame.letra);
		}
		return jCheckBox_Qual3;
	}

	public JCheckBox getJCheckBox_Contab_Sim() {
		if (jCheckBox_Contab_Sim == null) {
			jCheckBox_Contab_Sim = new JCheckBox();
			jCheckBox_Contab_Sim.setBounds(520, 108, 50, 18);
			jCheckBox_Contab_Sim.setText("Sim");
			jCheckBox_Contab_Sim.setFont(fmeFrame.letra);
		}
		return jCheckBox_Contab_Sim;
	}

	public JCheckBox getJCheckBox_Contab_Nao() {
		if (jCheckBox_Contab_Nao == null) {
			jCheckBox_Contab_Nao = new JCheckBox();
			jCheckBox_Contab_Nao.setBounds(570, 108, 50, 18);
			jCheckBox_Contab_Nao.setText("Não");
			jCheckBox_Contab_Nao.setFont(fmeFrame.letra);
		}
		return jCheckBox_Contab_Nao;
	}

	private ButtonGroup getJButtonGroup_Contab() {
		if (jButtonGroup_Contab == null) {
			jButtonGroup_Contab = new ButtonGroup();
			jButtonGroup_Contab.add(jCheckBox_Contab_Sim);
			jButtonGroup_Contab.add(jCheckBox_Contab_Nao);
			jButtonGroup_Contab.add(jCheckBox_Contab_Clear);
		}
		return jButtonGroup_Contab;
	}

	public JCheckBox getJCheckBox_Coop_Sim() {
		if (jCheckBox_Coop_Sim == null) {
			jCheckBox_Coop_Sim = new JCheckBox();
			jCheckBox_Coop_Sim.setBounds(520, 132, 50, 18);
			jCheckBox_Coop_Sim.setText("Sim");
			jCheckBox_Coop_Sim.setFont(fmeFrame.letra);
		}
		return jCheckBox_Coop_Sim;
	}

	public JCheckBox getJCheckBox_Coop_Nao() {
		if (jCheckBox_Coop_Nao == null) {
			jCheckBox_Coop_Nao = new JCheckBox();
			jCheckBox_Coop_Nao.setBounds(570, 132, 50, 18);
			jCheckBox_Coop_Nao.setText("Não");
			jCheckBox_Coop_Nao.setFont(fmeFrame.letra);
		}
		return jCheckBox_Coop_Nao;
	}

	private ButtonGroup getJButtonGroup_Coop() {
		if (jButtonGroup_Coop == null) {
			jButtonGroup_Coop = new ButtonGroup();
			jButtonGroup_Coop.add(jCheckBox_Coop_Sim);
			jButtonGroup_Coop.add(jCheckBox_Coop_Nao);
			jButtonGroup_Coop.add(jCheckBox_Coop_Clear);
		}
		return jButtonGroup_Coop;
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// No part of this page is wider than its panels, so nothing is added and the target width
		// is 1.05 × 640 = 672.
		print_handler.dx_expand = 0;
		int w = jPanel_Agricultor.getWidth() + print_handler.dx_expand;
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
		// One data object backs all three panels, so this single call empties the whole page.
		CBData.Agricultor.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption is looked up by the fixed key "VariosAgro", whereas print_page uses
		// whichever caption is current.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("VariosAgro"));
		// The three checks follow panel order, each given that panel's current title so its
		// messages name the section they concern.
		grp.add_grp(CBData.Agricultor.validar_1(null, jLabel_Agricultor.getText()));
		grp.add_grp(CBData.Agricultor.validar_2(null, jLabel_Resp.getText()));
		grp.add_grp(CBData.Agricultor.validar_3(null, jLabel_Outros.getText()));
		return grp;
	}
}
