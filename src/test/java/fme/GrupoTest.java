/*
 * Exercises group mode, started with the "GRUPO" argument. In list mode, adding a row in
 * CBData.Grupo opens a new entry, and returning to the list copies that entry's data into the row
 * and a CBGrupo_Total into fmeMain.totais. Saving to a .proder file and reopening it brings both
 * back. The second test copies a row, deletes the first one, saves and reopens, then clears the
 * Grupo page and inspects the saved zip. Both tests share one application started in arranque, and
 * they split their steps across consecutive ArranqueTest.edt blocks, each block checking what the
 * previous one's action left.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Modo de grupo: a lista recebe uma candidatura, volta à lista com os dados e os totais,
 * valida o grupo, e o ficheiro do grupo guarda e reabre candidaturas e totais
 */
public class GrupoTest {

	@BeforeClass
	public static void arranque() throws Exception {
		// Runs once for the class, so both tests use the same application; the first test confirms
		// that the argument ends up in CBData.cfg_grupo.
		fmeMain.main(new String[] {"GRUPO"});
	}

	@Test
	public void listaGuardaEAbre() throws Exception {
		// Only the unique name is wanted: the file is deleted at once, and the later saveInFile
		// creates it.
		final File f = File.createTempFile("grupo", ".proder");
		f.delete();
		FicheiroTest.novo();
		ArranqueTest.edt(() -> {
			assertEquals("GRUPO", CBData.cfg_grupo);
			// In list mode there is no Params page; it appears only once on_add_row has opened an
			// entry.
			assertNull(fmeFrame.Paginas.getPage("Params"));
			assertTrue(CBData.Grupo.on_add_row());	// botão adicionar: abre a candidatura nova
		});
		ArranqueTest.edt(() -> {
			assertEquals(1, fmeFrame.Paginas.actual);
			assertEquals("Início", fmeFrame.Paginas.getCaption());
			assertFalse(fmeMain.frame.modo_lista);
			((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_AgroExp().doClick();
		});
		// The entry was opened with the AgroExp box ticked, which is what makes the component "1".
		ArranqueTest.edt(() -> {
			assertEquals("1", CBData.componente);
			CBData.Promotor.getByName("nome").setStringValue("Ana Lopes");
			PaginasIndTest.escreve(((Frame_Empresa) fmeFrame.Paginas.getPage("Empresa")).getJTextField_Nif(), "501234567");
			int r = 0;
			while (!CBData.RentAgr.getColValue("rubrica", r).equals("11")) r++;
			CBData.RentAgr.setColValue("ano_1", r, "1500.5");
			CBData.RentAgr.setColValue("ano_c", r, "2000");
			fmeMain.frame.voltar_lista();
		});
		ArranqueTest.edt(() -> {
			assertTrue(fmeMain.frame.modo_lista);
			// After voltar_lista no entry is open, and the entry's data lives in a temp xml named
			// by the row's "entrada" column.
			assertNull(fmeMain.entrada);
			assertNull(fmeFrame.Paginas.getPage("Params"));
			assertEquals("Ana Lopes", CBData.Grupo.getColValue("promotor", 0));
			assertEquals("501234567", CBData.Grupo.getColValue("nif", 0));
			// Blank "valido" means the entry was never validated on its own, which the validation
			// text below reports.
			assertEquals("", CBData.Grupo.getColValue("valido", 0));
			assertTrue(fmeMain.tempFile(CBData.Grupo.getColValue("entrada", 0) + ".xml").exists());
			// With a single row, validation reports both the rule for two or more promoters and
			// the individual validation rule.
			String v = fmeMain.frame.validar();
			assertTrue(v, v.contains("dois ou mais promotores"));
			assertTrue(v, v.contains("validadas individualmente"));
			assertEquals("1", CBData.Grupo.getColValue("componente", 0));
			// Totals are derived from the entry: anoAgr is the first candidature year,
			// vendas_exp[0] is 1500.5 from ano_1, and the last element is 2000 from ano_c.
			CBGrupo_Total t = fmeMain.totais.elementAt(0);
			int n = t.vendas_exp.length;
			assertEquals(CFLib.VLD_ANO_CAND.ano_inicial, t.anoAgr);
			assertEquals(1500.5, t.vendas_exp[0], 0);
			assertEquals(2000, t.vendas_exp[n - 1], 0);
			// Saved before novo, because novo empties both the list and fmeMain.totais, as the
			// next block asserts.
			assertTrue(CBData.xml_parser.saveInFile(f));
			fmeMain.frame.novo();
		});
		ArranqueTest.edt(() -> {
			assertEquals(0, CBData.Grupo.dados.size());
			assertEquals(0, fmeMain.totais.size());
			fmeMain.frame.abrir(f);
		});
		ArranqueTest.edt(() -> {
			assertEquals(1, CBData.Grupo.dados.size());
			assertEquals("Ana Lopes", CBData.Grupo.getColValue("promotor", 0));
			assertEquals("501234567", CBData.Grupo.getColValue("nif", 0));
			CBGrupo_Total t = fmeMain.totais.elementAt(0);
			assertEquals(CFLib.VLD_ANO_CAND.ano_inicial, t.anoAgr);
			// Only AgroExp was ticked, so the reopened total has anoInd -1 and null compras_ind
			// and gestao.
			assertEquals(-1, t.anoInd);
			assertEquals(1500.5, t.vendas_exp[0], 0);
			assertEquals(2000, t.vendas_exp[t.vendas_exp.length - 1], 0);
			assertNull(t.compras_ind);
			assertNull(t.gestao);
			// on_edit_row, on_copy_row and on_del_row act on the selected row, so row 0 is
			// selected before each of them.
			CBData.Grupo.handler.j.setRowSelectionInterval(0, 0);
			assertTrue(CBData.Grupo.on_edit_row());	// botão alterar
		});
		ArranqueTest.edt(() -> {
			assertFalse(fmeMain.frame.modo_lista);
			assertEquals("Ana Lopes", CBData.Promotor.getByName("nome").v);
			assertEquals("501234567", CBData.Promotor.getByName("nif").v);
			assertNotNull(fmeFrame.Paginas.getPage("RentAgr2"));
			fmeMain.frame.voltar_lista();
			CBData.Grupo.handler.j.setRowSelectionInterval(0, 0);
			assertTrue(CBData.Grupo.on_copy_row());	// botão copiar: os totais da original
			// The copy reuses the very same CBGrupo_Total object, not an equal one.
			assertSame(fmeMain.totais.elementAt(0), fmeMain.totais.elementAt(1));
			String v = fmeMain.frame.validar();
			// With two rows the promoter-count rule passes, but both rows have the same component,
			// which triggers the repeated-components message.
			assertFalse(v, v.contains("dois ou mais promotores"));
			assertTrue(v, v.contains("componentes repetidos"));
			assertNotNull(fmeMain.totais.elementAt(1));
		});
		f.delete();
	}

	@Test
	public void copiaLevaTotaisELimparApagaEntradas() throws Exception {
		// Here the empty temp file is kept, and saveInFile must still succeed over it.
		final File f = File.createTempFile("grupo", ".proder");
		FicheiroTest.novo();
		ArranqueTest.edt(() -> assertTrue(CBData.Grupo.on_add_row()));
		ArranqueTest.edt(() -> ((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_AgroInd().doClick());
		ArranqueTest.edt(() -> fmeMain.frame.voltar_lista());
		// Copying row 0 and then deleting row 0 leaves only the copy in the list.
		CamposTest.com_mensagens(JOptionPane.YES_OPTION, () -> {
			CBData.Grupo.handler.j.setRowSelectionInterval(0, 0);
			assertTrue(CBData.Grupo.on_copy_row());
			CBData.Grupo.handler.j.setRowSelectionInterval(0, 0);
			assertTrue(CBData.Grupo.on_del_row());	// apaga a original
			assertEquals(1, CBData.Grupo.dados.size());
		});
		// The component-2 investment rule stays silent both before and after the save and reopen,
		// so the copy's totals survived the round trip.
		String regra = "investimentos na componente 2";
		ArranqueTest.edt(() -> {
			assertFalse(fmeMain.frame.validar().contains(regra));
			assertTrue(CBData.xml_parser.saveInFile(f));
			fmeMain.frame.novo();
			fmeMain.frame.abrir(f);
		});
		ArranqueTest.edt(() -> {
			assertFalse(fmeMain.frame.validar().contains(regra));
			((Pagina_Base) fmeFrame.Paginas.getPage("Grupo")).clear_page();	// Limpar página
			assertTrue(CBData.Grupo.on_add_row());
		});
		ArranqueTest.edt(() -> {
			// Read before voltar_lista, which sets fmeMain.entrada back to null.
			String entrada = fmeMain.entrada;
			fmeMain.frame.voltar_lista();
			assertTrue(CBData.xml_parser.saveInFile(f));
			try (ZipFile z = new ZipFile(f)) {
				// After clearing the page and adding one new entry, the saved zip holds exactly
				// two entries, and one of them is that new entry's xml.
				assertEquals(2, z.size());
				assertNotNull(z.getEntry(entrada + ".xml"));
			} catch (java.io.IOException e) {
				// Wrapped so that the checked IOException can leave the lambda.
				throw new RuntimeException(e);
			}
		});
		f.delete();
	}
}
