/*
 * Builds the fixed-layout page that describes the operation: a title label and five bordered
 * panels for the description, the investment totals, the execution dates, the promoter questions
 * and the establishments table. Each widget is created lazily by its getter on first call and
 * reused after that, and initialize pulls the whole tree together through getJContentPane.
 * print_page stores the print handler that print relies on, so it has to run first. clear_page and
 * validar_pg work on CBData.ProjInd and CBData.LocalInd, not on the widgets.
 */
package fme;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Every position is absolute: the content pane and each panel use a null layout, so moving a
 * widget means editing its setBounds numbers by hand and checking its neighbours.
 */
public class Frame_ProjInd extends DefaultFrame implements Pagina_Base {
    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel jPanel_Projecto = null;
    private JLabel jLabel_Projecto = null;
    private JLabel jLabel_Designacao = null;
    private JTextField jTextField_Designacao = null;
    private JLabel jLabel_Tipologia = null;
    private SteppedComboBox jComboBox_Tipologia;
    private JLabel jLabel_Natureza = null;
    private SteppedComboBox jComboBox_Natureza;
    private JLabel jLabel_Sector = null;
    private SteppedComboBox jComboBox_Sector;

    private JPanel jPanel_Calendar = null;
    private JLabel jLabel_Calendar = null;
    private JLabel jLabel_InvTotal = null;
    private JLabel jLabel_InvEleg = null;
    private JFormattedTextField jTextField_InvTotal = null;
    private JFormattedTextField jTextField_InvEleg = null;

    private JPanel jPanel_Exec = null;
    private JLabel jLabel_Exec = null;
    private JLabel jLabel_Inicio = null;
    private JFormattedTextField jTextField_Inicio = null;
    private JLabel jLabel_InicioFmt = null;
    private JLabel jLabel_Fim = null;
    private JFormattedTextField jTextField_Fim = null;
    private JLabel jLabel_FimFmt = null;
    private JLabel jLabel_AnoCruzeiro = null;
    private JFormattedTextField jTextField_AnoCruzeiro = null;
    private JLabel jLabel_AnoFimProj = null;
    private JFormattedTextField jTextField_AnoFimProj = null;

    private JPanel jPanel_Outros = null;
    private JLabel jLabel_Outros = null;
    private JLabel jLabel_TemIso14 = null;
    private JCheckBox jCheckBox_TemIso14_Sim = null;
    private JCheckBox jCheckBox_TemIso14_Nao = null;
    /**
     * Never added to a panel. It belongs to the ISO 14001 group, so selecting it deselects Sim and
     * Não and returns the question to unanswered. It is created at field initialisation, so it
     * already exists when the group getter adds it.
     */
    public JCheckBox jCheckBox_TemIso14_Clear = new JCheckBox();
    private ButtonGroup jButtonGroup_TemIso14 = null;
    private JLabel jLabel_Coop = null;
    private JCheckBox jCheckBox_Coop_Sim = null;
    private JCheckBox jCheckBox_Coop_Nao = null;
    /**
     * Hidden third member of the cooperative group, playing the same unanswered role as
     * jCheckBox_TemIso14_Clear.
     */
    public JCheckBox jCheckBox_Coop_Clear = new JCheckBox();
    private ButtonGroup jButtonGroup_Coop = null;

    private JPanel jPanel_PromLocal = null;
    private JLabel jLabel_PromLocal = null;
    private JScrollPane jScrollPane_PromLocal = null;
    private JTable_Tip jTable_PromLocal = null;

    /**
     * Every widget exists once the constructor returns, because initialize builds the whole
     * content tree at once.
     */
    public Frame_ProjInd() {
        initialize();
    }

    private void initialize() {
        // Height 660 fits the last panel, which spans y 463 to 647; the panels span x 15 to 655.
        setSize(670, 660);
        setContentPane(getJContentPane());
        setResizable(false);
        setBorder(null);
        getContentPane().setLayout(null);
        setDebugGraphicsOptions(0);
        setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

        // jLabel_PAG is only set inside getJContentPane, so this read must stay after
        // setContentPane(getJContentPane()). The title keeps the label's three leading spaces.
        titulo = jLabel_PAG.getText();
    }

    /**
     * Stacks the panels top to bottom with 10-pixel gaps: description at y 50–178, investment and
     * execution side by side at 188–343, promoter at 353–453 and locations at 463–647.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jLabel_PAG = new JLabel();
            jLabel_PAG.setBounds(15, 10, 640, 30);
            jLabel_PAG.setText("   CARACTERIZAÇÃO DA OPERAÇÃO");
            jLabel_PAG.setFont(fmeFrame.letra_titulo);
            jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.setBorder(fmeFrame.bordo_vazio);
            jContentPane.add(jLabel_PAG, null);
            jContentPane.add(getJPanel_Projecto(), null);
            jContentPane.add(getJPanel_Calendar(), null);
            jContentPane.add(getJPanel_Exec(), null);
            jContentPane.add(getJPanel_Outros(), null);
            jContentPane.add(getJPanel_PromLocal(), null);
        }
        return jContentPane;
    }

    /**
     * Rows sit 28 pixels apart (y 38, 66, 94). Inputs start at x 78, just right of the 60-wide
     * labels at x 14, and Natureza and Fileira share the third row.
     */
    private JPanel getJPanel_Projecto() {
        if (jPanel_Projecto == null) {
            jLabel_Projecto = new JLabel();
            jLabel_Projecto.setText("Descrição da Operação");
            jLabel_Projecto.setBounds(12, 10, 301, 18);
            jLabel_Projecto.setFont(fmeFrame.letra_titulo);
            jLabel_Designacao = new JLabel();
            jLabel_Designacao.setBounds(14, 38, 60, 18);
            jLabel_Designacao.setText("Designação");
            jLabel_Designacao.setFont(fmeFrame.letra);
            jLabel_Tipologia = new JLabel();
            jLabel_Tipologia.setBounds(14, 66, 60, 18);
            jLabel_Tipologia.setText("Tipologia");
            jLabel_Tipologia.setFont(fmeFrame.letra);
            jLabel_Natureza = new JLabel();
            jLabel_Natureza.setBounds(14, 94, 60, 18);
            jLabel_Natureza.setText("Natureza");
            jLabel_Natureza.setFont(fmeFrame.letra);
            jLabel_Sector = new JLabel();
            jLabel_Sector.setBounds(320, 94, 50, 18);
            jLabel_Sector.setText("Fileira");
            jLabel_Sector.setFont(fmeFrame.letra);
            jPanel_Projecto = new JPanel();
            jPanel_Projecto.setLayout(null);
            jPanel_Projecto.setBounds(15, 50, 640, 128);
            jPanel_Projecto.setBorder(fmeFrame.bordo_gravado);
            jPanel_Projecto.add(jLabel_Projecto);
            jPanel_Projecto.add(jLabel_Designacao);
            jPanel_Projecto.add(getJTextField_Designacao());
            jPanel_Projecto.add(jLabel_Tipologia);
            jPanel_Projecto.add(getJComboBox_Tipologia());
            jPanel_Projecto.add(jLabel_Natureza);
            jPanel_Projecto.add(getJComboBox_Natureza());
            jPanel_Projecto.add(jLabel_Sector);
            jPanel_Projecto.add(getJComboBox_Sector());
        }
        return jPanel_Projecto;
    }

    /**
     * Spans x 78 to 624, the same right edge as the Tipologia combo and the Fileira combo (374 +
     * 250).
     */
    public JTextField getJTextField_Designacao() {
        if (jTextField_Designacao == null) {
            jTextField_Designacao = new JTextField();
            jTextField_Designacao.setBounds(78, 38, 546, 18);
            jTextField_Designacao.setBorder(fmeFrame.bordo_simples);
            jTextField_Designacao.setFont(fmeFrame.letra);
        }
        return jTextField_Designacao;
    }

    /**
     * SteppedComboBox widens only the popup list, and only after setPopupWidth sets a width larger
     * than the box. Until then popupWidth is 0 and it behaves as a plain 546-wide combo.
     */
    public JComboBox getJComboBox_Tipologia() {
        if (jComboBox_Tipologia == null) {
            jComboBox_Tipologia = new SteppedComboBox();
            jComboBox_Tipologia.setBorder(fmeFrame.bordo_simples);
            jComboBox_Tipologia.setBounds(78, 66, 546, 18);
            jComboBox_Tipologia.setFont(fmeFrame.letra);
            jComboBox_Tipologia.setBackground(Color.WHITE);
        }
        return jComboBox_Tipologia;
    }

    /**
     * 222 wide, so it ends at x 300, before the Fileira label at x 320 on the same row.
     */
    public JComboBox getJComboBox_Natureza() {
        if (jComboBox_Natureza == null) {
            jComboBox_Natureza = new SteppedComboBox();
            jComboBox_Natureza.setBorder(fmeFrame.bordo_simples);
            jComboBox_Natureza.setBounds(78, 94, 222, 18);
            jComboBox_Natureza.setFont(fmeFrame.letra);
            jComboBox_Natureza.setBackground(Color.WHITE);
        }
        return jComboBox_Natureza;
    }

    public JComboBox getJComboBox_Sector() {
        if (jComboBox_Sector == null) {
            jComboBox_Sector = new SteppedComboBox();
            jComboBox_Sector.setBorder(fmeFrame.bordo_simples);
            jComboBox_Sector.setBounds(374, 94, 250, 18);
            jComboBox_Sector.setFont(fmeFrame.letra);
            jComboBox_Sector.setBackground(Color.WHITE);
        }
        return jComboBox_Sector;
    }

    /**
     * Left half of the middle band, x 15 to 315. The two totals sit at y 38 and 65, level with the
     * first two rows of the execution panel.
     */
    private JPanel getJPanel_Calendar() {
        if (jPanel_Calendar == null) {
            jLabel_Calendar = new JLabel();
            jLabel_Calendar.setText("Investimento");
            jLabel_Calendar.setBounds(12, 10, 280, 18);
            jLabel_Calendar.setFont(fmeFrame.letra_titulo);

            jLabel_InvTotal = new JLabel();
            jLabel_InvTotal.setBounds(15, 38, 150, 18);
            jLabel_InvTotal.setText("Investimento Total");
            jLabel_InvTotal.setFont(fmeFrame.letra);
            jLabel_InvEleg = new JLabel();
            jLabel_InvEleg.setBounds(15, 65, 150, 18);
            jLabel_InvEleg.setText("Investimento Elegivel");
            jLabel_InvEleg.setFont(fmeFrame.letra);

            jPanel_Calendar = new JPanel();
            jPanel_Calendar.setLayout(null);
            jPanel_Calendar.setBounds(15, 188, 300, 155);
            jPanel_Calendar.setBorder(fmeFrame.bordo_gravado);
            jPanel_Calendar.add(jLabel_Calendar);
            jPanel_Calendar.add(jLabel_InvTotal);
            jPanel_Calendar.add(jLabel_InvEleg);
            jPanel_Calendar.add(getJTextField_InvTotal());
            jPanel_Calendar.add(getJTextField_InvEleg());
        }
        return jPanel_Calendar;
    }

    // Totais calculados do quadro de investimentos
    public JFormattedTextField getJTextField_InvTotal() {
        if (jTextField_InvTotal == null) {
            jTextField_InvTotal = new JFormattedTextField();
            jTextField_InvTotal.setBounds(169, 38, 100, 18);
            jTextField_InvTotal.setBorder(fmeFrame.bordo_simples);
            jTextField_InvTotal.setHorizontalAlignment(JFormattedTextField.CENTER);
            jTextField_InvTotal.setFont(fmeFrame.letra);
            // Neither editable nor focusable, so the user cannot type here and focus traversal
            // skips the field.
            jTextField_InvTotal.setEditable(false);
            jTextField_InvTotal.setFocusable(false);
            jTextField_InvTotal.setForeground(Color.BLACK);
        }
        return jTextField_InvTotal;
    }

    /**
     * Same read-only setup as the total field, one row lower at y 65.
     */
    public JFormattedTextField getJTextField_InvEleg() {
        if (jTextField_InvEleg == null) {
            jTextField_InvEleg = new JFormattedTextField();
            jTextField_InvEleg.setBounds(169, 65, 100, 18);
            jTextField_InvEleg.setBorder(fmeFrame.bordo_simples);
            jTextField_InvEleg.setHorizontalAlignment(JFormattedTextField.CENTER);
            jTextField_InvEleg.setFont(fmeFrame.letra);
            jTextField_InvEleg.setEditable(false);
            jTextField_InvEleg.setFocusable(false);
            jTextField_InvEleg.setForeground(Color.BLACK);
        }
        return jTextField_InvEleg;
    }

    /**
     * Right half of the middle band, x 320 to 655. It has four label-field rows 27 pixels apart,
     * and each date row carries a format hint at x 253, just past the 81-wide fields that start at
     * x 169.
     */
    private JPanel getJPanel_Exec() {
        if (jPanel_Exec == null) {
            jLabel_Exec = new JLabel();
            jLabel_Exec.setText("Execução da operação");
            jLabel_Exec.setBounds(12, 10, 301, 18);
            jLabel_Exec.setFont(fmeFrame.letra_titulo);

            jLabel_Inicio = new JLabel();
            jLabel_Inicio.setBounds(15, 38, 150, 18);
            jLabel_Inicio.setText("Data de Início da Operação");
            jLabel_Inicio.setFont(fmeFrame.letra);
            jLabel_InicioFmt = new JLabel();
            jLabel_InicioFmt.setBounds(253, 38, 80, 18);
            jLabel_InicioFmt.setText("(aaaa-mm-dd)");
            jLabel_InicioFmt.setFont(fmeFrame.letra);

            jLabel_Fim = new JLabel();
            jLabel_Fim.setBounds(15, 65, 150, 18);
            jLabel_Fim.setText("Data de Termo da Operação");
            jLabel_Fim.setFont(fmeFrame.letra);
            jLabel_FimFmt = new JLabel();
            jLabel_FimFmt.setBounds(253, 65, 80, 18);
            jLabel_FimFmt.setText("(aaaa-mm-dd)");
            jLabel_FimFmt.setFont(fmeFrame.letra);

            jLabel_AnoCruzeiro = new JLabel();
            jLabel_AnoCruzeiro.setBounds(15, 92, 150, 18);
            jLabel_AnoCruzeiro.setText("Ano Cruzeiro");
            jLabel_AnoCruzeiro.setFont(fmeFrame.letra);

            jLabel_AnoFimProj = new JLabel();
            jLabel_AnoFimProj.setBounds(15, 119, 150, 18);
            jLabel_AnoFimProj.setText("Ano de Termo da Operação");
            jLabel_AnoFimProj.setFont(fmeFrame.letra);

            jPanel_Exec = new JPanel();
            jPanel_Exec.setLayout(null);
            jPanel_Exec.setBounds(320, 188, 335, 155);
            jPanel_Exec.setBorder(fmeFrame.bordo_gravado);
            jPanel_Exec.add(jLabel_Exec);
            jPanel_Exec.add(jLabel_Inicio);
            jPanel_Exec.add(getJTextField_Inicio());
            jPanel_Exec.add(jLabel_InicioFmt);
            jPanel_Exec.add(jLabel_Fim);
            jPanel_Exec.add(getJTextField_Fim());
            jPanel_Exec.add(jLabel_FimFmt);
            jPanel_Exec.add(jLabel_AnoCruzeiro);
            jPanel_Exec.add(getJTextField_AnoCruzeiro());
            jPanel_Exec.add(jLabel_AnoFimProj);
            jPanel_Exec.add(getJTextField_AnoFimProj());
        }
        return jPanel_Exec;
    }

    /**
     * No formatter is set on this field here, so the aaaa-mm-dd hint label is the only format cue
     * on the page.
     */
    public JFormattedTextField getJTextField_Inicio() {
        if (jTextField_Inicio == null) {
            jTextField_Inicio = new JFormattedTextField();
            jTextField_Inicio.setBounds(169, 38, 81, 18);
            jTextField_Inicio.setBorder(fmeFrame.bordo_simples);
            jTextField_Inicio.setFont(fmeFrame.letra);
        }
        return jTextField_Inicio;
    }

    public JFormattedTextField getJTextField_Fim() {
        if (jTextField_Fim == null) {
            jTextField_Fim = new JFormattedTextField();
            jTextField_Fim.setBounds(169, 65, 81, 18);
            jTextField_Fim.setBorder(fmeFrame.bordo_simples);
            jTextField_Fim.setFont(fmeFrame.letra);
        }
        return jTextField_Fim;
    }

    public JFormattedTextField getJTextField_AnoCruzeiro() {
        if (jTextField_AnoCruzeiro == null) {
            jTextField_AnoCruzeiro = new JFormattedTextField();
            jTextField_AnoCruzeiro.setBounds(169, 92, 81, 18);
            jTextField_AnoCruzeiro.setBorder(fmeFrame.bordo_simples);
            jTextField_AnoCruzeiro.setFont(fmeFrame.letra);
        }
        return jTextField_AnoCruzeiro;
    }

    public JFormattedTextField getJTextField_AnoFimProj() {
        if (jTextField_AnoFimProj == null) {
            jTextField_AnoFimProj = new JFormattedTextField();
            jTextField_AnoFimProj.setBounds(169, 119, 81, 18);
            jTextField_AnoFimProj.setBorder(fmeFrame.bordo_simples);
            jTextField_AnoFimProj.setFont(fmeFrame.letra);
        }
        return jTextField_AnoFimProj;
    }

    /**
     * Both questions follow one pattern: a 440-wide label at x 24 and Sim/Não boxes at x 470 and
     * 530, on rows y 38 and 66.
     */
    private JPanel getJPanel_Outros() {
        if (jPanel_Outros == null) {
            jLabel_Outros = new JLabel();
            jLabel_Outros.setBounds(12, 10, 610, 18);
            jLabel_Outros.setText("Caracterização do Promotor");
            jLabel_Outros.setFont(fmeFrame.letra_titulo);
            jLabel_TemIso14 = new JLabel();
            jLabel_TemIso14.setBounds(24, 38, 440, 18);
            jLabel_TemIso14.setText("O promotor tem certificação ambiental ISO 14001?");
            jLabel_TemIso14.setFont(fmeFrame.letra);
            jLabel_Coop = new JLabel();
            jLabel_Coop.setBounds(24, 66, 440, 18);
            jLabel_Coop.setText("O promotor é uma Cooperativa e/ou Organização de Produtores?");
            jLabel_Coop.setFont(fmeFrame.letra);

            jPanel_Outros = new JPanel();
            jPanel_Outros.setLayout(null);
            jPanel_Outros.setBounds(15, 353, 640, 100);
            jPanel_Outros.setBorder(fmeFrame.bordo_gravado);
            jPanel_Outros.add(jLabel_Outros, null);
            jPanel_Outros.add(jLabel_TemIso14, null);
            jPanel_Outros.add(getJCheckBox_TemIso14_Sim(), null);
            jPanel_Outros.add(getJCheckBox_TemIso14_Nao(), null);
            // Must follow both box getters above. ButtonGroup.add skips null and this group is
            // only built once, so an earlier call would leave Sim and Não ungrouped for good.
            getJButtonGroup_TemIso14();
            jPanel_Outros.add(jLabel_Coop, null);
            jPanel_Outros.add(getJCheckBox_Coop_Sim(), null);
            jPanel_Outros.add(getJCheckBox_Coop_Nao(), null);
            getJButtonGroup_Coop();
        }
        return jPanel_Outros;
    }

    public JCheckBox getJCheckBox_TemIso14_Sim() {
        if (jCheckBox_TemIso14_Sim == null) {
            jCheckBox_TemIso14_Sim = new JCheckBox();
            jCheckBox_TemIso14_Sim.setBounds(470, 38, 60, 18);
            jCheckBox_TemIso14_Sim.setText("Sim");
            jCheckBox_TemIso14_Sim.setFont(fmeFrame.letra);
        }
        return jCheckBox_TemIso14_Sim;
    }

    public JCheckBox getJCheckBox_TemIso14_Nao() {
        if (jCheckBox_TemIso14_Nao == null) {
            jCheckBox_TemIso14_Nao = new JCheckBox();
            jCheckBox_TemIso14_Nao.setBounds(530, 38, 60, 18);
            jCheckBox_TemIso14_Nao.setText("Não");
            jCheckBox_TemIso14_Nao.setFont(fmeFrame.letra);
        }
        return jCheckBox_TemIso14_Nao;
    }

    /**
     * Joins Sim, Não and the hidden Clear box so that at most one is selected. A click on the
     * selected box does not clear it, so selecting Clear is how the answer is removed.
     */
    private ButtonGroup getJButtonGroup_TemIso14() {
        if (jButtonGroup_TemIso14 == null) {
            jButtonGroup_TemIso14 = new ButtonGroup();
            jButtonGroup_TemIso14.add(jCheckBox_TemIso14_Sim);
            jButtonGroup_TemIso14.add(jCheckBox_TemIso14_Nao);
            jButtonGroup_TemIso14.add(jCheckBox_TemIso14_Clear);
        }
        return jButtonGroup_TemIso14;
    }

    public JCheckBox getJCheckBox_Coop_Sim() {
        if (jCheckBox_Coop_Sim == null) {
            jCheckBox_Coop_Sim = new JCheckBox();
            jCheckBox_Coop_Sim.setBounds(470, 66, 60, 18);
            jCheckBox_Coop_Sim.setText("Sim");
            jCheckBox_Coop_Sim.setFont(fmeFrame.letra);
        }
        return jCheckBox_Coop_Sim;
    }

    public JCheckBox getJCheckBox_Coop_Nao() {
        if (jCheckBox_Coop_Nao == null) {
            jCheckBox_Coop_Nao = new JCheckBox();
            jCheckBox_Coop_Nao.setBounds(530, 66, 60, 18);
            jCheckBox_Coop_Nao.setText("Não");
            jCheckBox_Coop_Nao.setFont(fmeFrame.letra);
        }
        return jCheckBox_Coop_Nao;
    }

    /**
     * Same arrangement for the cooperative question, with jCheckBox_Coop_Clear as its hidden third
     * member.
     */
    private ButtonGroup getJButtonGroup_Coop() {
        if (jButtonGroup_Coop == null) {
            jButtonGroup_Coop = new ButtonGroup();
            jButtonGroup_Coop.add(jCheckBox_Coop_Sim);
            jButtonGroup_Coop.add(jCheckBox_Coop_Nao);
            jButtonGroup_Coop.add(jCheckBox_Coop_Clear);
        }
        return jButtonGroup_Coop;
    }

    /**
     * The panel and its bounds must exist before the scroll pane is built. The table getter passes
     * jPanel_PromLocal to JTable_Tip, which adds its row buttons to that panel and places them
     * from its width.
     */
    private JPanel getJPanel_PromLocal() {
        if (jPanel_PromLocal == null) {
            jLabel_PromLocal = new JLabel();
            jLabel_PromLocal.setBounds(12, 10, 450, 18);
            jLabel_PromLocal.setText("Localização dos Estabelecimentos");
            jLabel_PromLocal.setFont(fmeFrame.letra_titulo);
            jPanel_PromLocal = new JPanel();
            jPanel_PromLocal.setLayout(null);
            jPanel_PromLocal.setBounds(15, 463, 640, 184);
            jPanel_PromLocal.setBorder(fmeFrame.bordo_gravado);
            jPanel_PromLocal.add(jLabel_PromLocal, null);
            jPanel_PromLocal.add(getJScrollPane_PromLocal(), null);
        }
        return jPanel_PromLocal;
    }

    /**
     * Both scroll bars always show, so the 610x134 viewport keeps one size whatever the table's
     * width or row count.
     */
    public JScrollPane getJScrollPane_PromLocal() {
        if (jScrollPane_PromLocal == null) {
            jScrollPane_PromLocal = new JScrollPane();
            jScrollPane_PromLocal.setBounds(14, 36, 610, 134);
            jScrollPane_PromLocal.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            jScrollPane_PromLocal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jScrollPane_PromLocal.setViewportView(getJTable_PromLocal());
            jScrollPane_PromLocal.setBorder(fmeFrame.bordo_gravado);
        }
        return jScrollPane_PromLocal;
    }

    public JTable_Tip getJTable_PromLocal() {
        if (jTable_PromLocal == null) {
            // Header height 40 and mask 7 (bits 0, 1, 2) give add, insert and delete buttons in
            // the panel's title strip. With the panel 640 wide, the x cursor starts at 624 and
            // steps back 24 per button, placing them at x 552, 576 and 600, y 8. Until the table's
            // tab field is set, these buttons and the header tooltips do nothing.
            jTable_PromLocal = new JTable_Tip(40, 7, jPanel_PromLocal);
            jTable_PromLocal.setRowHeight(18);
        }
        return jTable_PromLocal;
    }

    /**
     * Creates a new CHPrint for this page. dx_expand is 0, so w is the 640-pixel description panel
     * and scaleToWidth gets 672 (1.05 × 640). The header and page number come from the current
     * caption, and the footer carries the promoter's nome.
     */
    public void print_page() {
        String caption = fmeFrame.Paginas.getCaption();
        print_handler = new CHPrint(this);
        print_handler.start();
        print_handler.dx_expand = 0;
        int w = jPanel_Projecto.getWidth() + print_handler.dx_expand;
        print_handler.scaleToWidth((int) (1.05 * w));
        print_handler.margem_x = 10;
        print_handler.margem_y = 50;
        print_handler.header = _lib.get_titulo(caption);
        print_handler.footer_medida = "Formulário PRODER";
        print_handler.footer_pag = _lib.get_pagina(caption);
        print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
        print_handler.print_page();
    }

    /**
     * Printable callback. It delegates to the handler stored by print_page, so it assumes
     * print_page has already run.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) {
       return print_handler.print(g,pf,pageIndex);
    }

    /**
     * The recalculation runs after both clears, so its results are written last and are not wiped
     * by them.
     */
    public void clear_page() {
        CBData.ProjInd.clear();
        CBData.LocalInd.clear();
        CBData.calc_dados_proj_ind();	// investimento e elegível vêm do quadro de investimentos
    }

    /**
     * Gathers four validation groups under the ProjInd caption, each given the text of its
     * section's title label. The investment panel has no call here, since its fields are
     * read-only.
     */
    public CHValid_Grp validar_pg() {
        CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ProjInd"));
        grp.add_grp(CBData.ProjInd.validar_1(null,jLabel_Projecto.getText()));
        grp.add_grp(CBData.ProjInd.validar_2(null,jLabel_Exec.getText()));
        grp.add_grp(CBData.ProjInd.validar_3(null,jLabel_Outros.getText()));
        grp.add_grp(CBData.LocalInd.validar(null,jLabel_PromLocal.getText()));
        return grp;
    }
}
