/*
 * Main window: a list of page captions on the left and the chosen page on the right. reconfig
 * reads config.txt once into configs and merges the requested configuration ids, following their
 * includes, into an ordered page list. It creates each page class by reflection and caches it by
 * name, sets the CBData configuration values, rebuilds the list and reselects a page. In group
 * mode, escolhivel lets the user choose either the list page (index 0) or the pages of the open
 * candidature, and guarda_cand copies that candidature's summary back into its row of the group
 * table. File commands go through confirma, which checks CBData.dirty and the group table's dirty
 * flag, and Paginas, configs and the fmeMain/CBData statics are shared state across all of it.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

/**
 * Janela principal: lista das páginas configuradas e a página escolhida
 */
@SuppressWarnings("serial")
public class fmeFrame extends JFrame {
	// Letras
	static Font letra = new Font("Dialog", Font.PLAIN, 10);
	static Font letra_titulo = new Font("Dialog", Font.BOLD, 11);
	static Font letra_grande = new Font("Dialog", Font.BOLD, 13);
	static Font letra_enorme = new Font("Dialog", Font.BOLD, 18);
	static Font letra_jovem = new Font("Dialog", Font.PLAIN, 11);
	// Bordos
	static Border bordo_gravado = BorderFactory.createEtchedBorder();
	static Border bordo_simples = BorderFactory.createLineBorder(Color.gray);
	static Border bordo_vazio = BorderFactory.createEmptyBorder();
	static Border bordo_discreto = BorderFactory.createLineBorder(new Color(210, 210, 210));
	// Ícones dos botões da lista do grupo
	static ImageIcon editarLinha = new ImageIcon(fmeFrame.class.getResource("editarLinha.png"));
	static ImageIcon exportarLinha = new ImageIcon(fmeFrame.class.getResource("exportarLinha.png"));
	static ImageIcon importarLinha = new ImageIcon(fmeFrame.class.getResource("importarLinha.png"));

	/**
	 * One registry for the whole program: reconfig replaces actuais and resets actual, while cache
	 * keeps every page instance ever created, so a page keeps its object across configuration
	 * switches.
	 */
	static Registo Paginas = new Registo();

	// configurações lidas de config.txt: id -> directivas
	static HashMap<String, Vector<Object>> configs = null;

	private DefaultListModel<String> modelo = new DefaultListModel<>();
	JList<String> lista = new JList<>(modelo);
	private JPanel area = new JPanel(new Area());
	private JScrollPane scroll = new JScrollPane(area);
	private JMenu menu_grupo = new JMenu("Grupo");
	private JMenuItem voltar = new JMenuItem("Voltar à lista");
	/**
	 * Also set while reconfig rebuilds the list model, so selection events caused by code, not by
	 * the user, never reach select_page.
	 */
	private boolean a_mostrar = false;	// select_page em curso
	boolean modo_lista = false;			// grupo: na lista (true) ou numa candidatura (false)
	File ficheiro = null;				// ficheiro aberto ou guardado

	/**
	 * Página do registo: nome, classe, legenda e parâmetros
	 */
	static class Pagina {
		/**
		 * legenda falls back to nome when the page line has no caption; params come from the
		 * indented key=value lines that follow the page line.
		 */
		String nome, classe, legenda;
		HashMap<String, String> params = new HashMap<>();
	}

	/**
	 * Registo das páginas: instâncias por nome, as da configuração em vigor
	 */
	static class Registo {
		/**
		 * Entries are only ever added, never removed; actual is an index into actuais, or -1 when
		 * no page is shown.
		 */
		HashMap<String, DefaultFrame> cache = new HashMap<>();
		Vector<Pagina> actuais = new Vector<>();
		int actual = -1;

		/**
		 * Linear search by name; returns -1 when the page is not in the current configuration.
		 */
		private int indice(String nome) {
			for (int i = 0; i < actuais.size(); i++)
				if (actuais.elementAt(i).nome.equals(nome)) return i;
			return -1;
		}

		/** a página, se está na configuração em vigor */
		DefaultFrame getPage(String nome) {
			// cache can still hold pages from an earlier configuration, so the name is checked
			// against actuais first.
			return indice(nome) < 0 ? null : cache.get(nome);
		}

		/**
		 * i must be in 0..size()-1, since elementAt does no range handling of its own.
		 */
		DefaultFrame getPage(int i) {
			return cache.get(actuais.elementAt(i).nome);
		}

		int size() { return actuais.size(); }

		/** legenda da página seleccionada */
		String getCaption() {
			// Empty string when nothing is selected or the index lies past the current list.
			return actual < 0 || actual >= actuais.size() ? "" : actuais.elementAt(actual).legenda;
		}

		String getCaption(String nome) {
			int i = indice(nome);
			return i < 0 ? "" : actuais.elementAt(i).legenda;
		}
	}

	/**
	 * Área das páginas: a página ocupa o seu tamanho preferido
	 */
	private static class Area implements LayoutManager {
		public void addLayoutComponent(String name, Component comp) {}
		public void removeLayoutComponent(Component comp) {}
		public Dimension preferredLayoutSize(Container parent) {
			return parent.getComponentCount() == 0 ? new Dimension(0, 0) : parent.getComponent(0).getPreferredSize();
		}
		public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }
		public void layoutContainer(Container parent) {
			if (parent.getComponentCount() == 0) return;
			Component c = parent.getComponent(0);
			Dimension d = c.getPreferredSize();
			c.setBounds(0, 0, d.width, d.height);
		}
	}

	/**
	 * The frame registers itself in fmeMain.frame before building anything; closing is routed to
	 * sair so confirma can still cancel it.
	 */
	public fmeFrame() {
		fmeMain.frame = this;
		setTitle("Formulário PRODER");
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { sair(); }
		});
		setJMenuBar(menus());

		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lista.setFont(letra_titulo);
		// Pages that escolhivel rejects are drawn disabled, but they can still be clicked, which
		// is why the selection listener checks again.
		lista.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean sel, boolean foco) {
				Component c = super.getListCellRendererComponent(l, v, i, sel, foco);
				c.setEnabled(escolhivel(i));
				return c;
			}
		});
		// Skips changes made by code, drags still adjusting, empty selection and reselection of
		// the current page. An unselectable index makes select_page(Paginas.actual) put the
		// highlight back: in list mode, clicking index 2 while page 0 is shown reselects 0.
		lista.addListSelectionListener(e -> {
			int i = lista.getSelectedIndex();
			if (a_mostrar || e.getValueIsAdjusting() || i < 0 || i == Paginas.actual) return;
			select_page(escolhivel(i) ? i : Paginas.actual);
		});
		scroll.getVerticalScrollBar().setUnitIncrement(20);
		JScrollPane sl = new JScrollPane(lista);
		sl.setMinimumSize(new Dimension(200, 100));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sl, scroll);
		split.setDividerLocation(230);
		getContentPane().add(split, BorderLayout.CENTER);
		setSize(950, 720);
		setLocationRelativeTo(null);

		// fmeMain.Config is the command-line ids, or {null, "C"} when none were given.
		reconfig(fmeMain.Config);
	}

	private JMenuItem item(JMenu m, String texto, ActionListener a) {
		JMenuItem i = new JMenuItem(texto);
		i.addActionListener(a);
		m.add(i);
		return i;
	}

	private JMenuBar menus() {
		JMenuBar mb = new JMenuBar();
		JMenu f = new JMenu("Ficheiro");
		item(f, "Novo", e -> novo());
		item(f, "Abrir...", e -> abrir());
		item(f, "Guardar", e -> guardar(false));
		item(f, "Guardar como...", e -> guardar(true));
		f.addSeparator();
		item(f, "Sair", e -> sair());
		mb.add(f);
		JMenu p = new JMenu("Página");
		item(p, "Validar", e -> mostra_validacao());
		item(p, "Limpar página", e -> limpar());
		// pagina() casts the current page, so this needs a page to be selected.
		item(p, "Imprimir página", e -> pagina().print_page());
		mb.add(p);
		voltar.addActionListener(e -> voltar_lista());
		menu_grupo.add(voltar);
		mb.add(menu_grupo);
		return mb;
	}

	//CONFIGURAÇÃO

	/**
	 * Lê config.txt (uma vez)
	 */
	private static void ler_configs() throws IOException {
		configs = new HashMap<>();
		BufferedReader r = new BufferedReader(new InputStreamReader(
				fmeFrame.class.getResourceAsStream("config.txt"), StandardCharsets.UTF_8));
		Vector<Object> cfg = null;
		Pagina pag = null;
		String l;
		while ((l = r.readLine()) != null) {
			String t = l.trim();
			if (t.length() == 0 || t.startsWith("#")) continue;
			// A line that starts with whitespace and has '=' after its first character is a
			// parameter of the last page line: "  ano = 2" gives key "ano" and value "2". An
			// indented line without '=' is parsed as a directive.
			if (Character.isWhitespace(l.charAt(0)) && t.indexOf('=') > 0) {
				pag.params.put(t.substring(0, t.indexOf('=')).trim(), t.substring(t.indexOf('=') + 1).trim());
				continue;
			}
			// Limit 4 keeps spaces in the caption: "page Grupo Frame_Grupo Lista das candidaturas"
			// gives nome Grupo, classe Frame_Grupo and legenda "Lista das candidaturas".
			String[] w = t.split("\\s+", 4);
			if (w[0].equals("config")) configs.put(w[1], cfg = new Vector<>());
			else if (w[0].equals("set")) cfg.add(new String[] {w[1], t.split("\\s+", 3)[2]});
			else if (w[0].equals("include")) cfg.add(w[1]);
			else if (w[0].equals("page")) {
				pag = new Pagina();
				pag.nome = w[1];
				pag.classe = w[2];
				pag.legenda = w.length > 3 ? w[3] : w[1];
				cfg.add(pag);
			} else throw new IllegalArgumentException("config.txt: " + l);
		}
		r.close();
	}

	/**
	 * Páginas e valores da configuração id (com as incluídas)
	 */
	private static void juntar(String id, Vector<Pagina> pags) {
		Vector<Object> cfg = configs.get(id);
		if (cfg == null) throw new IllegalArgumentException("Configuração desconhecida: " + id);
		for (Object o : cfg) {
			if (o instanceof String) juntar((String) o, pags);
			else if (o instanceof String[]) {
				String[] s = (String[]) o;
				if (s[0].equals("pir")) CBData.pir = s[1];
				if (s[0].equals("medida")) CBData.medida = s[1];
				if (s[0].equals("agrupamento")) CBData.agrupamento = s[1];
				if (s[0].equals("edicao")) CBData.cfg_edicao = s[1];
			} else {
				Pagina p = (Pagina) o;
				boolean tem = false;
				for (Pagina q : pags) tem |= q.nome.equals(p.nome);
				if (!tem) pags.add(p);
			}
		}
	}

	/**
	 * Configura as páginas das configurações ids (nulls ignorados),
	 * depois os handlers de CBData e o xml_parser
	 */
	void reconfig(String[] ids) {
		try {
			if (configs == null) ler_configs();
			String antes = Paginas.actual < 0 ? null : Paginas.actuais.elementAt(Paginas.actual).nome;
			Vector<Pagina> pags = new Vector<>();
			// valores que só algumas configurações põem (o pir 1 do grupo PIR vale também para as suas candidaturas)
			CBData.pir = "0";
			CBData.cfg_edicao = "C";
			for (String id : ids)
				if (id != null) juntar(id, pags);
			fmeMain.Config = ids;
			CBData.cfg_grupo = null;
			// An id starting with "C" becomes cfg_param and any other non-null id becomes
			// cfg_group, so with several of a kind the last one wins; cfg_grupo stays null when no
			// group id is given.
			for (String id : ids) {
				if (id == null) continue;
				if (id.startsWith("C")) CBData.cfg_param = id;
				else CBData.cfg_grupo = id;
			}
			// Each page is created once, from "fme." plus its class name, through a public
			// no-argument constructor, and must be a DefaultFrame.
			for (Pagina p : pags) {
				if (!Paginas.cache.containsKey(p.nome))
					Paginas.cache.put(p.nome, (DefaultFrame) Class.forName("fme." + p.classe).getDeclaredConstructor().newInstance());
			}
			Paginas.actuais = pags;
			Paginas.actual = -1;
			// Each page receives its own copy of the parameters, so changes it makes do not reach
			// the parsed Pagina.
			for (Pagina p : pags) Paginas.cache.get(p.nome).set_params(new HashMap<>(p.params));
			// CBData is built only after every page of the configuration exists and has its
			// params; its componente and agrupamento are then copied into fmeMain.
			new CBData();
			fmeMain.componente = CBData.componente;
			fmeMain.agrupamento = CBData.agrupamento;

			a_mostrar = true;
			modelo.clear();
			for (Pagina p : pags) modelo.addElement(p.legenda);
			a_mostrar = false;
			menu_grupo.setVisible(CBData.cfg_grupo != null);
			voltar.setEnabled(!modo_lista);
			// The previous page is found by name in the new list, e.g. old index 3 now at index 1,
			// and index 0 is used when it is gone.
			int i = antes == null ? -1 : Paginas.indice(antes);
			select_page(i < 0 ? 0 : i);
		} catch (IOException | ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Mostra a página i da configuração
	 */
	void select_page(int i) {
		if (i < 0 || i >= Paginas.size()) return;
		DefaultFrame p = Paginas.getPage(i);
		Paginas.actual = i;
		a_mostrar = true;
		lista.setSelectedIndex(i);
		a_mostrar = false;
		area.removeAll();
		area.add(p);
		try { p.setSelected(true); } catch (Exception e) {}
		area.revalidate();
		scroll.revalidate();
		scroll.getViewport().setViewPosition(new java.awt.Point(0, 0));
		area.repaint();
	}

	/**
	 * Without a group every page can be chosen. In a group, list mode allows only index 0 and
	 * candidature mode every index above 0: with four pages and modo_lista false, pages 1 to 3 are
	 * enabled.
	 */
	private boolean escolhivel(int i) {
		return CBData.cfg_grupo == null || (modo_lista ? i == 0 : i > 0);
	}

	/**
	 * Grupo: true = lista das candidaturas, false = uma candidatura aberta
	 */
	void enable_Grupo(boolean b) {
		modo_lista = b;
		voltar.setEnabled(!b);
		// Repainting makes the renderer redraw the enabled state of each entry after the mode
		// change.
		lista.repaint();
	}

	/**
	 * Needs Paginas.actual to point at a page that implements Pagina_Base.
	 */
	Pagina_Base pagina() { return (Pagina_Base) Paginas.getPage(Paginas.actual); }

	//GRUPO

	static void guarda_cand() { guarda_cand(true); }

	/**
	 * Guarda a candidatura aberta do grupo na sua entrada e actualiza a linha da lista
	 * @param grava false: o ficheiro da entrada já é o da candidatura (importação)
	 */
	static void guarda_cand(boolean grava) {
		CBTabela_Grupo g = CBData.Grupo;
		if (fmeMain.entrada != null && fmeMain.n_grupo >= 0) {
			int n = fmeMain.n_grupo;
			if (grava) CBData.xml_parser.saveInTemp("//AgroInd", fmeMain.entrada);
			CHCampo nif = CBData.Promotor.started ? CBData.Promotor.getByName("nif") : null;
			g.setColValue("nif", n, nif == null ? "" : nif.v);
			g.setColValue("promotor", n, CBData.Promotor.started ? CBData.Promotor.getByName("nome").v : "");
			g.updateValue("componente", n, CBData.componente);
			g.setColValue("valido", n, erros(validar_cand()) == 0 ? "1" : "");
			fmeMain.totais.setElementAt(totais(), n);
			if (CBData.dirty) g.dirty = true;
		}
		// linhas ainda sem totais ficam com totais vazios
		for (int i = 0; i < fmeMain.totais.size(); i++)
			if (fmeMain.totais.elementAt(i) == null) fmeMain.totais.setElementAt(new CBGrupo_Total(), i);
	}

	/**
	 * Totais da candidatura aberta, para a validação do grupo
	 */
	static CBGrupo_Total totais() {
		CBGrupo_Total t = new CBGrupo_Total();
		if (CBData.componente.contains("2") && CBData.DemoRes.started) {
			t.anoInd = CBData.DemoRes.anoB;
			t.compras_ind = serie(CBData.DemoRes, "conta", COMPRAS, "val_", "val_20", 19);
		}
		CBTabela_RentAgr r = CBData.RentAgr.started ? CBData.RentAgr : CBData.RentGest.started ? CBData.RentGest : null;
		if (r != null) {
			t.anoAgr = CFLib.VLD_ANO_CAND.ano_inicial;
			if (r == CBData.RentAgr) {
				t.vendas_exp = serie(r, "rubrica", VENDAS, "ano_", "ano_c", r.var);
				t.paga_serv = serie(r, "rubrica", SERVICOS, "ano_", "ano_c", r.var);
			} else
				t.gestao = serie(r, "rubrica", VENDAS, "ano_", "ano_c", r.var);
		}
		return t;
	}

	static String COMPRAS = "61";	// DemoRes: custo das mercadorias vendidas e matérias consumidas
	static String VENDAS = "11";	// Rentab: vendas (prestação de serviços na entidade gestora)
	static String SERVICOS = "57";	// Rentab: outros custos fixos (serviços pagos à entidade gestora)

	/**
	 * Série anual da linha de t com col==chave: colunas prefixo1..prefixo<n>, depois a coluna ultima
	 */
	private static double[] serie(CBTabela t, String col, String chave, String prefixo, String ultima, int n) {
		for (int i = 0; i < t.dados.size(); i++) {
			if (!t.getColValue(col, i).equals(chave)) continue;
			double[] v = new double[n + 1];
			for (int j = 0; j < n; j++) v[j] = _lib().to_double(t.getColValue(prefixo + (j + 1), i));
			v[n] = _lib().to_double(t.getColValue(ultima, i));
			return v;
		}
		return null;
	}

	private static CFLib _lib() { return DefaultFrame._lib; }

	/**
	 * Sai da candidatura para a lista do grupo
	 */
	void voltar_lista() {
		guarda_cand();
		fmeMain.entrada = null;
		fmeMain.n_grupo = -1;
		reconfig(new String[] {CBData.cfg_grupo});
		select_page(0);
		enable_Grupo(true);
	}

	//VALIDAÇÃO

	/**
	 * Validação das páginas da candidatura (sem a lista do grupo)
	 */
	static Vector<CHValid_Grp> validar_cand() {
		Vector<CHValid_Grp> v = new Vector<>();
		for (int i = 0; i < Paginas.size(); i++) {
			DefaultFrame p = Paginas.getPage(i);
			if (!(p instanceof Frame_Grupo)) v.add(((Pagina_Base) p).validar_pg());
		}
		return v;
	}

	/**
	 * Only messages whose type is not 'W' count, at every depth, so a candidature with warnings
	 * only still counts as valid.
	 */
	static int erros(Vector<CHValid_Grp> v) {
		int n = 0;
		for (CHValid_Grp g : v) n += erros(g);
		return n;
	}

	private static int erros(CHValid_Grp g) {
		int n = 0;
		for (CHValid_Msg m : g.msgs) if (m.type != 'W') n++;
		for (CHValid_Grp s : g.grps) n += erros(s);
		return n;
	}

	/**
	 * Texto da validação de todas as páginas configuradas (só da lista, no grupo)
	 */
	String validar() {
		if (CBData.cfg_grupo != null) guarda_cand();
		Vector<CHValid_Grp> v = new Vector<>();
		for (int i = 0; i < Paginas.size(); i++)
			if (escolhivel(i)) v.add(((Pagina_Base) Paginas.getPage(i)).validar_pg());
		StringBuilder s = new StringBuilder();
		for (CHValid_Grp g : v) texto(g, "", s);
		return s.length() == 0 ? "Não foram encontrados erros." : s.toString();
	}

	/**
	 * A group with no messages and no subgroups prints nothing. Each nesting level adds three
	 * spaces of margin, so a message in a subgroup starts with six spaces before "   Erro: ".
	 */
	private static void texto(CHValid_Grp g, String margem, StringBuilder s) {
		if (g.msgs.isEmpty() && g.grps.isEmpty()) return;
		s.append(margem).append(clean(g.title == null ? "" : g.title)).append('\n');
		for (CHValid_Msg m : g.msgs)
			s.append(margem).append(m.type == 'W' ? "   Aviso: " : "   Erro: ").append(m.getText()).append('\n');
		for (CHValid_Grp sub : g.grps) texto(sub, margem + "   ", s);
	}

	/**
	 * The dialog is non-modal, so the form stays usable, and its text is computed once and never
	 * refreshed.
	 */
	private void mostra_validacao() {
		JTextArea t = new JTextArea(validar());
		t.setEditable(false);
		t.setFont(letra);
		t.setCaretPosition(0);
		JDialog d = new JDialog(this, "Validação", false);
		d.getContentPane().add(new JScrollPane(t));
		d.setSize(640, 480);
		d.setLocationRelativeTo(this);
		d.setVisible(true);
	}

	private void limpar() {
		if (JOptionPane.showConfirmDialog(this, "Apagar os dados da página \"" + Paginas.getCaption() + "\"?",
				"Limpar página", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			pagina().clear_page();
			CBData.dirty = true;
		}
	}

	//FICHEIRO

	/**
	 * Pode perder as alterações? (pergunta se há alterações por guardar)
	 */
	private boolean confirma() {
		if (!CBData.dirty && !(CBData.Grupo.started && CBData.Grupo.dirty)) return true;
		int o = JOptionPane.showConfirmDialog(this, "Existem alterações que não foram guardadas.\nDeseja guardá-las?",
				"Formulário PRODER", JOptionPane.YES_NO_CANCEL_OPTION);
		if (o == JOptionPane.YES_OPTION) return guardar(false);
		return o == JOptionPane.NO_OPTION;
	}

	private void titulo() {
		setTitle("Formulário PRODER" + (ficheiro == null ? "" : " - " + ficheiro.getName()));
	}

	/**
	 * Grupo: lista vazia, sem candidatura aberta
	 */
	private void limpa_grupo() {
		fmeMain.entrada = null;
		fmeMain.n_grupo = -1;
		CBData.clearCand();
		reconfig(new String[] {CBData.cfg_grupo});
		((Pagina_Base) Paginas.getPage("Grupo")).clear_page();
	}

	void novo() {
		if (!confirma()) return;
		fmeMain.clear_temp();
		ficheiro = null;
		titulo();
		if (CBData.cfg_grupo != null) {
			limpa_grupo();
			enable_Grupo(true);
		} else {
			CBData.clearCand();
			// The same id shape as the default start-up config, with only the edition id in slot
			// 1.
			reconfig(new String[] {null, CBData.cfg_edicao});
		}
		select_page(0);
		// The flags are reset after the rebuild so that clearing the pages is not counted as an
		// unsaved change.
		CBData.dirty = false;
		CBData.Grupo.dirty = false;
	}

	/**
	 * Starts in the folder of the current file, or in the working directory when none is open.
	 */
	private JFileChooser escolha(String titulo) {
		JFileChooser fc = new JFileChooser(ficheiro == null ? new File(".") : ficheiro.getParentFile());
		fc.setDialogTitle(titulo);
		fc.setFileFilter(new OneFileFilter());
		return fc;
	}

	void abrir() {
		if (!confirma()) return;
		JFileChooser fc = escolha("Abrir");
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		abrir(fc.getSelectedFile());
	}

	/**
	 * Abre o ficheiro de uma candidatura ou de um grupo
	 */
	void abrir(File f) {
		try {
			if (!f.exists()) {
				XMLParser.Open(f);	// avisa que não existe
				return;
			}
			fmeMain.clear_temp();
			if (CBData.cfg_grupo != null) {
				limpa_grupo();
				XMLParser.Open(f);
				guarda_cand();
				enable_Grupo(true);
				select_page(0);
			} else {
				String[] antes = fmeMain.Config;
				CBData.clearCand();
				CBData.before_open();
				XMLParser.Open(f);
				if (!Arrays.equals(antes, fmeMain.Config)) CBData.xml_parser.loadFromTemp("candidatura_isolada");
				CBData.after_open();
				select_page(0);
			}
			CBData.dirty = false;
			CBData.Grupo.dirty = false;
			ficheiro = f;
			titulo();
		} catch (Exception e) {
			CBData.loading = false;
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Erro '" + e.getMessage() + "' ao abrir o ficheiro.");
		}
	}

	/**
	 * como, or a file that was never saved, opens the dialog; the CBData.isolada extension is
	 * added when missing, and overwriting needs a Yes. Returns false on any cancel or a failed
	 * save, and ficheiro changes only after a successful save.
	 */
	boolean guardar(boolean como) {
		File f = ficheiro;
		if (como || f == null) {
			JFileChooser fc = escolha("Guardar");
			if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return false;
			f = fc.getSelectedFile();
			if (!f.getName().endsWith("." + CBData.isolada)) f = new File(f.getPath() + "." + CBData.isolada);
			if (f.exists() && JOptionPane.showConfirmDialog(this, "Já existe um ficheiro com esse nome.\nDeseja sobrepôr?",
					"Guardar", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return false;
		}
		if (!CBData.xml_parser.saveInFile(f)) return false;
		ficheiro = f;
		titulo();
		return true;
	}

	void sair() {
		if (!confirma()) return;
		// System.exit also runs the shutdown hook that fmeMain registers to delete the temp
		// folder.
		dispose();
		System.exit(0);
	}

	//TEXTO

	/**
	 * Texto simples de um label html
	 */
	static String clean(String s) {
		return s.replaceAll("\u00ad<br>", "").replaceAll("(?i)<br>", " ").replaceAll("<[^>]*>", "")
				.replaceAll("&nbsp;", " ").replaceAll("&amp;", "&").trim();
	}

	/**
	 * html centrado de várias linhas
	 */
	static String centered(String s) {
		return "<html><center>" + s + "</center></html>";
	}
}
