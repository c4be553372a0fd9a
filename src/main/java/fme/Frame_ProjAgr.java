/*
 * Builds and runs one fixed-layout Swing page of the form. On it the user enters an operation's
 * description, activity sectors, investment totals, execution dates, the location table and the
 * tree-cutting questions. Each panel and input is created on the first call to its getter, and
 * later calls return that same instance; initialize pulls the whole tree in through
 * getJContentPane and then takes a copy of two label texts. The page's data lives in
 * CBData.ProjAgr and CBData.LocalAgr, which clear_page empties and validar_pg checks section by
 * section. print_page must run before print, because print only forwards to the handler that
 * print_page sets up.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The widget fields below start as null and are filled by their getters, so a null field means its
 * getter has not run yet.
 */
public class Frame_ProjAgr extends DefaultFrame implements Pagina_Base {
    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel jPanel_Projecto = null;
    private JLabel jLabel_Projecto = null;
    private JLabel jLabel_Designacao = null;
    private JTextField jTextField_Designacao = null;
    private JLabel jLabel_Natureza = null;
    private SteppedComboBox jComboBox_Natureza;

    private JPanel jPanel_Calendar = null;
    private JLabel jLabel_Calendar = null;
    private JPanel jPanel_Exec = null;
    private JLabel jLabel_Exec = null;
    private JLabel jLabel_Inicio = null;
    private JFormattedTextField jTextField_Inicio = null;
    private JLabel jLabel_InicioFmt = null;
    private JLabel jLabel_Fim = null;
    private JFormattedTextField jTextField_Fim = null;
    private JLabel jLabel_FimFmt = null;
    private JFormattedTextField jTextField_InvTotal = null;
    private JFormattedTextField jTextField_InvEleg = null;
    private JFormattedTextField jTextField_AnoCruzeiro = null;
    private JFormattedTextField jTextField_AnoFimProj = null;

    private JLabel jLabel_InvTotal = null;
    private JLabel jLabel_InvEleg = null;
    private JLabel jLabel_AnoCruzeiro = null;
    private JLabel jLabel_AnoFimProj = null;

    private JPanel jPanel_Sectores = null;
    private JLabel jLabel_Sectores = null;
    private JLabel jLabel_Fileira = null;
    private JCheckBox jCheckBox_Fileira_Sim = null;
    private JCheckBox jCheckBox_Fileira_Nao = null;
    /**
     * Never added to a panel; it belongs only to the Fileira button group, so selecting it
     * deselects both visible boxes and leaves the question showing no answer. It is created
     * eagerly, so it already exists when the group is built.
     */
    public JCheckBox jCheckBox_Fileira_Clear = new JCheckBox();
    private ButtonGroup jButtonGroup_Fileira = null;

    private JLabel jLabel_HortFrut = null;
    private JLabel jLabel_AssocOP = null;
    private JCheckBox jCheckBox_AssocOP_Nao = null;
    private JCheckBox jCheckBox_AssocOP_Sim = null;
    /**
     * Off-screen member of the AssocOP group; selecting it clears whichever visible answer was
     * chosen.
     */
    public JCheckBox jCheckBox_AssocOP_Clear = new JCheckBox();
    private ButtonGroup jButtonGroup_AssocOP = null;

    private JPanel jPanel_PromLocal = null;
    private JLabel jLabel_PromLocal = null;
    private JScrollPane jScrollPane_PromLocal = null;
    private JTable_Tip jTable_PromLocal = null;

    private JPanel jPanel_Corte = null;
    private JLabel jLabel_Corte = null;
    private JLabel jLabel_CortOli = null;
    private JCheckBox jCheckBox_CortOli_Sim = null;
    private JCheckBox jCheckBox_CortOli_Nao = null;
    /**
     * Off-screen member of the CortOli group; selecting it clears the visible Sim/Não choice.
     */
    public JCheckBox jCheckBox_CortOli_Clear = new JCheckBox();
    private ButtonGroup jButtonGroup_CortOli = null;
    private JLabel jLabel_CortSob = null;
    private JCheckBox jCheckBox_CortSob_Sim = null;
    private JCheckBox jCheckBox_CortSob_Nao = null;
    /**
     * Off-screen member of the CortSob group; selecting it clears the visible Sim/Não choice.
     */
    public JCheckBox jCheckBox_CortSob_Clear = new JCheckBox();
    private ButtonGroup jButtonGroup_CortSob = null;
    
    /**
     * Default heading of the location section, copied in initialize; set_params puts it back
     * whenever the parameters carry no DESIGN entry.
     */
    private String design = null;
    
    /**
     * Holds the result of the last GEO check in set_params; false until set_params has run.
     */
    public boolean geo = false;

    /**
     * All construction work is done in initialize.
     */
    public Frame_ProjAgr() {        
        initialize();
    }
    
    /**
     * Runs the inherited handling first and then adapts the location section. A missing DESIGN key
     * restores the saved default heading, so a page reused with new parameters does not keep an
     * earlier override. GEO counts as on only for the exact string "S"; a missing key, "s" or "N"
     * all give false.
     */
    @Override
    public void set_params(HashMap params) {
        super.set_params(params);
        jLabel_PromLocal.setText(params.get("DESIGN") == null ? design : (String) params.get("DESIGN"));
        // The assignment inside the argument updates geo and passes the same value on, so the
        // field and the table's button state always match.
        jTable_PromLocal.display_button(64,geo = (params.get("GEO")!=null && ((String) params.get("GEO")).equals("S")));
        // Column refresh runs only once the location data object exists and reports started;
        // before that, set_params skips it.
        if(CBData.LocalAgr != null && CBData.LocalAgr.started) CBData.LocalAgr.on_update_colunas();
    }
        
    /**
     * The frame is 670 by 814, which leaves room below the lowest panel, ending at y 762. The
     * layout is null, so each child is placed only by its own setBounds.
     */
    private void initialize() {
        setSize(670, 814);
        setContentPane(getJContentPane());
        setResizable(false);
        setBorder(null);
        getContentPane().setLayout(null);
        setDebugGraphicsOptions(0);
        setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        
        // Must come after getJContentPane, because the location label exists only once its panel
        // is built; the text read here becomes the fallback used by set_params.
        design = jLabel_PromLocal.getText();
        // The page title is copied from the heading label so it can be used without reading the
        // label again.
        titulo = jLabel_PAG.getText();
    }

    /**
     * Sections stack with 10-pixel gaps: title 10–40, description 50–150, sectors 160–232,
     * investment and execution side by side at 242–344, location 354–652, cutting 662–762. For
     * example, 150 plus 10 gives the sectors panel its y of 160. With a null layout, the order of
     * the add calls does not change where anything is placed.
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
            jContentPane.add(getJPanel_Sectores(), null);
            jContentPane.add(getJPanel_PromLocal(), null);
            jContentPane.add(getJPanel_Corte(), null);
        }
        return jContentPane;
    }
    
    /**
     * The labels are 60 pixels wide from x 14, so they end at 74, and the inputs start at x 78
     * just after them; the two rows sit at y 38 and about y 66.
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
            jLabel_Natureza = new JLabel();
            jLabel_Natureza.setBounds(14, 66, 60, 18);
            jLabel_Natureza.setText("Natureza");
            jLabel_Natureza.setFont(fmeFrame.letra);
            jPanel_Projecto = new JPanel();
            jPanel_Projecto.setLayout(null);
            jPanel_Projecto.setBounds(15, 50, 640, 100);
            jPanel_Projecto.setBorder(fmeFrame.bordo_gravado);
            jPanel_Projecto.add(jLabel_Projecto);
            jPanel_Projecto.add(jLabel_Designacao);
            jPanel_Projecto.add(getJTextField_Designacao());
            jPanel_Projecto.add(jLabel_Natureza);
            jPanel_Projecto.add(getJComboBox_Natureza());
        }
        return jPanel_Projecto;
    }

    
    /**
     * Starting at x 78 with width 546, the field ends at x 624, inside the 640-wide panel.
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
     * Each investment row puts its label at x 15 and its value at x 126, just past the 109-pixel
     * label width; the rows sit at y 38 and 65.
     */
    private JPanel getJPanel_Calendar() {
        if (jPanel_Calendar == null) {
            jLabel_Calendar = new JLabel();
            jLabel_Calendar.setText("Investimento");
            jLabel_Calendar.setBounds(12, 10, 301, 18);
            jLabel_Calendar.setFont(fmeFrame.letra_titulo);
            
            jLabel_InvTotal = new JLabel();
            jLabel_InvTotal.setBounds(15, 38, 109, 18);
            jLabel_InvTotal.setText("Investimento Total");
            jLabel_InvTotal.setFont(fmeFrame.letra);
            jLabel_InvEleg = new JLabel();
            jLabel_InvEleg.setBounds(15, 65, 109, 18);
            jLabel_InvEleg.setText("Investimento Elegivel");
            jLabel_InvEleg.setFont(fmeFrame.letra);
            jLabel_AnoCruzeiro = new JLabel();
            jLabel_AnoCruzeiro.setBounds(15, 90, 109, 18);
            jLabel_AnoCruzeiro.setText("Ano Cruzeiro");
            jLabel_AnoCruzeiro.setFont(fmeFrame.letra);
            jLabel_AnoFimProj = new JLabel();
            jLabel_AnoFimProj.setBounds(316, 90, 150, 18);
            jLabel_AnoFimProj.setText("Ano de Termo da Operação");
            jLabel_AnoFimProj.setFont(fmeFrame.letra);

            jPanel_Calendar = new JPanel();
            jPanel_Calendar.setLayout(null);
            jPanel_Calendar.setBounds(15, 242, 300, 102);
            jPanel_Calendar.setBorder(fmeFrame.bordo_gravado);
            jPanel_Calendar.add(jLabel_Calendar);
            jPanel_Calendar.add(jLabel_InvTotal);
            jPanel_Calendar.add(jLabel_InvEleg);
            jPanel_Calendar.add(getJTextField_InvTotal());
            jPanel_Calendar.add(getJTextField_InvEleg());
        }
        return jPanel_Calendar;
    }

    /**
     * Each date row is a 150-pixel label, an input at x 169 that is 81 wide, and then at x 255 a
     * hint label showing the expected year-month-day entry pattern.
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
            jLabel_InicioFmt.setBounds(255, 38, 70, 18);
            jLabel_InicioFmt.setText("(aaaa-mm-dd)");
            jLabel_InicioFmt.setFont(fmeFrame.letra);
            
            jLabel_Fim = new JLabel();
            jLabel_Fim.setBounds(15, 65, 150, 18);
            jLabel_Fim.setText("Data de Termo da Operação");
            jLabel_Fim.setFont(fmeFrame.letra);
            
            jLabel_FimFmt = new JLabel();
            jLabel_FimFmt.setBounds(255, 65, 70, 18);
            jLabel_FimFmt.setText("(aaaa-mm-dd)");
            jLabel_FimFmt.setFont(fmeFrame.letra);
            
            
            jPanel_Exec = new JPanel();
            jPanel_Exec.setLayout(null);
            jPanel_Exec.setBounds(320, 242, 340, 102);
            jPanel_Exec.setBorder(fmeFrame.bordo_gravado);
            jPanel_Exec.add(jLabel_Exec);
            jPanel_Exec.add(jLabel_Inicio);
            jPanel_Exec.add(getJTextField_Inicio());
            jPanel_Exec.add(jLabel_InicioFmt);
            jPanel_Exec.add(jLabel_Fim);
            jPanel_Exec.add(getJTextField_Fim());
            jPanel_Exec.add(jLabel_FimFmt);
        }
        return jPanel_Exec;
    }
    
    /**
     * No formatter is set on this field here, so it keeps whatever text the user types; the hint
     * label beside it shows the expected form.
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
    
    /**
     * Not editable and not focusable, so the user can neither type into it nor tab onto it, and
     * only code can change its value. The text is centred and drawn in black.
     */
    public JFormattedTextField getJTextField_InvTotal() {
        if (jTextField_InvTotal == null) {
            jTextField_InvTotal = new JFormattedTextField();
            jTextField_InvTotal.setBounds(126, 38, 81, 18);
            jTextField_InvTotal.setBorder(fmeFrame.bordo_simples);
            jTextField_InvTotal.setHorizontalAlignment(JFormattedTextField.CENTER);
            jTextField_InvTotal.setFont(fmeFrame.letra);
            jTextField_InvTotal.setEditable(false);
            jTextField_InvTotal.setFocusable(false);
            jTextField_InvTotal.setForeground(Color.BLACK);
        }
        return jTextField_InvTotal;
    }
    /**
     * Same display-only setup as the total investment field, one row lower at y 65.
     */
    public JFormattedTextField getJTextField_InvEleg() {
        if (jTextField_InvEleg == null) {
            jTextField_InvEleg = new JFormattedTextField();
            jTextField_InvEleg.setBounds(126, 65, 81, 18);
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
     * Created hidden, at x 126 on a third row at y 90.
     */
    public JFormattedTextField getJTextField_AnoCruzeiro() {
        if (jTextField_AnoCruzeiro == null) {
            jTextField_AnoCruzeiro = new JFormattedTextField();
            jTextField_AnoCruzeiro.setBounds(126, 90, 81, 18);
            jTextField_AnoCruzeiro.setBorder(fmeFrame.bordo_simples);
            jTextField_AnoCruzeiro.setFont(fmeFrame.letra);
            jTextField_AnoCruzeiro.setVisible(false);
        }
        return jTextField_AnoCruzeiro;
    }

    /**
     * Created hidden, at x 470 on the same y 90 row as the cruise-year field.
     */
    public JFormattedTextField getJTextField_AnoFimProj() {
        if (jTextField_AnoFimProj == null) {
            jTextField_AnoFimProj = new JFormattedTextField();
            jTextField_AnoFimProj.setBounds(470, 90, 81, 18);
            jTextField_AnoFimProj.setBorder(fmeFrame.bordo_simples);
            jTextField_AnoFimProj.setFont(fmeFrame.letra);
            jTextField_AnoFimProj.setVisible(false);
        }
        return jTextField_AnoFimProj;
    }

    /**
     * Same setup as the start-date field, one row lower at y 65.
     */
    public JFormattedTextField getJTextField_Fim() {
        if (jTextField_Fim == null) {
            jTextField_Fim = new JFormattedTextField();
            jTextField_Fim.setBounds(169, 65, 81, 18);
            jTextField_Fim.setBorder(fmeFrame.bordo_simples);
            jTextField_Fim.setFont(fmeFrame.letra);
        }
        return jTextField_Fim;
    }

    /**
     * The horticulture heading and the producer-organisation question start hidden, so at first
     * only the strategic-sector question is visible. Each button group is built right after its
     * boxes are added, because the group getters read the check box fields directly and would
     * otherwise find them still null.
     */
    private JPanel getJPanel_Sectores() {
        if (jPanel_Sectores == null) {
            jLabel_Sectores = new JLabel();
            jLabel_Sectores.setBounds(12, 10, 218, 18);
            jLabel_Sectores.setText("Fileiras de Actividade");
            jLabel_Sectores.setFont(fmeFrame.letra_titulo);

            jLabel_HortFrut = new JLabel();
            jLabel_HortFrut.setBounds(288, 10, 322, 18);
            jLabel_HortFrut.setText("Exploração no âmbito do sector Hortícola / Frutícola");
            jLabel_HortFrut.setFont(fmeFrame.letra_titulo);
            jLabel_HortFrut.setVisible(false);

            jLabel_Fileira = new JLabel();
            jLabel_Fileira.setBounds(14, 38, 106, 18);
            jLabel_Fileira.setText("Fileira Estratégica ?");
            jLabel_Fileira.setFont(fmeFrame.letra);

            jLabel_AssocOP = new JLabel();
            jLabel_AssocOP.setBounds(290, 38, 240, 18);
            jLabel_AssocOP.setText("Associado de uma Organização de Produtores ?");
            jLabel_AssocOP.setFont(fmeFrame.letra);
            jLabel_AssocOP.setVisible(false);

            jPanel_Sectores = new JPanel();
            jPanel_Sectores.setLayout(null);
            jPanel_Sectores.setBounds(15, 160, 640, 72);
            jPanel_Sectores.setBorder(fmeFrame.bordo_gravado);
            jPanel_Sectores.add(jLabel_Sectores, null);
            jPanel_Sectores.add(jLabel_Fileira, null);
            jPanel_Sectores.add(getJCheckBox_Fileira_Sim(), null);
            jPanel_Sectores.add(getJCheckBox_Fileira_Nao(), null);
            // Called for its side effect of filling the group; the returned group is not needed
            // here.
            getJButtonGroup_Fileira();
            jPanel_Sectores.add(jLabel_HortFrut, null);
            jPanel_Sectores.add(jLabel_AssocOP, null);
            jPanel_Sectores.add(getJCheckBox_AssocOP_Nao(), null);
            jPanel_Sectores.add(getJCheckBox_AssocOP_Sim(), null);
            getJButtonGroup_AssocOP();
        }
        return jPanel_Sectores;
    }
    
    /**
     * Placed at x 580, to the right of the Sim box at x 530, and hidden along with the rest of
     * this question.
     */
    public JCheckBox getJCheckBox_AssocOP_Nao() {
        if (jCheckBox_AssocOP_Nao == null) {
            jCheckBox_AssocOP_Nao = new JCheckBox();
            jCheckBox_AssocOP_Nao.setBounds(580, 38, 50, 18);
            jCheckBox_AssocOP_Nao.setText("Não");
            jCheckBox_AssocOP_Nao.setFont(fmeFrame.letra);
            jCheckBox_AssocOP_Nao.setVisible(false);
        }
        return jCheckBox_AssocOP_Nao;
    }
    /**
     * Hidden at creation, like its label and the Não box.
     */
    public JCheckBox getJCheckBox_AssocOP_Sim() {
        if (jCheckBox_AssocOP_Sim == null) {
            jCheckBox_AssocOP_Sim = new JCheckBox();
            jCheckBox_AssocOP_Sim.setBounds(530, 38, 50, 18);
            jCheckBox_AssocOP_Sim.setText("Sim");
            jCheckBox_AssocOP_Sim.setFont(fmeFrame.letra);
            jCheckBox_AssocOP_Sim.setVisible(false);
        }
        return jCheckBox_AssocOP_Sim;
    }
    /**
     * Puts Sim, Não and the off-screen clear box in one group, so at most one of the three is
     * selected at any time; selecting the clear box is how a visible answer gets removed.
     */
    private ButtonGroup getJButtonGroup_AssocOP() {
        if (jButtonGroup_AssocOP == null) {
            jButtonGroup_AssocOP = new ButtonGroup();
            jButtonGroup_AssocOP.add(jCheckBox_AssocOP_Sim);
            jButtonGroup_AssocOP.add(jCheckBox_AssocOP_Nao);
            jButtonGroup_AssocOP.add(jCheckBox_AssocOP_Clear);
        }
        return jButtonGroup_AssocOP;
    }
    
    /**
     * Builds a new print handler on each call and starts it, then sets the extra width, scale,
     * margins, header and footers, and only after that asks it to print. dx_expand is how much
     * wider the location table is than its scroll pane, and never below zero. Example: a 900-pixel
     * table in the 610-pixel pane gives 290, so w is 640 + 290 = 930 and the page is scaled to
     * 976. A 500-pixel table gives 0, w 640 and scale 672.
     */
    public void print_page() {
        // The caption is read once and used for both the header title and the page-number footer.
        String caption = fmeFrame.Paginas.getCaption();
        print_handler = new CHPrint(this);
        print_handler.start();
        print_handler.dx_expand = Math.max(0, jTable_PromLocal.getWidth()-jScrollPane_PromLocal.getWidth());
        int w = jPanel_PromLocal.getWidth() + print_handler.dx_expand;
        // The factor 1.05 adds about five percent room around the content width, and the cast
        // drops the fraction (976.5 becomes 976).
        print_handler.scaleToWidth((int) (1.05 * w));
        print_handler.margem_x = 10;
        print_handler.margem_y = 50;
        print_handler.header = _lib.get_titulo(caption);
        print_handler.footer_medida = "Formulário PRODER";
        print_handler.footer_pag = _lib.get_pagina(caption);
        // The promoter name for the footer is read directly from the Promotor data at print time.
        print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
        print_handler.print_page();
    }

    /**
     * Called by the printing system for each page index; it depends on print_handler having been
     * set by print_page.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) {
       return print_handler.print(g,pf,pageIndex);
    }
    
    /**
     * Empties the two data objects behind this page, the operation data first and then the
     * location data.
     */
    public void clear_page() {
        CBData.ProjAgr.clear();
        CBData.LocalAgr.clear();
    }

    /**
     * Collects four result groups under this page's caption, in the order their sections appear on
     * screen. Each validator receives the current text of its section heading, so a DESIGN
     * override set by set_params also appears in the location messages.
     */
    public CHValid_Grp validar_pg() {
        CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ProjAgr"));
        grp.add_grp(CBData.ProjAgr.validar_1(null,jLabel_Projecto.getText()));
        grp.add_grp(CBData.ProjAgr.validar_2(null,jLabel_Calendar.getText()));
        grp.add_grp(CBData.LocalAgr.validar(null,jLabel_PromLocal.getText()));
        grp.add_grp(CBData.ProjAgr.validar_3(null,jLabel_Corte.getText()));
        return grp;
    }

    /**
     * The field is a SteppedComboBox, but callers receive the base JComboBox type. Its items are
     * not filled here, and its background is set to white.
     */
    public JComboBox getJComboBox_Natureza() {
        if (jComboBox_Natureza == null) {
            jComboBox_Natureza = new SteppedComboBox();
            jComboBox_Natureza.setBorder(fmeFrame.bordo_simples);
            jComboBox_Natureza.setBounds(78, 65, 222, 18);
            jComboBox_Natureza.setFont(fmeFrame.letra);
            jComboBox_Natureza.setBackground(Color.WHITE);
        }
        return jComboBox_Natureza;
    }

    /**
     * Placed at x 120, exactly where the 106-pixel label starting at x 14 ends.
     */
    public JCheckBox getJCheckBox_Fileira_Sim() {
        if (jCheckBox_Fileira_Sim == null) {
            jCheckBox_Fileira_Sim = new JCheckBox();
            jCheckBox_Fileira_Sim.setBounds(120, 38, 50, 18);
            jCheckBox_Fileira_Sim.setText("Sim");
            jCheckBox_Fileira_Sim.setFont(fmeFrame.letra);
        }
        return jCheckBox_Fileira_Sim;
    }

    /**
     * Sits 50 pixels to the right of the Sim box, at x 170.
     */
    public JCheckBox getJCheckBox_Fileira_Nao() {
        if (jCheckBox_Fileira_Nao == null) {
            jCheckBox_Fileira_Nao = new JCheckBox();
            jCheckBox_Fileira_Nao.setBounds(170, 38, 50, 18);
            jCheckBox_Fileira_Nao.setText("Não");
            jCheckBox_Fileira_Nao.setFont(fmeFrame.letra);
        }
        return jCheckBox_Fileira_Nao;
    }

    /**
     * Groups Sim, Não and the off-screen clear box, so selecting one deselects the others.
     */
    private ButtonGroup getJButtonGroup_Fileira() {
        if (jButtonGroup_Fileira == null) {
            jButtonGroup_Fileira = new ButtonGroup();
            jButtonGroup_Fileira.add(jCheckBox_Fileira_Sim);
            jButtonGroup_Fileira.add(jCheckBox_Fileira_Nao);
            jButtonGroup_Fileira.add(jCheckBox_Fileira_Clear);
        }
        return jButtonGroup_Fileira;
    }

    /**
     * The panel field is assigned before the scroll pane is built, so the table getter, reached
     * through getJScrollPane_PromLocal, already finds this panel when it creates the table.
     */
    private JPanel getJPanel_PromLocal() {
        if (jPanel_PromLocal == null) {
            jLabel_PromLocal = new JLabel();
            jLabel_PromLocal.setBounds(12, 10, 450, 18);
            jLabel_PromLocal.setText("Localização das Actividades Beneficiadas pelos Investimentos");
            jLabel_PromLocal.setFont(fmeFrame.letra_titulo);
            jPanel_PromLocal = new JPanel();
            jPanel_PromLocal.setLayout(null);
            // At 354 to 652, this is the tallest section, and it holds the scrollable location
            // table.
            jPanel_PromLocal.setBounds(15, 354, 640, 298);
            jPanel_PromLocal.setBorder(fmeFrame.bordo_gravado);
            jPanel_PromLocal.add(jLabel_PromLocal, null);
            jPanel_PromLocal.add(getJScrollPane_PromLocal(), null);
        }
        return jPanel_PromLocal;
    }

    /**
     * Both scroll bars are always shown, so the viewport keeps the same size whatever the table
     * width; print_page measures the extra table width against this pane's width.
     */
    public JScrollPane getJScrollPane_PromLocal() {
        if (jScrollPane_PromLocal == null) {
            jScrollPane_PromLocal = new JScrollPane();
            jScrollPane_PromLocal.setBounds(14, 36, 610, 248);
            jScrollPane_PromLocal.setViewportView(getJTable_PromLocal());
            jScrollPane_PromLocal.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            jScrollPane_PromLocal.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jScrollPane_PromLocal.setBorder(fmeFrame.bordo_gravado);
        }
        return jScrollPane_PromLocal;
    }

    /**
     * The table receives the location panel as its third argument, and its row height of 18
     * matches the height of the other inputs on the page.
     */
    public JTable_Tip getJTable_PromLocal() {
        if (jTable_PromLocal == null) {
            jTable_PromLocal = new JTable_Tip(46, 7, jPanel_PromLocal);
            jTable_PromLocal.setRowHeight(18);
        }
        return jTable_PromLocal;
    }

    /**
     * Two yes/no rows at y 38 and 66, with labels at x 24, Sim at x 210 and Não at x 270. The
     * panel ends at y 762, the lowest point on the page.
     */
    private JPanel getJPanel_Corte() {
        if (jPanel_Corte == null) {
            jLabel_Corte = new JLabel();
            jLabel_Corte.setBounds(12, 10, 610, 18);
            jLabel_Corte.setText("A implementação da operação origina");
            jLabel_Corte.setFont(fmeFrame.letra_titulo);
            jLabel_CortOli = new JLabel();
            jLabel_CortOli.setBounds(24, 38, 166, 18);
            jLabel_CortOli.setText("Arranque de Oliveiras");
            jLabel_CortOli.setFont(fmeFrame.letra);
            jLabel_CortSob = new JLabel();
            jLabel_CortSob.setBounds(24, 66, 166, 18);
            jLabel_CortSob.setText("Corte de Sobreiros, Azinheiras");
            jLabel_CortSob.setFont(fmeFrame.letra);

            jPanel_Corte = new JPanel();
            jPanel_Corte.setLayout(null);
            jPanel_Corte.setBounds(15, 662, 640, 100);  
            jPanel_Corte.setBorder(fmeFrame.bordo_gravado);
            jPanel_Corte.add(jLabel_Corte, null);
            jPanel_Corte.add(jLabel_CortOli, null);
            jPanel_Corte.add(jLabel_CortSob, null);
            jPanel_Corte.add(getJCheckBox_CortOli_Sim(), null);
            jPanel_Corte.add(getJCheckBox_CortOli_Nao(), null);
            // Built after both CortOli boxes exist, since the group getter reads their fields
            // directly.
            getJButtonGroup_CortOli();
            jPanel_Corte.add(getJCheckBox_CortSob_Sim(), null);
            jPanel_Corte.add(getJCheckBox_CortSob_Nao(), null);
            // Same ordering reason as for the CortOli group.
            getJButtonGroup_CortSob();
        }
        return jPanel_Corte;
    }
    
    /**
     * Shares row y 38 with the olive-tree label, 60 pixels to the left of its Não box.
     */
    public JCheckBox getJCheckBox_CortOli_Sim() {
        if (jCheckBox_CortOli_Sim == null) {
            jCheckBox_CortOli_Sim = new JCheckBox();
            jCheckBox_CortOli_Sim.setBounds(210, 38, 60, 18);
            jCheckBox_CortOli_Sim.setText("Sim");
            jCheckBox_CortOli_Sim.setFont(fmeFrame.letra);
        }
        return jCheckBox_CortOli_Sim;
    }

    public JCheckBox getJCheckBox_CortOli_Nao() {
        if (jCheckBox_CortOli_Nao == null) {
            jCheckBox_CortOli_Nao = new JCheckBox();
            jCheckBox_CortOli_Nao.setBounds(270, 38, 60, 18);
            jCheckBox_CortOli_Nao.setText("Não");
            jCheckBox_CortOli_Nao.setFont(fmeFrame.letra);
        }
        return jCheckBox_CortOli_Nao;
    }

    /**
     * At most one of Sim, Não and the off-screen clear box is selected at any time.
     */
    private ButtonGroup getJButtonGroup_CortOli() {
        if (jButtonGroup_CortOli == null) {
            jButtonGroup_CortOli = new ButtonGroup();
            jButtonGroup_CortOli.add(jCheckBox_CortOli_Sim);
            jButtonGroup_CortOli.add(jCheckBox_CortOli_Nao);
            jButtonGroup_CortOli.add(jCheckBox_CortOli_Clear);
        }
        return jButtonGroup_CortOli;
    }

    /**
     * Second-row Sim box at y 66, lined up under the olive-tree Sim box.
     */
    public JCheckBox getJCheckBox_CortSob_Sim() {
        if (jCheckBox_CortSob_Sim == null) {
            jCheckBox_CortSob_Sim = new JCheckBox();
            jCheckBox_CortSob_Sim.setBounds(210, 66, 60, 18);
            jCheckBox_CortSob_Sim.setText("Sim");
            jCheckBox_CortSob_Sim.setFont(fmeFrame.letra);
        }
        return jCheckBox_CortSob_Sim;
    }

    public JCheckBox getJCheckBox_CortSob_Nao() {
        if (jCheckBox_CortSob_Nao == null) {
            jCheckBox_CortSob_Nao = new JCheckBox();
            jCheckBox_CortSob_Nao.setBounds(270, 66, 60, 18);
            jCheckBox_CortSob_Nao.setText("Não");
            jCheckBox_CortSob_Nao.setFont(fmeFrame.letra);
        }
        return jCheckBox_CortSob_Nao;
    }

    /**
     * Same three-member setup as the olive-tree group; selecting the clear box removes the visible
     * answer.
     */
    private ButtonGroup getJButtonGroup_CortSob() {
        if (jButtonGroup_CortSob == null) {
            jButtonGroup_CortSob = new ButtonGroup();
            jButtonGroup_CortSob.add(jCheckBox_CortSob_Sim);
            jButtonGroup_CortSob.add(jCheckBox_CortSob_Nao);
            jButtonGroup_CortSob.add(jCheckBox_CortSob_Clear);
        }
        return jButtonGroup_CortSob;
    }

}
