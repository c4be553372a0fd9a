/*
 * Drives the Young Farmer pages of configuration C4 and the training pages through their tables.
 * It checks establishment numbering and combos, rows mirrored from production, investment dates
 * outside the declared period, and how trainees renumber when a training action is inserted.
 * Unlike PaginasAgrTest, msgs here takes the page object and reuses PaginasAgrTest.textos. All
 * tests share the application started in arranque.
 */
package fme;

import static org.junit.Assert.*;
import static fme.TabelaTest.edt;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Paginas do Jovem Agricultor (configuracao C4) e Formacao, atraves das suas tabelas. */
public class PaginasJovemTest {

	@BeforeClass
	public static void arranque() throws Exception {
		fmeMain.main(new String[] {"C4"});
		// Same bounded wait as the other page tests, here for LocJovem.
		for (int i = 0; i < 100 && (fmeMain.frame == null || CBData.LocJovem == null); i++) {
			SwingUtilities.invokeAndWait(() -> {});
			Thread.sleep(100);
		}
		assertTrue(CBData.LocJovem.started && CBData.FinaJovem.started && CBData.Formandos.started);
	}

	static String msgs(Pagina_Base p) {
		return PaginasAgrTest.textos(p.validar_pg(), new Vector<String>()).toString();
	}

	@Test
	public void locaisDaExploracaoAlimentamAsCombos() throws Exception {
		edt(() -> {
			CBData.LocJovem.updateValue("descricao", 1, "Monte Novo");
			// Only the described row gets a number, and it is numbered 1 even though it is row 2.
			assertEquals("", CBData.LocJovem.getColValue("n_estab", 0));
			assertEquals("1", CBData.LocJovem.getColValue("n_estab", 1));
			assertEquals("1", CTabelas.EstJovem.lookup(0, "1", 0));
			assertTrue(CBData.QIJovem.cboEstabs.getItemCount() > 0);
			String m = msgs((Pagina_Base) fmeFrame.Paginas.getPage("ExpJovem"));
			// Row 2 has a description but no municipality or area, so both are flagged.
			assertTrue(m, m.contains("Linha 2: Concelho"));
			assertTrue(m, m.contains("Linha 2: Área (ha)"));
		});
	}

	@Test
	public void producaoMantemVendasECustos() throws Exception {
		edt(() -> {
			// Setting the establishment numbers the production row and fills matching rows in
			// VendasJTur and CustosJTur.
			CBData.ProdJTur.updateValue("n_estab", 0, "1");
			assertEquals("1", CBData.ProdJTur.getColValue("n_ordem", 0));
			assertEquals("1", CBData.VendasJTur.getColValue("n_estab", 0));
			assertEquals("1", CBData.CustosJTur.getColValue("n_ordem", 0));
			String m = msgs((Pagina_Base) fmeFrame.Paginas.getPage("ProdJovem"));
			assertTrue(m, m.contains("Linha 1: Sector"));
		});
	}

	@Test
	public void investimentoForaDoPeriodo() throws Exception {
		edt(() -> {
			CBData.FinaJovem.getByName("ano_inicio").setStringValue("2012");
			CBData.FinaJovem.getByName("ano_fim").setStringValue("2013");
			assertEquals("2012", CBData.FinaJovem.ano_inicio);
			CBData.QIJovem.updateValue("design", 0, "Tractor");
			CBData.QIJovem.updateValue("montante", 0, "1000");
			CBData.QIJovem.updateValue("montante", 2, "250.5");
			// The investment is the montante sum: 1000 + 250.5 = 1250.5.
			assertEquals("1250.5", CBData.FinaJovem.getByName("investimento").v);
			CBData.QIJovem.updateValue("calendario", 0, "2011-05");
			assertEquals("1", CBData.QIJovem.getColValue("n_ordem", 0));
			String m = msgs((Pagina_Base) fmeFrame.Paginas.getPage("QIJovem"));
			// "2011-05" is before the 2012 start. The same row must also name an operation, but
			// its total is not flagged.
			assertTrue(m, m.contains("Linha 1: Ano-mês de de Realização anterior ao início do investimento"));
			assertTrue(m, m.contains("Linha 1: Operação a Realizar"));
			assertFalse(m, m.contains("Linha 1: Investimento Total"));
			CBData.QIJovem.updateValue("calendario", 0, "2014-01");
			m = msgs((Pagina_Base) fmeFrame.Paginas.getPage("QIJovem"));
			// "2014-01" is after the 2013 end.
			assertTrue(m, m.contains("posterior ao fim do investimento"));
		});
	}

	@Test
	public void formacaoNumeraERenumeraFormandos() throws Exception {
		edt(() -> {
			CBData.Formacao.clear();
			CBData.Formandos.clear();
			CBData.Formacao.updateValue("design", 1, "Poda");
			CBData.Formacao.updateValue("n_horas", 1, "20");
			// Row 0 is empty, so the first described action, in row 1, is numbered 1.
			assertEquals("1", CBData.Formacao.getColValue("n_ordem", 1));
			CBData.Formandos.updateValue("n_accao", 0, "1");
			CBData.Formandos.updateValue("n_horas", 0, "12");
			// A trainee linked to action 1 gets its designation, and formando is numbered 1.
			assertEquals("Poda", CBData.Formandos.getColValue("design", 0));
			assertEquals("1", CBData.Formandos.getColValue("formando", 0));

			// nova accao na 1a linha: a Poda passa a 2 e o formando segue-a
			CBData.Formacao.updateValue("design", 0, "Enxertia");
			assertEquals("2", CBData.Formacao.getColValue("n_ordem", 1));
			assertEquals("2", CBData.Formandos.getColValue("n_accao", 0));
			assertEquals("Poda", CBData.Formandos.getColValue("design", 0));
			// combo das accoes: linha em branco + accoes numeradas
			assertEquals(3, CBData.Formandos.cboAccoes.getItemCount());
			// Looking up action "2" in the Formacao lookup table gives its designation.
			assertEquals("Poda", CTabelas.Formacao.lookup(0, "2", 1));

			String m = msgs((Pagina_Base) fmeFrame.Paginas.getPage("Formacao"));
			// The action declares 20 hours but its trainees total 12, so the mismatch is reported;
			// setting the trainee to 20 removes it.
			assertTrue(m, m.contains("Linha 2: Nº de horas - O total de horas dos formandos não coincide com nº de horas declaradas"));
			CBData.Formandos.updateValue("n_horas", 0, "20");
			m = msgs((Pagina_Base) fmeFrame.Paginas.getPage("Formacao"));
			assertFalse(m, m.contains("Linha 2: Nº de horas - O total"));
			// sem QInv/QInvAgr na C4 o investimento declarado tem de ser 0
			assertFalse(m, m.contains("O valor investido"));
			CBData.Formacao.updateValue("montante", 1, "500");
			m = msgs((Pagina_Base) fmeFrame.Paginas.getPage("Formacao"));
			// A declared amount of 500 against an investment of 0 produces the mismatch message.
			assertTrue(m, m.contains("O valor investido é diferente do declarado no quadro de investimentos"));
		});
	}
}
