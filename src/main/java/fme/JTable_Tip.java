package fme;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

/**
 * JTable com tooltips (texto completo da célula, tooltip da coluna no cabeçalho),
 * altura do cabeçalho fixa e botões de linhas no painel da tabela.
 * Botões (mask): 1 adicionar, 2 inserir, 4 apagar, 8 copiar, 16 subir, 64 GEO; slot = nº do bit.
 */
@SuppressWarnings("serial")
class JTable_Tip extends JTable {
	/**
	 * Arrays are indexed by slot, which is the mask bit number. Slot 5 has neither icon nor tip,
	 * so masks must leave bit 32 clear.
	 */
	static final String[] icones = {"linha_add.png","linha_ins.png","linha_del.png","linha_copy.png","linha_up.png",null,"linha_geo.png"};
	static final String[] dicas  = {"Adicionar linha","Inserir linha","Apagar linha","Copiar linha","Subir linha",null,"Associar ficheiro georeferenciado"};

	CBTabela tab = null;
	Vector<JButton> buttons = new Vector<JButton>();
	Vector<Integer> slots = new Vector<Integer>();
	JPanel panel = null;
	int headerH;

	JTable_Tip(int headerH) {
		this.headerH = headerH;
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		// Ends an edit when the table loses focus, so a value typed into a cell reaches the model.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	/**
	 * Buttons are created in ascending slot order. add_button keeps them sorted either way.
	 */
	JTable_Tip(int headerH, int mask, JPanel panel) {
		this(headerH);
		this.panel = panel;
		for (int s=0;s<icones.length;s++)
			if ((mask & (1<<s))!=0) botao(s);
	}

	protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				// A headerH of zero or less keeps Swing's own preferred height.
				if (headerH>0) d.height = headerH;
				return d;
			}
			public String getToolTipText(MouseEvent e) {
				int c = columnAtPoint(e.getPoint());
				if (c<0 || tab==null) return null;
				// The view column is mapped to its model index so the tooltip comes from the
				// matching tab.cols entry.
				return tab.cols[getColumnModel().getColumn(c).getModelIndex()].tooltip;
			}
		};
	}

	public String getToolTipText(MouseEvent e) {
		int r = rowAtPoint(e.getPoint());
		int c = columnAtPoint(e.getPoint());
		if (r<0 || c<0) return null;
		Object v = getValueAt(r,c);
		// A null or empty cell gives no tooltip instead of an empty tip box.
		return v==null || v.toString().length()==0 ? null : v.toString();
	}

	//-----------------------------------------------------------------------------------
	// botão no slot, alinhado à direita na faixa do título do painel (por ordem de slot)
	JButton add_button(int slot, JPanel panel, Icon icon, String tip) {
		JButton b = new JButton(icon);
		b.setToolTipText(tip);
		b.setFocusable(false);
		int i = 0;
		while (i<slots.size() && slots.elementAt(i)<slot) i++;
		slots.insertElementAt(slot,i);
		buttons.insertElementAt(b,i);
		panel.add(b,null);
		// Buttons are laid out from the right: 16 px margin, 24 px step, 22 px wide. With a panel
		// width of 400 and two buttons, x is 360 and 336. Positions use the width at the time of
		// the call.
		int x = panel.getWidth()-16;
		for (i=buttons.size()-1;i>=0;i--) {
			x -= 24;
			buttons.elementAt(i).setBounds(x,8,22,22);
		}
		return b;
	}

	JButton botao(int s) {
		JButton b = add_button(s,panel,new ImageIcon(JTable_Tip.class.getResource(icones[s])),dicas[s]);
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) { accao(s); }
		});
		return b;
	}

	// mostra/esconde (criando se preciso) o botão do bit mask
	void display_button(int mask, boolean show) {
		// The mask is expected to hold one bit. The lowest set bit picks the slot, e.g. 64 gives
		// slot 6.
		int s = Integer.numberOfTrailingZeros(mask);
		int i = slots.indexOf(s);
		// A missing button is created here, so it still lands in slot order.
		JButton b = i>=0 ? buttons.elementAt(i) : botao(s);
		b.setVisible(show);
	}

	// o botão do bit existe e está visível
	boolean has_button(int mask) {
		int i = slots.indexOf(Integer.numberOfTrailingZeros(mask));
		return i>=0 && buttons.elementAt(i).isVisible();
	}

	void accao(int s) {
		if (tab==null) return;
		// The pending edit is committed first, so the row operation sees the typed value.
		if (isEditing()) getCellEditor().stopCellEditing();
		if (s==0) tab.on_add_row();
		if (s==1) tab.on_ins_row();
		if (s==2) tab.on_del_row();
		if (s==3) tab.on_copy_row();
		if (s==4) tab.on_up_row();
		if (s==6) geo();
	}

	// GEO: associa à linha seleccionada um ficheiro georeferenciado (coluna geo_dir)
	void geo() {
		int n = getSelectedRow();
		// With no row selected, nothing is asked or changed.
		if (n<0) return;
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Escolha o ficheiro georeferenciado");
		if (fc.showOpenDialog(fmeMain.frame)!=JFileChooser.APPROVE_OPTION) return;
		tab.updateValue("geo_dir",n,fc.getSelectedFile().getPath());
		// Marks the data as changed.
		CBData.dirty = true;
	}
}
