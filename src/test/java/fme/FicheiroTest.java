package fme;

import static org.junit.Assert.*;

import java.io.File;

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
		final File f = File.createTempFile("cand", ".proder");
		f.delete();
		ArranqueTest.edt(() -> ((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_AgroInd().doClick());
		ArranqueTest.edt(() -> {
			assertEquals("2", CBData.componente);
			assertNotNull(fmeFrame.Paginas.getPage("QInv"));
			CBData.Promotor.getByName("nome").setStringValue("Empresa X, Lda €");
			CBData.Formacao.setColValue("design", 0, "Curso & <poda>");
			CBData.Formacao.setColValue("n_horas", 0, "35");
			CBData.DemoRes.setColValue("val_p1", linhaDemoRes(), "1234");	// secção //AgroInd/Contas
			assertTrue(CBData.dirty);
			assertTrue(CBData.xml_parser.saveInFile(f));
			assertFalse(CBData.dirty);
			fmeMain.frame.novo();
		});
		ArranqueTest.edt(() -> {
			assertEquals("", CBData.componente);
			assertNull(fmeFrame.Paginas.getPage("QInv"));
			assertEquals("", CBData.Promotor.getByName("nome").v);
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
			assertEquals(f, fmeMain.frame.ficheiro);
			assertFalse(CBData.dirty);
		});
		f.delete();
	}

	// primeira linha editável da Demonstração de Resultados
	static int linhaDemoRes() {
		int i = 0;
		while (!CTabelas.DemoRes.data_table.elementAt(i)[2].equals("S")) i++;
		return i;
	}
}
