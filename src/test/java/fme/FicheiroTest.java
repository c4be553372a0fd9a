/*
 * Saves, clears and reopens candidature files the way the menus do, checking component, pages,
 * field and table values and the dirty flag after each step. Each test starts from novo(), which
 * clears both dirty flags so Novo has nothing unsaved to ask about. Other tests check that
 * reopened values survive a later change of component, that a truncated file or a save that cannot
 * write shows one dialog, and that the Jovem XML holds no <null> element.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Guardar, novo e abrir como nos menus: a candidatura volta com as suas páginas e valores
 */
public class FicheiroTest {

	@BeforeClass
	public static void arranque() throws Exception {
		fmeMain.main(new String[0]);
	}

	@Test
	public void guardaNovoAbre() throws Exception {
		// Only the unique name is wanted; the file is removed so saving creates it.
		final File f = File.createTempFile("cand", ".proder");
		f.delete();
		novo();
		ArranqueTest.edt(() -> ((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_AgroInd().doClick());
		ArranqueTest.edt(() -> {
			assertEquals("2", CBData.componente);
			assertNotNull(fmeFrame.Paginas.getPage("QInv"));
			CBData.Promotor.getByName("nome").setStringValue("Empresa X, Lda €");
			// Text with &, < and a euro sign checks that escaping and encoding survive the round
			// trip.
			CBData.Formacao.setColValue("design", 0, "Curso & <poda>");
			CBData.Formacao.setColValue("n_horas", 0, "35");
			// linhaDemoRes picks the first editable row, so the value lands in a cell that is
			// saved.
			CBData.DemoRes.setColValue("val_p1", linhaDemoRes(), "1234");	// secção //AgroInd/Contas
			assertTrue(CBData.dirty);
			assertTrue(CBData.xml_parser.saveInFile(f));
			// A successful save clears dirty.
			assertFalse(CBData.dirty);
			fmeMain.frame.novo();
		});
		ArranqueTest.edt(() -> {
			assertEquals("", CBData.componente);
			assertNull(fmeFrame.Paginas.getPage("QInv"));
			assertEquals("", CBData.Promotor.getByName("nome").v);
			// Novo leaves the temporary folder empty.
			assertEquals(0, fmeMain.TempFolder.list().length);
			fmeMain.frame.abrir(f);
		});
		ArranqueTest.edt(() -> {
			assertEquals("2", CBData.componente);
			assertNotNull(fmeFrame.Paginas.getPage("QInv"));
			assertTrue(((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_AgroInd().isSelected());
			assertEquals("Empresa X, Lda €", CBData.Promotor.getByName("nome").v);
			assertEquals("Curso & <poda>", CBData.Formacao.getColValue("design", 0));
			assertEquals("35", CBData.Formacao.getColValue("n_horas", 0));
			assertEquals("1234", CBData.DemoRes.getColValue("val_p1", linhaDemoRes()));
			// Abrir remembers the opened file and leaves the data not dirty.
			assertEquals(f, fmeMain.frame.ficheiro);
			assertFalse(CBData.dirty);
		});
		f.delete();
	}

	// Novo sem alterações por guardar: candidatura vazia (configuração C) ou lista vazia
	static void novo() throws Exception {
		ArranqueTest.edt(() -> {
			CBData.Grupo.dirty = CBData.dirty = false;
			fmeMain.frame.novo();
		});
	}

	// Guardar como f, Novo, Abrir f
	static void guarda_novo_abre(File f) throws Exception {
		ArranqueTest.edt(() -> assertTrue(CBData.xml_parser.saveInFile(f)));
		novo();
		ArranqueTest.edt(() -> fmeMain.frame.abrir(f));
	}

	@Test
	public void anoCruzeiroDaProducaoVolta() throws Exception {
		File f = File.createTempFile("cand", ".proder");
		novo();
		DadosTest.componentes(false, true, false, false);
		ArranqueTest.edt(() -> {
			CBData.InfProd.getByName("ano_cruz").setStringValue("" + (CFLib.VLD_ANO_CAND.ano_inicial + 2));
			CBData.ProdAgr.updateValue("area_cab_c", 0, "12");
			CBData.ProdAgr.updateValue("quant_c", 0, "45");
		});
		guarda_novo_abre(f);
		// Values are checked right after reopening and again after switching to component 12,
		// which must keep them.
		for (int i = 0; i < 2; i++) {
			ArranqueTest.edt(() -> {
				assertEquals("12", CBData.ProdAgr.getColValue("area_cab_c", 0));
				assertEquals("45", CBData.ProdAgr.getColValue("quant_c", 0));
			});
			DadosTest.componentes(true, true, false, false);	// outra componente: os valores ficam
		}
		f.delete();
	}

	@Test
	public void intercalarVolta() throws Exception {
		File f = File.createTempFile("cand", ".proder");
		novo();
		DadosTest.componentes(true, false, false, false);
		ArranqueTest.edt(() -> {
			((Frame_Empresa) fmeFrame.Paginas.getPage("Empresa")).getJCheckBox_BI_Sim().doClick();
			CBData.DemoRes.setColValue("val_i", linhaDemoRes(), "77");
			CBData.Balanco.setColValue("val_i", 2, "88");
		});
		guarda_novo_abre(f);
		for (int i = 0; i < 2; i++) {
			ArranqueTest.edt(() -> {
				assertEquals("77", CBData.DemoRes.getColValue("val_i", linhaDemoRes()));
				assertEquals("88", CBData.Balanco.getColValue("val_i", 2));
			});
			DadosTest.componentes(true, true, false, false);
		}
		f.delete();
	}

	@Test
	public void ficheiroEstragadoNaoPrendeOCarregamento() throws Exception {
		File f = File.createTempFile("cand", ".proder");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
			z.putNextEntry(new ZipEntry("candidatura_isolada.xml"));
			// The XML entry stops in the middle of a tag, so reading it fails.
			z.write("<?xml version='1.0' encoding='ISO-8859-1'?>\n<AgroInd>\n<Header>\n<componente>2</compo".getBytes(StandardCharsets.ISO_8859_1));
		}
		novo();
		// Opening must show exactly one dialog and leave CBData.loading false, so later edits such
		// as the QInv amount still reach ProjInd.
		int[] dialogos = TabelaTest.fecha_dialogos();
		ArranqueTest.edt(() -> fmeMain.frame.abrir(f));
		assertEquals(1, dialogos[0]);
		assertFalse(CBData.loading);
		DadosTest.componentes(true, false, false, false);
		ArranqueTest.edt(() -> {
			assertEquals("2", CBData.componente);
			CBData.QInv.updateValue("montante", 0, "1000");
			assertEquals("1000", CBData.ProjInd.getByName("investimento").v);
		});
		f.delete();
	}

	@Test
	public void erroAoEscreverNaoGuarda() throws Exception {
		File f = File.createTempFile("cand", ".proder");
		f.delete();
		novo();
		File xml = fmeMain.tempFile("candidatura_isolada.xml");
		// A directory where the temporary XML goes makes the write fail; saveInFile must return
		// false, keep dirty and not create the target file.
		assertTrue(xml.mkdir());	// o xml temporário não se pode escrever
		int[] dialogos = TabelaTest.fecha_dialogos();
		ArranqueTest.edt(() -> {
			CBData.dirty = true;
			assertFalse(CBData.xml_parser.saveInFile(f));
			assertTrue(CBData.dirty);
		});
		assertEquals(1, dialogos[0]);
		assertFalse(f.exists());
		xml.delete();
	}

	@Test
	public void jovemSemElementoNull() throws Exception {
		File f = File.createTempFile("cand", ".proder");
		novo();
		DadosTest.componentes(false, false, false, true);
		guarda_novo_abre(f);
		ArranqueTest.edt(() -> assertEquals("4", CBData.componente));
		try (ZipFile z = new ZipFile(f)) {
			// The zip entry is read as ISO-8859-1 and must hold FundFF and no element named null.
			String xml = new String(z.getInputStream(z.getEntry("candidatura_isolada.xml")).readAllBytes(), StandardCharsets.ISO_8859_1);
			assertFalse(xml.contains("<null>"));
			assertTrue(xml.contains("<FundFF>"));
		}
		f.delete();
	}

	// primeira linha editável da Demonstração de Resultados
	static int linhaDemoRes() {
		int i = 0;
		while (!CTabelas.DemoRes.data_table.elementAt(i)[2].equals("S")) i++;
		return i;
	}
}
