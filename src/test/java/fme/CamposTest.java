/*
 * Exercises record fields, the VLD_* validators, CFLib helpers and validation messages after
 * starting the program with configuration C12. Steps that touch Swing run on the event thread
 * through TabelaTest.edt. com_mensagens wraps such a step with a watcher thread that answers each
 * JOptionPane dialog, so a modal message cannot block the step, and returns how many appeared. The
 * tests share the static CBData records, so several set or clear the fields they read before
 * checking them.
 */
package fme;

import static org.junit.Assert.*;
import static fme.TabelaTest.edt;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Campos dos registos, validadores VLD_* e mensagens de validação (configuração C12) */
public class CamposTest {

	@BeforeClass
	public static void arranque() throws Exception {
		fmeMain.main(new String[] {"C12"});
		// main only waits for the frame to show; this polls the event queue up to 100 times, 100
		// ms apart (about ten seconds), until the frame and CBData.ElegNorm both exist.
		for (int i = 0; i < 100 && (fmeMain.frame == null || CBData.ElegNorm == null); i++) {
			SwingUtilities.invokeAndWait(() -> {});
			Thread.sleep(100);
		}
		// The three records used below must already have been started by the C12 configuration.
		assertTrue(CBData.AutoFin.started && CBData.ProjInd.started && CBData.Agricultor.started);
	}

	// fecha as mensagens (JOptionPane) que aparecerem enquanto corre o passo; devolve quantas
	static int com_mensagens(TabelaTest.Passo p) throws Exception {
		// CLOSED_OPTION closes each message as if the user dismissed it.
		return com_mensagens(JOptionPane.CLOSED_OPTION, p);
	}

	// responde às perguntas que aparecerem enquanto corre o passo; devolve quantas
	static int com_mensagens(int resposta, TabelaTest.Passo p) throws Exception {
		// One-element array so the watcher lambda can increment a count that is read after the
		// step.
		int[] n = {0};
		java.util.Set<Window> vistas = new java.util.HashSet<>();	// cada mensagem conta uma vez
		// Polls every 50 ms for showing JDialogs whose first content component is a JOptionPane; a
		// modal dialog opened by the step keeps pumping events, so the queued setValue reaches it
		// and closes it.
		Thread t = new Thread(() -> {
			while (!Thread.interrupted()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()
							&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane && vistas.add(w)) {
						n[0]++;
						JOptionPane o = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						// The answer is set on the event thread, where Swing components must be
						// touched.
						SwingUtilities.invokeLater(() -> o.setValue(resposta));
					}
				try { Thread.sleep(50); } catch (InterruptedException x) { return; }
			}
		});
		// Daemon, so a watcher still running cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
		// Interrupted in finally so the watcher stops even when an assertion inside the step
		// fails.
		try { edt(p); } finally { t.interrupt(); }
		return n[0];
	}

	/**
	 * setText with false must accept s; the stored, normalised string comes back, for example
	 * "1,5" read back as "1.5".
	 */
	static String ok(CFType t, String s) {
		assertTrue(s, t.setText(s, false));
		return t.getString();
	}

	@Test
	public void regrasVld() {
		// VLD_INT takes only unsigned whole numbers and refuses the '-' key (acceptedKey returns
		// 0), while VLD_VALOR_S lets a sign through.
		assertEquals("12", ok(CFLib.VLD_INT, "12"));
		assertFalse(CFLib.VLD_INT.setText("1.5", false));
		assertFalse(CFLib.VLD_INT.setText("-3", false));
		assertEquals(0, CFLib.VLD_INT.acceptedKey('-'));
		assertEquals('-', CFLib.VLD_VALOR_S.acceptedKey('-'));
		assertEquals("1.5", ok(CFLib.VLD_NUM, "1,5"));
		assertEquals("-10.25", ok(CFLib.VLD_VALOR_S, "-10.25"));
		// "-10.25" passes and "1.234" is refused, so VLD_VALOR_S holds at most two decimals in
		// these cases.
		assertFalse(CFLib.VLD_VALOR_S.setText("1.234", false));
		assertFalse(CFLib.VLD_VALOR_0.setText("-1", false));
		assertFalse(CFLib.VLD_NUM.setText("1a", false));
		assertEquals("0.125", ok(CFLib.VLD_QUANT, "0.125"));
		assertEquals("2.5000", ok(CFLib.VLD_VALOR, "2,5000"));
		// VLD_VALOR takes four decimals but not five, and accepts empty text as empty.
		assertFalse(CFLib.VLD_VALOR.setText("2.50001", false));
		assertEquals("", ok(CFLib.VLD_VALOR, ""));
		assertEquals("2010", ok(CFLib.VLD_ANO, "2010"));
		// A two-digit year and 1800 are both refused.
		assertFalse(CFLib.VLD_ANO.setText("10", false));
		assertFalse(CFLib.VLD_ANO.setText("1800", false));
		// ano_inicial is the current calendar year a; a+19 is accepted, a-1 and a+20 are refused,
		// giving twenty accepted years.
		int a = CFLib.VLD_ANO_CAND.ano_inicial;
		assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), a);
		ok(CFLib.VLD_ANO_CAND, "" + (a + 19));
		assertFalse(CFLib.VLD_ANO_CAND.setText("" + (a - 1), false));
		assertFalse(CFLib.VLD_ANO_CAND.setText("" + (a + 20), false));
		// The leading space is trimmed; a domain without a dot or an address with a space is
		// refused.
		assertEquals("ana@quinta.pt", ok(CFLib.VLD_EMAIL, " ana@quinta.pt"));
		assertFalse(CFLib.VLD_EMAIL.setText("ana@quinta", false));
		assertFalse(CFLib.VLD_EMAIL.setText("ana silva@quinta.pt", false));
	}

	@Test
	public void datas() {
		// Dates are stored as yyyy-MM-dd and may be typed as dd-MM-yyyy; 29 February passes only
		// in a leap year, and single-digit parts and the '/' key are refused.
		assertEquals("2008-02-29", ok(CFLib.VLD_DATA, "2008-02-29"));
		assertEquals("2008-02-29", ok(CFLib.VLD_DATA, "29-02-2008"));
		assertFalse(CFLib.VLD_DATA.setText("29-02-2007", false));
		assertFalse(CFLib.VLD_DATA.setText("2008-2-1", false));
		assertEquals(0, CFLib.VLD_DATA.acceptedKey('/'));
		// parse_date returns null for month 13, trailing characters, empty text and null.
		assertNotNull(CFType_Data.parse_date("2007-01-01"));
		assertNull(CFType_Data.parse_date("2008-13-01"));
		assertNull(CFType_Data.parse_date("2008-01-01x"));
		assertNull(CFType_Data.parse_date(""));
		assertNull(CFType_Data.parse_date(null));
		assertTrue(CFType_Data.parse_date("2008-05-01").before(CFType_Data.parse_date("2008-05-02")));
	}

	@Test
	public void lib() {
		CFLib l = CFType._lib;
		// round goes to two places with 1.005 becoming 1.01.
		assertEquals(1.01, l.round(1.005), 0);
		assertEquals(0, l.to_double(""), 0);
		assertEquals(2.5, l.to_double("2,5"), 0);
		assertEquals("1234.50", l.to_number(1234.5));
		// 0.001 prints as empty text and 12.30 as "12.3".
		assertEquals("", l.to_string(0.001));
		assertEquals("12.3", l.to_string(12.30));
		// xml_encode wraps the value in its tag and escapes &, < and >.
		assertEquals("<nome>A &amp; B &lt;C&gt;</nome>\n", l.xml_encode("nome", "A & B <C>"));
		// '#' matches the digits here and other characters must match literally, so '/' fails
		// against '-'.
		assertTrue(l.exact_match("12-2008", "##-####"));
		assertFalse(l.exact_match("12/2008", "##-####"));
	}

	// AutoFin (página Empresa): texto recusado volta atrás; aceite chama on_update
	@Test
	public void textoValidaEAvisa() throws Exception {
		// Exactly one message is expected: the one shown when 1800 is refused; 2010 is accepted
		// without a message.
		int n = com_mensagens(() -> {
			CHCampo_Text bal = (CHCampo_Text) CBData.AutoFin.getByName("balanco");
			JTextField f = bal.comp;
			bal.setStringValue("");
			CBData.dirty = false;
			KeyEvent k = new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a'), k5 = new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '5');
			// Events go straight to the listeners instead of being dispatched, so the test can see
			// which were consumed: 'a' is swallowed and '5' passes.
			for (KeyListener l : f.getKeyListeners()) { l.keyTyped(k); l.keyTyped(k5); }
			assertTrue(k.isConsumed());
			assertFalse(k5.isConsumed());
			f.setText("1800");
			// postActionEvent runs the field's action listeners as Enter would, which is where the
			// text is validated and stored.
			f.postActionEvent();	// Enter
			assertEquals("", f.getText());
			assertEquals("", bal.v);
			// A refused value restores the previous empty value and leaves the data not dirty.
			assertFalse(CBData.dirty);
			f.setText("2010");
			f.postActionEvent();
			assertEquals("2010", bal.v);
			assertTrue(CBData.dirty);
			// Accepting 2010 runs on_update, which sets anoInd to the following year, 2011.
			assertEquals(2011, CBData.anoInd);	// on_update -> CBData.on_update_proj_ind
		});
		assertEquals(1, n);
	}

	// Opções: Sim/Não exclusivos, voltar a clicar limpa; Qual1..3 partilham o dummy e não se excluem
	@Test
	public void opcoes() throws Exception {
		edt(() -> {
			CHCampo_Opt bi = (CHCampo_Opt) CBData.AutoFin.getByName("bal_intercalar");
			Frame_Empresa emp = (Frame_Empresa) fmeFrame.Paginas.getPage("Empresa");
			// Button 0 stores "1" and enables the intercalar date field; button 1 stores "0" and
			// disables it.
			bi.jcomps.elementAt(0).doClick();
			assertEquals("1", bi.v);
			assertTrue(emp.getJTextField_DataBI().isEnabled());	// on_update -> set_intercalar
			bi.jcomps.elementAt(1).doClick();
			assertEquals("0", bi.v);
			assertFalse(bi.jcomps.elementAt(0).isSelected());
			assertFalse(emp.getJTextField_DataBI().isEnabled());
			// Clicking the selected button again clears the value to "" and deselects it;
			// setStringValue("1") selects button 0 again.
			bi.jcomps.elementAt(1).doClick();
			assertEquals("", bi.v);
			assertFalse(bi.jcomps.elementAt(1).isSelected());
			bi.setStringValue("1");
			assertTrue(bi.jcomps.elementAt(0).isSelected());

			CBRegisto a = CBData.Agricultor;
			CHCampo_Opt q1 = (CHCampo_Opt) a.getByName("curso_sup"), q3 = (CHCampo_Opt) a.getByName("nao_tem");
			// curso_sup and nao_tem can both be selected at once; clear() on the record deselects
			// them.
			q1.jcomps.elementAt(0).doClick();
			q3.jcomps.elementAt(0).doClick();
			assertEquals("1", q1.v);
			assertEquals("1", q3.v);
			assertTrue(q1.jcomps.elementAt(0).isSelected() && q3.jcomps.elementAt(0).isSelected());
			q1.jcomps.elementAt(0).doClick();
			assertEquals("", q1.v);
			assertEquals("1", q3.v);
			a.clear();
			assertFalse(q3.jcomps.elementAt(0).isSelected());
		});
	}

	@Test
	public void mensagens() throws Exception {
		// Row indexes start at 0, so row 2 prints as Linha 3; the <br> becomes a space, and tipo
		// 'N' switches the text to must-not-be-filled.
		TabError e = new TabError(2, 0, "Área<br>(ha)");
		assertEquals("Linha 3: Área (ha) - Preenchimento obrigatório", new CHValid_Msg(e).getText());
		e.tipo = 'N';
		assertEquals("Linha 3: Área (ha) - Não deve ser preenchido", new CHValid_Msg(e).getText());
		// %L in a custom text becomes the one-based row number.
		assertEquals("Linha 3: X", new CHValid_Msg(e, "Linha %L: X").getText());
		CHValid_Grp pag = new CHValid_Grp("Página");
		pag.add_grp(new CHValid_Grp("vazio"));
		// A group without messages and a null are both skipped, so grps stays empty.
		pag.add_grp(null);
		assertEquals(0, pag.grps.size());
		edt(() -> {
			CBData.DadosGerais.getByName("ano_cand").setStringValue("2009");
			CBData.Promotor.getByName("data_ini_cont").setStringValue("");
			CBData.AutoFin.getByName("bal_intercalar").setStringValue("1");
			CBData.AutoFin.getByName("data_bi").setStringValue("2005-06-30");
			CBData.AutoFin.getByName("balanco").setStringValue("");
			// With intercalar on and a date set, the only message is a warning on data_bi;
			// clearing intercalar makes the first message the mandatory error for that option.
			CHValid_Grp g = CBData.AutoFin.validar(null, "Autonomia");
			pag.add_grp(g);
			assertEquals(1, g.msg_count);
			CHValid_Msg m = g.msgs.elementAt(0);
			assertEquals('W', m.type);
			assertEquals("data_bi", m.tag);
			CBData.AutoFin.getByName("bal_intercalar").setStringValue("");
			m = CBData.AutoFin.validar(null, "Autonomia").msgs.elementAt(0);
			assertEquals('E', m.type);
			assertEquals("Balanço Intercalar certificado por um ROC - Preenchimento obrigatório", m.getText());
		});
		// Only g, which holds a message, was added to pag.
		assertEquals(1, pag.grps.size());
	}

	// ProjInd: xmlPrint (um elemento por linha, com as descrições) e leitura pelo xmlValue
	@Test
	public void xmlIdaEVolta() throws Exception {
		edt(() -> {
			CBRegisto p = CBData.ProjInd;
			// Clearing first keeps values left by other tests out of the printed XML.
			p.clear();
			p.getByName("designacao").setStringValue("Lagar <novo> & armazém");
			p.getByName("tipologia").setStringValue("2");
			p.getByName("data_inicio").setStringValue("2009-03-01");
			p.getByName("coop").setStringValue("0");
			String xml = p.xmlPrint();
			// One element per line, XML-escaped; a combo also prints its looked-up description as
			// <tag>_d.
			assertTrue(xml, xml.startsWith("<designacao>Lagar &lt;novo&gt; &amp; armazém</designacao>\n<tipologia>2</tipologia>\n"
				+ "<tipologia_d>" + CTabelas.Tipologia.lookup(0, "2", 1) + "</tipologia_d>\n"));

			p.clear();
			assertEquals("", p.getByName("coop").v);
			// Feeds each printed line back through xmlValue with a full path, undoing the three
			// entities.
			Matcher m = Pattern.compile("^<(\\w+)>(.*)</\\1>$", Pattern.MULTILINE).matcher(xml);
			while (m.find())
				p.xmlValue("//AgroInd/DadosGerais/Proj/" + m.group(1), m.group(1),
					m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
			// Printing again must reproduce the same text.
			assertEquals(xml, p.xmlPrint());
			CHCampo_Combo tip = (CHCampo_Combo) p.getByName("tipologia");
			// tipologia "2" selects combo index 2, and coop "0" selects its second button.
			assertEquals(2, tip.combo.getSelectedIndex());
			assertTrue(((CHCampo_Opt) p.getByName("coop")).jcomps.elementAt(1).isSelected());
			assertNull(p.getByName("nao_existe"));
		});
	}

	// ElegNorm: as alíneas que não se aplicam à tipologia escondem-se e não se validam
	@Test
	public void elegibilidade() throws Exception {
		edt(() -> {
			// Tipologia 1 hides alínea e) and shows one note; tipologia 2 shows it again with two
			// notes.
			CBData.ProjInd.getByName("tipologia").setStringValue("1");
			CBRegisto_ElegNorm en = CBData.ElegNorm;
			en.refresh();
			CHCampo_Opt e = (CHCampo_Opt) en.getByName("norm_e");
			assertFalse(e.jcomps.elementAt(0).isVisible());
			assertEquals(1, en.mostra.n_notas);
			en.getByName("norm_a").setStringValue("1");
			((CHCampo_Opt) en.getByName("norm_b")).jcomps.elementAt(2).doClick();
			assertEquals("2", en.getByName("norm_b").v);
			String txt = "";
			for (CHValid_Msg m : en.validar(null, "Normas").msgs) txt += m.getText() + ";";
			// An answered alínea a) and a hidden alínea e) give no message, while the unanswered
			// c) is still mandatory.
			assertFalse(txt, txt.contains("Alínea a)") || txt.contains("Alínea e)"));
			assertTrue(txt, txt.contains("Alínea c) - Preenchimento obrigatório"));
			CBData.ProjInd.getByName("tipologia").setStringValue("2");
			en.refresh();
			assertTrue(e.jcomps.elementAt(0).isVisible());
			assertEquals(2, en.mostra.n_notas);
		});
	}
}
