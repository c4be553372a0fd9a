/*
 * Drives the AgroInd pages of configuration C2 through their fields, grids and checkboxes,
 * checking required-field messages, derived totals and renumbering. escreve imitates typing
 * followed by Enter, and mostra selects a page by name. One test saves to a temp file, starts a
 * new document and reopens it to check that establishment numbers and municipalities survive. All
 * tests share the application started in arranque, and most clear their page or tables first.
 */
package fme;

import static org.junit.Assert.*;
import static fme.PaginasAgrTest.msgs;
import static fme.TabelaTest.edt;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Paginas da componente AgroInd (configuracao C2), atraves dos seus dados. */
public class PaginasIndTest {

	@BeforeClass
	public static void arranque() throws Exception {
		fmeMain.main(new String[] {"C2"});
		// Same bounded polling as PaginasAgrTest: up to 100 rounds of flushing the queue and
		// sleeping 100 ms.
		for (int i = 0; i < 100 && (fmeMain.frame == null || CBData.QInv == null); i++) {
			SwingUtilities.invokeAndWait(() -> {});
			Thread.sleep(100);
		}
		assertTrue(CBData.Promotor.started && CBData.Balanco.started && CBData.QInv.started && CBData.Doc1.started);
	}

	// o utilizador escreve no campo e confirma com Enter
	static void escreve(JTextField t, String s) {
		t.setText(s);
		// postActionEvent fires the action listeners, so the value is taken in as if Enter were
		// pressed.
		t.postActionEvent();
	}

	static void mostra(String pag) {
		// Selects every page in actuais whose nome matches, and does nothing when none does.
		for (int i = 0; i < fmeFrame.Paginas.actuais.size(); i++)
			if (fmeFrame.Paginas.actuais.elementAt(i).nome.equals(pag)) fmeMain.frame.select_page(i);
	}

	@Test
	public void empresaObrigatoriosEBalancoIntercalar() throws Exception {
		edt(() -> {
			Frame_Empresa p = (Frame_Empresa) fmeFrame.Paginas.getPage("Empresa");
			p.clear_page();
			String m = msgs("Empresa");
			assertTrue(m, m.contains("Ano de Candidatura - Preenchimento obrigatório"));
			assertTrue(m, m.contains("Nome ou Designação Social - Preenchimento obrigatório"));
			assertTrue(m, m.contains("Regime de IVA - Preenchimento obrigatório"));
			escreve(p.getJTextField_AnoCand(), "2009");
			// The interim balance date field stays disabled until the "yes" box is ticked.
			assertFalse(p.getJTextField_DataBI().isEnabled());
			p.getJCheckBox_BI_Sim().doClick();
			assertTrue(p.getJTextField_DataBI().isEnabled());
			p.getJCheckBox_RegIva_ProRata().doClick();
			m = msgs("Empresa");
			// Ticking pro-rata VAT makes the pro-rata field required.
			assertTrue(m, m.contains("Data do Balanço Intercalar - Preenchimento obrigatório"));
			assertTrue(m, m.contains("Pro-rata - Preenchimento obrigatório"));
			escreve(p.getJTextField_ProRata(), "40");
			assertFalse(msgs("Empresa").contains("Pro-rata"));
			// The field keeps 40 as typed, and dividing by 100 gives the 0.4 rate.
			assertEquals(0.4, CBData.Promotor.getByName("pro_rata").valueAsDouble() / 100, 1e-9);
		});
	}

	@Test
	public void projIndValidaETotalizaOQuadroDeInvestimentos() throws Exception {
		edt(() -> {
			Frame_ProjInd p = (Frame_ProjInd) fmeFrame.Paginas.getPage("ProjInd");
			p.clear_page();
			String m = msgs("ProjInd");
			assertTrue(m, m.contains("Designação - Preenchimento obrigatório"));
			assertTrue(m, m.contains("Data de Início da Operação - Preenchimento obrigatório"));
			assertTrue(m, m.contains("O promotor é uma Cooperativa e/ou Organização de Produtores? - Preenchimento obrigatório"));
			escreve(p.getJTextField_Inicio(), "2006-05-01");
			// A start in 2006 breaks the rule that the operation cannot start before 2007.
			assertTrue(msgs("ProjInd").contains("Início da Operação não pode ser anterior a 2007"));

			// linhas escritas na grelha do quadro de investimentos
			CBData.QInv.clear();
			assertTrue(msgs("QInv").contains("Lista vazia"));
			JTable_Tip t = ((Frame_QInv) fmeFrame.Paginas.getPage("QInv")).getJTable_QInv();
			int mt = CBData.QInv.getColIndex("montante"), el = CBData.QInv.getColIndex("elegivel");
			// Written through the grid's model. Totals: investment 1000 + 500 = 1500, eligible 800
			// + 600 = 1400. Row 2 has eligible 600 against 500 invested, which is flagged.
			t.getModel().setValueAt("1000", 0, mt);
			t.getModel().setValueAt("800", 0, el);
			t.getModel().setValueAt("500", 1, mt);
			t.getModel().setValueAt("600", 1, el);
			assertEquals(1500, CBData.ProjInd.getByName("investimento").valueAsDouble(), 0.001);
			assertEquals(1400, CBData.ProjInd.getByName("elegivel").valueAsDouble(), 0.001);
			// The total field on the ProjInd page shows the same text as the investimento field.
			assertEquals(CBData.ProjInd.getByName("investimento").v, p.getJTextField_InvTotal().getText());
			assertEquals("2", CBData.QInv.getColValue("n_ordem", 1));
			assertTrue(msgs("QInv"), msgs("QInv").contains("Linha 2: o Elegível não pode ser superior ao Investimento"));
		});
	}

	// estabelecimentos do projecto: Local e Concelho do quadro de investimentos; guardar, novo, abrir
	@Test
	public void estabelecimentosNoLocalDoQuadroDeInvestimentos() throws Exception {
		File f = File.createTempFile("ind", ".proder");
		f.delete();
		edt(() -> {
			CBData.LocalInd.clear();
			CBData.QInv.clear();
			javax.swing.table.TableModel l = CBData.LocalInd.handler.j.getModel(), q = CBData.QInv.handler.j.getModel();
			// Columns 1 and 3 of the locals model hold the description and the municipality, read
			// back later as descricao and concelho_d.
			l.setValueAt("Lagar", 0, 1);
			l.setValueAt("Beja", 0, 3);
			l.setValueAt("Adega", 1, 1);
			l.setValueAt("Braga", 1, 3);
			JComboBox c = CBData.QInv.cboEstabs;
			// Two locals give three combo items, with "2" at index 2.
			assertEquals(3, c.getItemCount());
			assertEquals("2", c.getItemAt(2));
			int n = CBData.QInv.getColIndex("n_estab"), mt = CBData.QInv.getColIndex("montante");
			q.setValueAt("1000", 0, mt);
			q.setValueAt("2", 0, n);
			q.setValueAt("500", 1, mt);
			q.setValueAt("1", 1, n);
			// Each investment row takes the municipality of the local it points to.
			assertEquals("Braga", CBData.QInv.getColValue("concelho_d", 0));
			assertEquals("Beja", CBData.QInv.getColValue("concelho_d", 1));
			assertFalse(msgs("QInv").contains("Local - Preenchimento obrigatório"));
			// apagar o estabelecimento 1: as suas linhas ficam sem Local, o 2 passa a 1
			CBData.LocalInd.handler.j.setRowSelectionInterval(0, 0);
			assertTrue(CBData.LocalInd.on_del_row());
			assertEquals("1", CBData.QInv.getColValue("n_estab", 0));
			assertEquals("", CBData.QInv.getColValue("n_estab", 1));
			// Saved after the renumbering, so the file holds the renumbered values.
			assertTrue(CBData.xml_parser.saveInFile(f));
			fmeMain.frame.novo();
		});
		edt(() -> fmeMain.frame.abrir(f));
		edt(() -> {
			// The file is removed once reopened; the checks that follow use only the loaded data.
			f.delete();
			assertEquals("Adega", CBData.LocalInd.getColValue("descricao", 0));
			assertEquals("1", CBData.LocalInd.getColValue("n_estab", 0));
			assertEquals("Braga", CBData.LocalInd.getColValue("concelho_d", 0));
			assertEquals("1", CBData.QInv.getColValue("n_estab", 0));
			assertEquals("Braga", CBData.QInv.getColValue("concelho_d", 0));
			// With one local left, the combo has two items.
			assertEquals(2, CBData.QInv.cboEstabs.getItemCount());
			String m = msgs("QInv");
			assertTrue(m, m.contains("Linha 2: Local - Preenchimento obrigatório"));
			// Only the row that lost its local is flagged.
			assertFalse(m, m.contains("Linha 1: Local"));
		});
	}

	@Test
	public void elegNormSegueTipologiaEFileira() throws Exception {
		edt(() -> {
			CBData.ProjInd.getByName("tipologia").setStringValue("1");	// criação: tipo "C"
			CBData.ProjInd.getByName("sector").setStringValue("05");		// sem impacte
			// Visibility is read while ElegNorm is shown. After tipologia changes to 2, the test
			// shows ProjInd and then ElegNorm again before checking.
			mostra("ElegNorm");
			CHCampo_Opt e = (CHCampo_Opt) CBData.ElegNorm.getByName("norm_e");
			assertFalse(e.jcomps.elementAt(0).isVisible());	// só nas tipologias 2,3
			CBData.ElegNorm.clear();
			String m = msgs("ElegNorm");
			assertTrue(m, m.contains("Alínea a) - Preenchimento obrigatório"));
			assertFalse(m, m.contains("Alínea e)"));
			CBData.ElegNorm.getByName("norm_a").setStringValue("2");
			CBData.ElegNorm.getByName("norm_c").setStringValue("2");
			m = msgs("ElegNorm");
			// N/A ("2") is refused for alínea a). For alínea c) it is refused only once the sector
			// is "01".
			assertTrue(m, m.contains("Alínea a) - Neste caso não pode ser N/A"));
			assertFalse(m, m.contains("Alínea c) - Neste caso"));
			CBData.ProjInd.getByName("sector").setStringValue("01");	// com impacte
			assertTrue(msgs("ElegNorm").contains("Alínea c) - Neste caso não pode ser N/A"));

			CBData.ProjInd.getByName("tipologia").setStringValue("2");
			mostra("ProjInd");
			mostra("ElegNorm");
			assertTrue(e.jcomps.elementAt(0).isVisible());
		});
	}

	@Test
	public void demoResAnosEResultadoLiquidoDoBalanco() throws Exception {
		edt(() -> {
			CBData.AutoFin.getByName("balanco").setStringValue("2008");
			CBData.AutoFin.getByName("bal_intercalar").setStringValue("1");
			// A balance year of 2008 names val_p1 "2008" and val_p3 "2006". Setting bal_intercalar
			// to "1" makes the interim column val_i visible.
			assertEquals("2006", CBData.DemoRes.cols[CBData.DemoRes.getColIndex("val_p3")].col_name);
			assertEquals("2008", CBData.Balanco.cols[CBData.Balanco.getColIndex("val_p1")].col_name);
			assertTrue(CBData.Balanco.cols[CBData.Balanco.getColIndex("val_i")].visible);
			CBData.Balanco.clear();
			CBData.DemoRes.clear();
			String m = msgs("DemoRes");
			assertTrue(m, m.contains("Balanço do ano 2006 - Preenchimento obrigatório"));
			// Missing data is reported for the oldest year, 2006.
			assertTrue(m, m.contains("Demonstração de Resultados do ano 2006 - Preenchimento obrigatório"));
			// totais do balanço e resultado líquido nas duas contas
			CBData.Balanco.updateValue("val_p1", 8, "50");
			CBData.Balanco.updateValue("val_p1", 16, "100");
			// Row 17 holds the total: 50 + 100 = 150.
			assertEquals(150, CFType._lib.to_double(CBData.Balanco.getColValue("val_p1", 17)), 0.001);
			CBData.DemoRes.updateValue("val_p1", 0, "150");
			// 150 differs from the 100 written to row 16 of the balance and is flagged; 100 makes
			// the message go away.
			assertTrue(msgs("DemoRes").contains("Demonstração de Resultados do ano 2008 - O Resultado Líquido do Exercício tem de ser igual ao do Balanço"));
			CBData.DemoRes.updateValue("val_p1", 0, "100");
			assertFalse(msgs("DemoRes").contains("do ano 2008 - O Resultado Líquido"));
		});
	}

	@Test
	public void docsCompromissosDosParametros() throws Exception {
		edt(() -> {
			Frame_Docs p = (Frame_Docs) fmeFrame.Paginas.getPage("Doc1");
			// Doc1 is built with both commitments, and its page works on CBData.Doc1.
			assertTrue(p.enviar && p.manter);
			assertSame(CBData.Doc1, p.CBData_Docs);
			p.clear_page();
			String m = msgs("Doc1");
			assertTrue(m, m.contains("Compromisso de apresentação dos documentos - Preenchimento obrigatório"));
			JCheckBox b = p.getJCheckBox_Enviar();
			b.doClick();
			// Ticking the box stores "1", which clears the first commitment message and leaves the
			// second one.
			assertEquals("1", CBData.Doc1.getByName("enviar").v);
			m = msgs("Doc1");
			assertFalse(m, m.contains("apresentação"));
			assertTrue(m, m.contains("Compromisso de organização do dossier - Preenchimento obrigatório"));
		});
	}
}
