/*
 * A form page that shows a header, an optional panel with two year fields, and four stacked panels
 * (sales, subsidies, specific costs, labour days), each holding a scrolled JTable_Tip. The
 * constructor builds every component through the lazy getters and records each panel's default
 * title. set_params then picks titles, visibility and button visibility, re-stacks the visible
 * panels with no gaps and recomputes the preferred height. Clearing and validation go to the
 * CBTabela data fields and CBData.RentabGrupo, and printing goes to a CHPrint handler, which
 * print_page must create before print is called.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class Frame_RentAgr1 extends DefaultFrame
		implements Pagina_Base
{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Built once by getJContentPane; initialize installs it and gives it a null layout, so every
	 * child is placed by setBounds.
	 */
	private JPanel jContentPane = null;
	
	
	private JPanel jPanel_Anos = null;
	private JLabel jLabel_AnoCruz = null;
	private JTextField jTextField_AnoCruz = null;
	private JLabel jLabel_FimUtil = null;
	private JTextField jTextField_FimUtil = null;

	
	public JPanel jPanel_VendasAgr = null;
	public JLabel jLabel_VendasAgr = null;
	public JScrollPane jScrollPane_VendasAgr = null;
	public JTable_Tip jTable_VendasAgr = null;

	
	public JPanel jPanel_SubsidAgr = null;
	public JLabel jLabel_SubsidAgr = null;
	public JScrollPane jScrollPane_SubsidAgr = null;
	public JTable_Tip jTable_SubsidAgr = null;
	
	
	public JPanel jPanel_CustosAgr = null;
	public JLabel jLabel_CustosAgr = null;
	public JScrollPane jScrollPane_CustosAgr = null;
	public JTable_Tip jTable_CustosAgr = null;
	
	
	public JPanel jPanel_MaoDeObra = null;
	public JLabel jLabel_MaoDeObra = null;
	public JScrollPane jScrollPane_MaoDeObra = null;
	public JTable_Tip jTable_MaoDeObra = null;
	
	
	/**
	 * Data objects behind the four tables; this class never assigns them, and clear_page checks
	 * each one for null before use.
	 */
	public CBTabela_VendasAgr CBData_VendasAgr = null;
	public CBTabela_SubsidAgr CBData_SubsidAgr = null;
	public CBTabela_CustosAgr CBData_CustosAgr = null;
	public CBTabela_MaoDeObra CBData_MaoDeObra = null;

	
	/**
	 * Default panel titles, read from the labels in initialize; set_params uses them when a DESIGN
	 * key is missing.
	 */
	private String design1 = null;
	private String design2 = null;
	private String design3 = null;
	private String design4 = null;

	
	/**
	 * Visibility flags set by set_params; anos also chooses the y offset in refreshPanels and in
	 * the panel getters.
	 */
	public boolean anos = false;
	public boolean vendas = false;
	public boolean subsid = false;
	public boolean custos = false;
	public boolean mdobra = false;
	
	/**
	 * Only "S" under the LIVRE key makes this true; it decides whether the buttons of the first
	 * three tables are shown.
	 */
	public boolean livre = false;

	
	/**
	 * Returned by getPreferredSize; set_params replaces the starting 470 with the bottom of the
	 * last panel plus 20, while my_width stays at 670.
	 */
	private int my_height = 470;
	private int my_width = 670;
	
	
	
	public Frame_RentAgr1()
	{
		// initialize builds all components and reads their titles, so nothing else in the class
		// works until it has run.
		initialize();
	}
	
	/**
	 * The map values are cast to String, so a value of any other type throws ClassCastException. A
	 * missing VENDAS, SUBSID, CUSTOS or MDOBRA key shows that panel; a present key shows it only
	 * if its value is "S". ANOS shows the year panel whenever the key exists, whatever its value.
	 */
	public void set_params(HashMap params)
	{
		super.set_params(params);

		
		// A missing key restores the stored default, so a page set up a second time without
		// DESIGN1 goes back to "Vendas (em euros)".
		jLabel_VendasAgr.setText(params.get("DESIGN1") == null ? design1 : (String)params.get("DESIGN1"));
		jLabel_SubsidAgr.setText(params.get("DESIGN2") == null ? design2 : (String)params.get("DESIGN2"));
		jLabel_CustosAgr.setText(params.get("DESIGN3") == null ? design3 : (String)params.get("DESIGN3"));
		jLabel_MaoDeObra.setText(params.get("DESIGN4") == null ? design4 : (String)params.get("DESIGN4"));
		
		
		// anos must be set before refreshPanels, because it decides whether the panels start at
		// y=100 or y=50.
		anos = params.get("ANOS") != null;
		jPanel_Anos.setVisible(anos);
		
		jPanel_VendasAgr.setVisible(vendas = (params.get("VENDAS") == null || ((String)params.get("VENDAS")).equals("S")));
		jPanel_SubsidAgr.setVisible(subsid = (params.get("SUBSID") == null || ((String)params.get("SUBSID")).equals("S")));
		jPanel_CustosAgr.setVisible(custos = (params.get("CUSTOS") == null || ((String)params.get("CUSTOS")).equals("S")));
		jPanel_MaoDeObra.setVisible(mdobra = (params.get("MDOBRA") == null || ((String)params.get("MDOBRA")).equals("S")));
		
		
		livre = params.get("LIVRE") != null && ((String)params.get("LIVRE")).equals("S");
		// Puts all four panels back at their fixed bounds, so the re-stacking below starts from
		// the same positions on every call.
		refreshPanels();
		
		
		// The labour table is built with the one-argument constructor and is left out of these
		// loops.
		for (int i = 0; i < jTable_VendasAgr.buttons.size(); i++)
			jTable_VendasAgr.buttons.elementAt(i).setVisible(livre);
		
		for (int i = 0; i < jTable_SubsidAgr.buttons.size(); i++)
			jTable_SubsidAgr.buttons.elementAt(i).setVisible(livre);
		
		for (int i = 0; i < jTable_CustosAgr.buttons.size(); i++)
			jTable_CustosAgr.buttons.elementAt(i).setVisible(livre);
		
		
		// Each panel goes 10 px below the previous visible one, and a hidden panel adds nothing.
		// With anos false and all panels visible: 50+288+10 gives 348, then 646 and 944, so
		// my_height = 944+126+10+20 = 1100. If sales is hidden, subsidies take y=50 and the rest
		// move up by 298.
		jPanel_SubsidAgr.setLocation(15, jPanel_VendasAgr.getY() + (vendas ? jPanel_VendasAgr.getHeight() + 10 : 0));
		jPanel_CustosAgr.setLocation(15, jPanel_SubsidAgr.getY() + (subsid ? jPanel_SubsidAgr.getHeight() + 10 : 0));
		jPanel_MaoDeObra.setLocation(15, jPanel_CustosAgr.getY() + (custos ? jPanel_CustosAgr.getHeight() + 10 : 0));
		my_height = jPanel_MaoDeObra.getY() + (mdobra ? jPanel_MaoDeObra.getHeight() + 10 : 0) + 20;
		
		// Asks Swing to lay the page out again so the new positions and preferred height take
		// effect.
		revalidate();
	}
	
	/**
	 * Sets the default bounds, which match those in the panel getters. With anos set, every panel
	 * moves 50 px lower to clear the year panel at y=50, which is 40 high.
	 */
	public void refreshPanels()
	{
		if (jPanel_VendasAgr != null)
		{
			if (anos)
				jPanel_VendasAgr.setBounds(15, 100, 640, 288);
			else
				jPanel_VendasAgr.setBounds(15, 50, 640, 288);
		}

		if (jPanel_SubsidAgr != null)
		{
			if (anos)
				jPanel_SubsidAgr.setBounds(15, 398, 640, 288);
			else
				jPanel_SubsidAgr.setBounds(15, 348, 640, 288);
		}
		
		if (jPanel_CustosAgr != null)
		{
			if (anos)
				jPanel_CustosAgr.setBounds(15, 696, 640, 288);
			else
				jPanel_CustosAgr.setBounds(15, 646, 640, 288);
		}
		
		if (jPanel_MaoDeObra != null)
		{
			if (anos)
				jPanel_MaoDeObra.setBounds(15, 994, 640, 126);
			else
				jPanel_MaoDeObra.setBounds(15, 944, 640, 126);
		}
	}
	
	public Dimension getPreferredSize()
	{
		// Uses the height worked out by the last set_params call. Before that call it is 470, even
		// though initialize sets the page size to 670x1100.
		return new Dimension(my_width, my_height);
	}

	private void initialize()
	{
        // 1100 is the bottom of the default stack with anos off: 944+126+10+20.
        this.setSize(670, 1100);
        this.setContentPane(getJContentPane());
        this.setResizable(false);
        this.setBorder(null);
		getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		
		
		// This must come after getJContentPane has run; before that the labels are null.
		design1 = jLabel_VendasAgr.getText();
		design2 = jLabel_SubsidAgr.getText();
		design3 = jLabel_CustosAgr.getText();
		design4 = jLabel_MaoDeObra.getText();

		// The page title is taken from the header label created in getJContentPane.
		titulo = jLabel_PAG.getText();
	}

	public JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   RENTABILIDADE DA OPERAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			// anos is still false during construction, so the year panel starts hidden.
			jContentPane.add(getJPanel_Anos(), null);
			jContentPane.add(getJPanel_VendasAgr(), null);
			jContentPane.add(getJPanel_SubsidAgr(), null);
			jContentPane.add(getJPanel_CustosAgr(), null);
			jContentPane.add(getJPanel_MaoDeObra(), null);
		}
		return jContentPane;
	}

	
	private JPanel getJPanel_Anos()
	{
		if (jPanel_Anos == null)
		{
			jLabel_AnoCruz = new JLabel();
			jLabel_AnoCruz.setBounds(12, 10, 488, 18);
			jLabel_AnoCruz.setText("Ano Cruzeiro da Operação");
			jLabel_AnoCruz.setFont(fmeFrame.letra_titulo);
			
			jLabel_FimUtil = new JLabel();
			// The end-of-life label starts at x=300, between the first text field (180-260) and
			// the second (520-600).
			jLabel_FimUtil.setBounds(300, 10, 488, 18);
			jLabel_FimUtil.setText("Ano do Fim da vida útil da operação");
			jLabel_FimUtil.setFont(fmeFrame.letra_titulo);
			
			jPanel_Anos = new JPanel();
			jPanel_Anos.setLayout(null);
			jPanel_Anos.setBounds(15, 50, 640, 40);
			jPanel_Anos.setBorder(fmeFrame.bordo_gravado);
			jPanel_Anos.add(jLabel_AnoCruz, null);
			jPanel_Anos.add(getJTextField_AnoCruz(), null);
			jPanel_Anos.add(jLabel_FimUtil, null);
			jPanel_Anos.add(getJTextField_FimUtil(), null);
			jPanel_Anos.setVisible(anos);
		}
		
		return jPanel_Anos;
	}
	
	public JTextField getJTextField_AnoCruz()
	{
		if (jTextField_AnoCruz == null)
		{
			jTextField_AnoCruz = new JTextField();
			jTextField_AnoCruz.setBounds(180, 10, 80, 18);
			jTextField_AnoCruz.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoCruz.setFont(fmeFrame.letra);
		}
		
		return jTextField_AnoCruz;
	}

	public JTextField getJTextField_FimUtil()
	{
		if (jTextField_FimUtil == null)
		{
			jTextField_FimUtil = new JTextField();
			jTextField_FimUtil.setBounds(520, 10, 80, 18);
			jTextField_FimUtil.setBorder(fmeFrame.bordo_simples);
			jTextField_FimUtil.setFont(fmeFrame.letra);
		}
		
		return jTextField_FimUtil;
	}
	
	
	public JPanel getJPanel_VendasAgr()
	{
		if (jPanel_VendasAgr == null)
		{
			jLabel_VendasAgr = new JLabel();
			jLabel_VendasAgr.setText("Vendas (em euros)");
			jLabel_VendasAgr.setBounds(12, 10, 420, 18);
			jLabel_VendasAgr.setFont(fmeFrame.letra_titulo);
			
			jPanel_VendasAgr = new JPanel();
			jPanel_VendasAgr.setLayout(null);
			// This runs from the constructor while anos is false, so the y=50 branch is taken
			// there; refreshPanels chooses the offset later.
			if (anos) 
				jPanel_VendasAgr.setBounds(15, 100, 640, 288);
			else
				jPanel_VendasAgr.setBounds(15, 50, 640, 288);
			jPanel_VendasAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_VendasAgr.add(jLabel_VendasAgr, null);
			// jPanel_VendasAgr is assigned above before this getter runs, so getJTable_VendasAgr
			// passes a panel that is not null to JTable_Tip.
			jPanel_VendasAgr.add(getJScrollPane_VendasAgr(), null);
		}
		return jPanel_VendasAgr;
	}

	public JScrollPane getJScrollPane_VendasAgr()
	{
		if (jScrollPane_VendasAgr == null)
		{
			jScrollPane_VendasAgr = new JScrollPane();
			jScrollPane_VendasAgr.setBounds(14, 36, 610, 238);
			jScrollPane_VendasAgr.setViewportView(getJTable_VendasAgr());
			// Both scroll bars stay visible, so the 610x238 viewport keeps the same size whatever
			// the table holds.
			jScrollPane_VendasAgr.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_VendasAgr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_VendasAgr.setBorder(fmeFrame.bordo_gravado); 
		}
		return jScrollPane_VendasAgr;
	}

	public JTable_Tip getJTable_VendasAgr()
	{
		if (jTable_VendasAgr == null)
		{
			// Runs only through getJScrollPane_VendasAgr inside getJPanel_VendasAgr, after the
			// panel field is set. Called any earlier, it would pass null as the third argument.
			jTable_VendasAgr = new JTable_Tip(36, 7, jPanel_VendasAgr);
			jTable_VendasAgr.setRowHeight(18);
		}
		return jTable_VendasAgr;
	}

	
	public JPanel getJPanel_SubsidAgr()
	{
		if (jPanel_SubsidAgr == null)
		{
			jLabel_SubsidAgr = new JLabel();
			jLabel_SubsidAgr.setText("Subsídios Directos à Produção (em euros)");
			jLabel_SubsidAgr.setBounds(12, 10, 420, 18);
			jLabel_SubsidAgr.setFont(fmeFrame.letra_titulo);
			
			jPanel_SubsidAgr = new JPanel();
			jPanel_SubsidAgr.setLayout(null);
			if (anos)
				jPanel_SubsidAgr.setBounds(15, 398, 640, 288);
			else
				jPanel_SubsidAgr.setBounds(15, 348, 640, 288);
			jPanel_SubsidAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_SubsidAgr.add(jLabel_SubsidAgr, null);
			// As with sales, the panel field is set before the scroll pane getter builds the table
			// that receives it.
			jPanel_SubsidAgr.add(getJScrollPane_SubsidAgr(), null);
		}
		
		return jPanel_SubsidAgr;
	}

	public JScrollPane getJScrollPane_SubsidAgr()
	{
		if (jScrollPane_SubsidAgr == null)
		{
			jScrollPane_SubsidAgr = new JScrollPane();
			jScrollPane_SubsidAgr.setBounds(14, 36, 610, 238);
			jScrollPane_SubsidAgr.setViewportView(getJTable_SubsidAgr());
			jScrollPane_SubsidAgr.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_SubsidAgr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_SubsidAgr.setBorder(fmeFrame.bordo_gravado); 
		}
		return jScrollPane_SubsidAgr;
	}

	public JTable_Tip getJTable_SubsidAgr()
	{
		if (jTable_SubsidAgr == null)
		{
			jTable_SubsidAgr = new JTable_Tip(36, 7, jPanel_SubsidAgr);
			jTable_SubsidAgr.setRowHeight(18);
		}
		return jTable_SubsidAgr;
	}

	
	public JPanel getJPanel_CustosAgr()
	{
		if (jPanel_CustosAgr == null)
		{
			jLabel_CustosAgr = new JLabel();
			jLabel_CustosAgr.setText("Custos Específicos (em euros)");
			jLabel_CustosAgr.setBounds(12, 10, 420, 18);
			jLabel_CustosAgr.setFont(fmeFrame.letra_titulo);
			
			jPanel_CustosAgr = new JPanel();
			jPanel_CustosAgr.setLayout(null);
			if (anos)
				jPanel_CustosAgr.setBounds(15, 696, 640, 288);
			else
				jPanel_CustosAgr.setBounds(15, 646, 640, 288);
			jPanel_CustosAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_CustosAgr.add(jLabel_CustosAgr, null);
			// The same order matters here: jPanel_CustosAgr must exist before getJTable_CustosAgr
			// passes it on.
			jPanel_CustosAgr.add(getJScrollPane_CustosAgr(), null);
		}
		return jPanel_CustosAgr;
	}

	public JScrollPane getJScrollPane_CustosAgr()
	{
		if (jScrollPane_CustosAgr == null)
		{
			jScrollPane_CustosAgr = new JScrollPane();
			jScrollPane_CustosAgr.setBounds(14, 36, 610, 238);
			jScrollPane_CustosAgr.setViewportView(getJTable_CustosAgr());
			jScrollPane_CustosAgr.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_CustosAgr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_CustosAgr.setBorder(fmeFrame.bordo_gravado); 
		}
		return jScrollPane_CustosAgr;
	}

	public JTable_Tip getJTable_CustosAgr()
	{
		if (jTable_CustosAgr == null)
		{
			jTable_CustosAgr = new JTable_Tip(36, 7, jPanel_CustosAgr);
			jTable_CustosAgr.setRowHeight(18);
		}
		return jTable_CustosAgr;
	}

	
	public JPanel getJPanel_MaoDeObra()
	{
		if (jPanel_MaoDeObra == null)
		{
			jLabel_MaoDeObra = new JLabel();
			jLabel_MaoDeObra.setText("Mão de Obra Utilizada no Investimento (em dias)");
			jLabel_MaoDeObra.setBounds(12, 10, 420, 18);
			jLabel_MaoDeObra.setFont(fmeFrame.letra_titulo);
			
			jPanel_MaoDeObra = new JPanel();
			jPanel_MaoDeObra.setLayout(null);
			if (anos)
				jPanel_MaoDeObra.setBounds(15, 994, 640, 126);
			else
				jPanel_MaoDeObra.setBounds(15, 944, 640, 126);
			jPanel_MaoDeObra.setBorder(fmeFrame.bordo_gravado);
			jPanel_MaoDeObra.add(jLabel_MaoDeObra, null);
			jPanel_MaoDeObra.add(getJScrollPane_MaoDeObra(), null);
		}
		return jPanel_MaoDeObra;
	}

	public JScrollPane getJScrollPane_MaoDeObra()
	{
		if (jScrollPane_MaoDeObra == null)
		{
			jScrollPane_MaoDeObra = new JScrollPane();
			// A 76 px viewport with no vertical bar fits the header plus a few 18 px rows;
			// anything beyond that can't be reached by scrolling.
			jScrollPane_MaoDeObra.setBounds(14, 36, 610, 76);
			jScrollPane_MaoDeObra.setViewportView(getJTable_MaoDeObra());
			jScrollPane_MaoDeObra.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_MaoDeObra.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_MaoDeObra.setBorder(fmeFrame.bordo_gravado); 
		}
		return jScrollPane_MaoDeObra;
	}

	public JTable_Tip getJTable_MaoDeObra()
	{
		if (jTable_MaoDeObra == null)
		{
			// Built with only the one argument, unlike the other three tables, so it gets no
			// owning panel.
			jTable_MaoDeObra = new JTable_Tip(36);
			jTable_MaoDeObra.setRowHeight(18);
		}
		return jTable_MaoDeObra;
	}

	
	public void print_page()
	{
		// The caption gives the printed header and page number through _lib.
		String caption = fmeFrame.Paginas.getCaption();
		// Each call creates a new handler and replaces the one that print uses.
		print_handler = new CHPrint(this);
		print_handler.start();
		// Extra width by which the costs table is wider than its scroll pane, or 0 if it is
		// narrower. Example: a 700 px table in the 610 px pane gives 90, w = 640+90 = 730, and the
		// page scales to (int)(1.05*730) = 766.
		print_handler.dx_expand = Math.max(0, jTable_CustosAgr.getWidth() - jScrollPane_CustosAgr.getWidth());
	
		int w = jPanel_CustosAgr.getWidth() + print_handler.dx_expand;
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
	 * Uses the handler from the last print_page call; print_page has to run first to set it.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}
	

	/**
	 * Empties the group data and each table's data, skipping any that are null.
	 */
	public void clear_page()
	{
		if (CBData.RentabGrupo != null)
			CBData.RentabGrupo.clear();
		if (CBData_VendasAgr != null)
			CBData_VendasAgr.clear();
		if (CBData_SubsidAgr != null)
			CBData_SubsidAgr.clear();
		if (CBData_CustosAgr != null)
			CBData_CustosAgr.clear();
		if (CBData_MaoDeObra != null)
			CBData_MaoDeObra.clear();
	}


	public CHValid_Grp validar_pg()
	{
		// The group is titled with the caption of the page held by CBData_VendasAgr, which is read
		// before any null check.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_VendasAgr.pag));
		if (CBData.RentabGrupo != null)
			grp.add_grp(CBData.RentabGrupo.validar(null, "Rentabilidade da Operação"));
		if (CBData_VendasAgr != null)
			grp.add_grp(CBData_VendasAgr.validar(null, jLabel_VendasAgr.getText()));
		if (CBData_SubsidAgr != null)
			grp.add_grp(CBData_SubsidAgr.validar(null, jLabel_SubsidAgr.getText()));
		if (CBData_CustosAgr != null)
			grp.add_grp(CBData_CustosAgr.validar(null, jLabel_CustosAgr.getText()));
		if (CBData_MaoDeObra != null)
			grp.add_grp(CBData_MaoDeObra.validar(null, jLabel_MaoDeObra.getText()));
		return grp;
	}
}
