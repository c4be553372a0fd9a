/*
 * Tests drive the running program's tables as a user would: they type through cell editors, click
 * the row buttons and send keys to the key listeners. Every step runs on the Swing event thread
 * through edt, which blocks until the step ends. arranque starts the program once with
 * configuration C12, and config calls reconfig before each test. xmlIdaEVolta shows that reconfig
 * empties the tables, so each test starts from blank data. fecha_dialogos works beside the editing
 * steps, counting and closing the error messages that cell validation opens.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tabelas (CBTabela/CHTabela/JTable_Tip) no programa a correr, configuração C12 */
public class TabelaTest {

	@BeforeClass
	public static void arranque() throws Exception {
		// Main only runs when no frame exists, so test classes sharing one JVM reuse the same
		// program window.
		if (fmeMain.frame == null) fmeMain.main(new String[] {"C12"});
	}

	@Before
	public void config() throws Exception {
		// Reconfiguring before each test empties the shared CBData tables, which the row counts
		// and numbering asserted below rely on.
		edt(() -> fmeMain.frame.reconfig(new String[] {null, "C12"}));
	}

	/**
	 * Needed because Runnable cannot throw checked exceptions, and the steps call code that does.
	 */
	interface Passo { void run() throws Exception; }

	/**
	 * invokeAndWait blocks until the step finishes, so assertions run in order with the UI. Errors
	 * such as failed assertions are not caught here; invokeAndWait wraps them in
	 * InvocationTargetException, so the test still fails.
	 */
	static void edt(Passo p) throws Exception {
		// One-element array because the lambda cannot assign a local variable; the caught
		// exception is rethrown on the test thread so JUnit reports it.
		Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> { try { p.run(); } catch (Exception x) { e[0] = x; } });
		if (e[0] != null) throw e[0];
	}

	/**
	 * volatile so the polling thread sees the increment made by a newer call and stops.
	 */
	static volatile int geracao = 0;

	// fecha as mensagens de erro que aparecerem; conta-as (só a última chamada, as anteriores param)
	static int[] fecha_dialogos() {
		// Returned array is shared with the poller, so the caller reads a live count.
		int[] n = {0};
		// Raising the generation makes every earlier poller leave its loop on its next check.
		int g = ++geracao;
		// A dialog keeps showing until the queued dispose runs, so without this set the same
		// message could be counted on several polls.
		java.util.Set<Window> vistas = new java.util.HashSet<>();	// cada mensagem conta uma vez
		Thread t = new Thread(() -> {
			while (geracao == g) {
				for (Window w : Window.getWindows())
					if (geracao == g && w instanceof JDialog && w.isShowing() && vistas.add(w)) { n[0]++; SwingUtilities.invokeLater(w::dispose); }
				try { Thread.sleep(50); } catch (InterruptedException x) { return; }
			}
		});
		// Daemon, because the last poller never sees a newer generation and would otherwise keep
		// the JVM alive.
		t.setDaemon(true);
		t.start();
		return n;
	}

	// escreve na célula pelo editor da tabela, como o utilizador
	static void escreve(CBTabela tab, int row, String col, String texto) {
		JTable_Tip j = tab.handler.j;
		// The column is found by name in the model and converted to a view index; editCellAt
		// returns false for a cell that cannot be edited, which fails the test.
		assertTrue(j.editCellAt(row, j.convertColumnIndexToView(tab.getColIndex(col))));
		((JTextField) j.getEditorComponent()).setText(texto);
		// stopCellEditing runs the editor's validation and commit, as pressing Enter would;
		// rejected text leaves the cell unchanged.
		j.getCellEditor().stopCellEditing();
	}

	@Test
	public void colunasVisiveis() throws Exception {
		edt(() -> {
			CBTabela t = CBData.Formacao;
			assertEquals(7, t.handler.j.getColumnCount());
			assertEquals("<html><center>Nº Parti\u00ad<br>cipantes</center></html>", t.handler.j.getColumnModel().getColumn(3).getHeaderValue());
			// Column widths are fractions of the handler width, truncated by the int cast.
			assertEquals((int) (0.3 * t.handler.width), t.handler.j.getColumnModel().getColumn(1).getWidth());
		});
	}

	@Test
	public void celulaValidaEGuarda() throws Exception {
		int[] dialogos = fecha_dialogos();
		edt(() -> {
			CBTabela t = CBData.Formacao;
			CBData.dirty = false;
			escreve(t, 0, "montante", "2.50001");     // 5 casas: recusado com mensagem
			assertEquals("", t.getColValue("montante", 0));
			// Exactly one error message opened for the rejected value.
			assertEquals(1, dialogos[0]);
			escreve(t, 0, "n_part", "12a");           // a tecla 'a' não entra
			assertEquals("12", t.getColValue("n_part", 0));
			// The comma is stored as a decimal point.
			escreve(t, 1, "montante", "1234,5");
			assertEquals("1234.5", t.getColValue("montante", 1));
			// Row 0 already holds n_part 12 and is numbered 1, so row 1 gets 2.
			assertEquals("2", t.getColValue("n_ordem", 1)); // on_update numerou
			assertTrue(CBData.dirty);
			// Delete limpa a célula seleccionada, com on_update
			t.handler.j.changeSelection(0, t.handler.j.convertColumnIndexToView(t.getColIndex("n_part")), false, false);
			// The event goes straight to each listener rather than through the event queue, so the
			// handler runs inside this step.
			KeyEvent del = new KeyEvent(t.handler.j, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener k : t.handler.j.getKeyListeners()) k.keyPressed(del);
			assertEquals("", t.getColValue("n_part", 0));
			// With row 0 now empty it drops out of the numbering, and row 1 becomes 1.
			assertEquals("1", t.getColValue("n_ordem", 1));
		});
	}

	@Test
	public void combos() throws Exception {
		edt(() -> {
			CBTabela t = CBData.Formacao;
			JTable_Tip j = t.handler.j;
			j.editCellAt(0, j.convertColumnIndexToView(t.getColIndex("accao_d")));
			SteppedComboBox cbo = (SteppedComboBox) j.getEditorComponent();
			// One extra item: the blank entry at index 0.
			assertEquals(CTabelas.FormCont.data_table.size() + 1, cbo.getItemCount());
			// Choosing an item ends the edit, and the row gets both the description and its code.
			cbo.setSelectedIndex(2);                  // a combo termina a edição
			assertFalse(j.isEditing());
			assertEquals(CTabelas.FormCont.getDesignFromIndex(2), t.getColValue("accao_d", 0));
			assertEquals(CTabelas.FormCont.getCodeFromIndex(2), t.getColValue("accao", 0));
			// combo filtrada: freguesias do concelho da linha
			CBTabela l = CBData.LocalAgr;
			// The concelho set on the row restricts which freguesias the next combo lists; index 1
			// is the first real one.
			l.updateValue("concelho_d", 0, "Beja");
			j = l.handler.j;
			j.editCellAt(0, j.convertColumnIndexToView(l.getColIndex("freguesia_d")));
			cbo = (SteppedComboBox) j.getEditorComponent();
			assertEquals("Albernoa", cbo.getItemAt(1));
			cbo.setSelectedIndex(1);
			assertEquals("020501", l.getColValue("freguesia", 0));
		});
	}

	@Test
	public void operacoesDeLinhas() throws Exception {
		edt(() -> {
			CBTabela_Formacao t = CBData.Formacao;
			JTable_Tip j = t.handler.j;
			t.updateValue("design", 0, "A");
			t.updateValue("design", 1, "B");
			// A Formandos row pointing to course 2 takes that course's design, "B".
			CBData.Formandos.updateValue("n_accao", 0, "2");
			assertEquals("B", CBData.Formandos.getColValue("design", 0));
			j.setRowSelectionInterval(1, 1);
			// Buttons by index: 0 add, 1 insert, 2 delete, 3 copy, 4 up. Moving "B" up swaps and
			// renumbers the rows, and update_key rewrites the Formandos link from 2 to 1.
			j.buttons.elementAt(4).doClick();   // subir
			assertEquals("B", t.getColValue("design", 0));
			assertEquals("1", t.getColValue("n_ordem", 0));
			assertEquals("1", CBData.Formandos.getColValue("n_accao", 0)); // update_key
			assertEquals(0, j.getSelectedRow());
			j.buttons.elementAt(3).doClick();         // copiar
			assertEquals("B", t.getColValue("design", 1));
			assertEquals("3", t.getColValue("n_ordem", 2));
			j.setRowSelectionInterval(1, 1);
			j.buttons.elementAt(1).doClick();         // inserir
			assertEquals("", t.getColValue("design", 1));
			assertEquals("2", t.getColValue("n_ordem", 2));
			// 8 initial rows, plus the copy and the insert, give 10; adding gives 11.
			assertEquals(10, t.dados.size());
			j.buttons.elementAt(0).doClick();         // adicionar
			assertEquals(11, t.dados.size());
			j.setRowSelectionInterval(0, 0);
			// Deleting row 0 three times removes "B", the inserted blank and the copy, which
			// leaves "A" as row 0 numbered 1.
			for (int i = 0; i < 3; i++) j.buttons.elementAt(2).doClick();  // apagar
			assertEquals("A", t.getColValue("design", 0));
			assertEquals("1", t.getColValue("n_ordem", 0));
			assertEquals(8, t.dados.size());
			j.buttons.elementAt(2).doClick();
			// At 8 rows, delete empties the row instead of removing it.
			assertEquals(8, t.dados.size());          // nunca menos que as linhas iniciais
			assertEquals("", t.getColValue("n_ordem", 0));
			j.setRowSelectionInterval(0, 0);
			// The first row cannot move up.
			assertFalse(t.on_up_row());
		});
	}

	@Test
	public void apagarCursoDeixaOsFormandosSemCurso() throws Exception {
		edt(() -> {
			CBTabela t = CBData.Formacao, f = CBData.Formandos;
			t.updateValue("design", 0, "Poda");
			t.updateValue("design", 1, "Rega");
			f.updateValue("n_accao", 0, "1");
			f.updateValue("n_accao", 1, "2");
			t.handler.j.setRowSelectionInterval(0, 0);
			t.handler.j.buttons.elementAt(2).doClick();   // apagar "Poda"
			// Formandos of the deleted course lose both link and design.
			assertEquals("", f.getColValue("n_accao", 0) + f.getColValue("design", 0));
			assertEquals("1", f.getColValue("n_accao", 1));  // "Rega" passou a 1
			assertEquals("Rega", f.getColValue("design", 1));
		});
	}

	@Test
	public void setColValueSilenciosoEDuplicados() throws Exception {
		edt(() -> {
			CBTabela t = CBData.Formacao;
			// setColValue skips on_update, so no numbering happens until the updateValue below.
			t.setColValue("design", 0, "A");
			assertEquals("", t.getColValue("n_ordem", 0));	// sem on_update: não numera
			t.updateValue("design", 1, "B");
			assertEquals("1", t.getColValue("n_ordem", 0));
			assertEquals("2", t.getColValue("n_ordem", 1));
			CBTabela p = CBData.ParcelAgr;
			String[] chave = {"n_estab", "n_parcela"};
			for (int i = 0; i < 3; i++) {
				p.setColValue("n_estab", i, "1");
				p.setColValue("n_parcela", i, i == 1 ? "2" : "1234567890123");
			}
			// Rows 0 and 2 share the key (1, 1234567890123), so the reported row is 2, the later
			// of the two.
			assertEquals(2, p.getFirstDuplicate(chave));
			p.setColValue("n_estab", 2, "2");
			assertEquals(-1, p.getFirstDuplicate(chave));
		});
	}

	@Test
	public void mascaraESomas() throws Exception {
		edt(() -> {
			CBTabela t = CBData.Formacao;
			// An empty row gives null, not an empty error array.
			assertNull(t.isIncompletAll(0, "-R-RR-RRR"));   // linha vazia
			t.updateValue("design", 0, "A");
			t.updateValue("n_horas", 0, "10");
			TabError[] e = t.isIncompletAll(0, "-R-RR-RRR");
			// Mask characters match columns by position: '-' ignored, 'R' required. Errors come in
			// column order.
			assertEquals(4, e.length);                // accao_d, n_part, sector_d, montante
			assertEquals(3, e[0].col);
			assertEquals('R', e[0].tipo);
			// Column 1 (design "A") breaks 'N', and column 3 is empty for 'R', which gives 2
			// errors.
			e = t.isIncompletAll(0, "-N-R");              // 'N': não deve estar preenchido
			assertEquals(2, e.length);
			assertEquals('N', e[0].tipo);
			assertEquals(1, e[0].col);
			CBTabela f = CBData.Formandos;
			f.updateValue("n_accao", 0, "1");
			f.updateValue("n_horas", 0, "4.333");
			f.updateValue("n_accao", 1, "1");
			f.updateValue("n_horas", 1, "5.5");
			f.updateValue("n_accao", 2, "2");
			f.updateValue("n_horas", 2, "3");
			// 4.333 + 5.5 = 9.833, which is returned as 9.83; all three rows give 12.833, returned
			// as 12.83. The zero delta means the sum is rounded to two decimals.
			assertEquals(9.83, f.getSum("n_horas", "n_accao", "1"), 0);
			assertEquals(12.83, f.getSum("n_horas"), 0);
		});
	}

	@Test
	public void xmlIdaEVolta() throws Exception {
		edt(() -> {
			CBData.Formacao.updateValue("design", 0, "Curso <A> & B");
			CBData.Formacao.updateValue("accao_d", 0, CTabelas.FormCont.getDesignFromIndex(1));
			CBData.Formacao.updateValue("design", 2, "Curso C");
			CBData.Formandos.updateValue("n_accao", 0, "2");
			CBTabela d = CBData.RentAgr;                  // quadro: linhas pela rubrica
			assertEquals("13", d.getColValue("rubrica", 3));
			d.updateValue("ano_p", 3, "100");
			d.updateValue("ano_p", 9, "30.5");
			// Row 13 is computed as rubrica 10 minus rubrica 50: 100 − 30.5 = 69.5.
			assertEquals("69.5", d.getColValue("ano_p", 13));   // autocalc 60 = +10-50
			// Special characters are escaped as XML entities in the output.
			assertTrue(CBData.Formacao.xmlPrint().startsWith("<Reg>\n<n_ordem>1</n_ordem>\n<design>Curso &lt;A&gt; &amp; B</design>\n"));
			// The data is saved, cleared by reconfig and reloaded from the same temporary name.
			CBData.xml_parser.saveInTemp("//AgroInd", "tabela_teste");
			fmeMain.frame.reconfig(new String[] {null, "C12"});
			assertTrue(CBData.Formacao.isEmpty());
			CBData.xml_parser.loadFromTemp("tabela_teste");
			CBTabela t = CBData.Formacao;
			assertEquals("Curso <A> & B", t.getColValue("design", 0));
			assertEquals(CTabelas.FormCont.getCodeFromIndex(1), t.getColValue("accao", 0));
			// Empty row 1 was not saved, so "Curso C" is reloaded as row 1 and renumbered 2.
			assertEquals("Curso C", t.getColValue("design", 1));    // linha vazia não gravada
			assertEquals("2", t.getColValue("n_ordem", 1));
			assertEquals("Curso C", CBData.Formandos.getColValue("design", 0)); // refeita por on_update
			d = CBData.RentAgr;
			assertEquals("100", d.getColValue("ano_p", 3));
			assertEquals("69.5", d.getColValue("ano_p", 13));
		});
	}
}
