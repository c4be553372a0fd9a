/*
 * Starts the program with configuration C2PIR and checks the editions that reconfig chooses: the
 * PIR candidature, the PIR group and the young farmer edition, each through a save, Novo and Abrir
 * round trip. Files come from ficheiro in the system temporary area and are deleted at exit. Work
 * runs on the event thread through ArranqueTest.edt, and ficheiroDeOutraEdicao uses
 * CamposTest.com_mensagens to count any message shown while opening a file saved in another
 * edition.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Edições escolhidas por argumentos: candidatura PIR (componentes fixas e textos do PIR),
 * grupo PIR e jovem agricultor (Jovem fixa, exploração opcional); Novo e Abrir mantêm a edição
 */
public class EdicoesTest {

	@BeforeClass
	public static void arranque() throws Exception {
		fmeMain.main(new String[] {"C2PIR"});
	}

	// o utilizador escreve no texto
	static void tecla(JTextArea t, String s) {
		// Each character is dispatched as KEY_TYPED so the text area handles it as typed input,
		// which is what the dirty checks below rely on.
		for (char c : s.toCharArray())
			t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	static File ficheiro() throws Exception {
		// createTempFile reserves a unique name; the file is deleted so saveInFile writes it
		// fresh, and deleteOnExit removes it when the JVM exits.
		File f = File.createTempFile("edicao", ".proder");
		f.delete();
		f.deleteOnExit();
		return f;
	}

	@Test
	public void candidaturaPIR() throws Exception {
		File f = ficheiro();
		ArranqueTest.edt(() -> {
			fmeMain.frame.reconfig(new String[] {null, "C2PIR"});
			Frame_Params p = DadosTest.params();
			assertEquals("2", CBData.componente);
			assertEquals("Transformação e Comercialização de Produtos Agrícolas", p.tipo());
			assertTrue(p.getJTextArea_Fundament().isShowing());
			String m = PaginasAgrTest.msgs("Params");
			assertTrue(m, m.contains("Objecto do Investimento") && m.contains("Fundamentos justificativos"));
			CBData.Promotor.getByName("nome").setStringValue("Lagar do Monte");
			// Cleared so the next assertion shows that typing alone sets dirty.
			CBData.dirty = false;
			tecla(p.getJTextArea_ObjectInv(), "Lagar");
			assertTrue(CBData.dirty);
			tecla(p.getJTextArea_Fundament(), "Emprego");
			assertEquals("[]", PaginasAgrTest.msgs("Params"));
			assertTrue(CBData.xml_parser.saveInFile(f));
			// Novo keeps the C2PIR edition but empties the texts; Abrir brings back the texts, the
			// promoter name label, AgroInd and component "2".
			fmeMain.frame.novo();
			assertEquals("C2PIR", CBData.cfg_param);
			assertEquals("", p.getJTextArea_ObjectInv().getText());
			fmeMain.frame.abrir(f);
			assertEquals("Lagar", p.getJTextArea_ObjectInv().getText());
			assertEquals("Emprego", p.getJTextArea_Fundament().getText());
			assertEquals("Lagar do Monte", p.getJLabel_Nome().getText());
			assertTrue(p.getJCheckBox_AgroInd().isSelected());
			assertEquals("2", CBData.componente);
		});
	}

	@Test
	public void grupoPIR() throws Exception {
		File f = ficheiro();
		ArranqueTest.edt(() -> {
			fmeMain.frame.reconfig(new String[] {"GRUPOPIR"});
			Frame_Grupo g = (Frame_Grupo) fmeFrame.Paginas.getPage("Grupo");
			String v = fmeMain.frame.validar();
			// Before any typing the group's PIR text is reported as mandatory; after typing both
			// texts neither is.
			assertTrue(v, v.contains("Objecto do Investimento - Preenchimento obrigatório"));
			tecla(g.getJTextArea_ObjectInv(), "Frio");
			tecla(g.getJTextArea_Fundament(), "Escala");
			assertTrue(CBData.Grupo.dirty);
			v = fmeMain.frame.validar();
			assertFalse(v, v.contains("Objecto do Investimento") || v.contains("Fundamentos"));
			// Adds a candidature row to the group; CBData.pir is checked in the next edt call,
			// after the queued work has run.
			assertTrue(CBData.Grupo.on_add_row());	// candidatura do grupo
		});
		ArranqueTest.edt(() -> {
			assertEquals("1", CBData.pir);
			assertTrue(CBData.xml_parser.saveInFile(f));
			fmeMain.frame.novo();
			Frame_Grupo g = (Frame_Grupo) fmeFrame.Paginas.getPage("Grupo");
			assertEquals("", g.getJTextArea_ObjectInv().getText());
			fmeMain.frame.abrir(f);
			assertEquals("Frio", g.getJTextArea_ObjectInv().getText());
			assertEquals("Escala", g.getJTextArea_Fundament().getText());
		});
	}

	@Test
	public void jovemAgricultor() throws Exception {
		File f = ficheiro();
		ArranqueTest.edt(() -> {
			fmeMain.frame.reconfig(new String[] {null, "C4JOVEM"});
			Frame_Params p = DadosTest.params();
			assertTrue(p.getJCheckBox_Jovem().isSelected() && !p.getJCheckBox_Jovem().isEnabled());
			assertTrue(p.getJCheckBox_AgroExp().getText().contains("Instalação de Jovens Agricultores"));
			// Jovem is fixed and disabled in this edition; ticking AgroExp makes component "14"
			// with the RentAgr2 page, and Novo returns to "4".
			p.getJCheckBox_AgroExp().doClick();
		});
		ArranqueTest.edt(() -> {
			assertEquals("14", CBData.componente);
			assertTrue(DadosTest.pagina("RentAgr2") && DadosTest.pagina("QIJovem"));
			assertEquals("Acção 1.1.3 - Instalação de Jovens Agricultores", DadosTest.params().accao());
			assertTrue(CBData.xml_parser.saveInFile(f));
			fmeMain.frame.novo();
			assertEquals("4", CBData.componente);
			assertFalse(DadosTest.pagina("RentAgr2"));
			fmeMain.frame.abrir(f);
			assertEquals("14", CBData.componente);
			assertTrue(DadosTest.pagina("RentAgr2"));
			assertTrue(DadosTest.params().getJCheckBox_AgroExp().isSelected());
			assertEquals("Acção 1.1.3 - Instalação de Jovens Agricultores", DadosTest.params().accao());
		});
	}

	// um ficheiro da edição normal (C12) aberto na do jovem agricultor: a configuração normal, sem erro
	@Test
	public void ficheiroDeOutraEdicao() throws Exception {
		File f = ficheiro();
		int n = CamposTest.com_mensagens(() -> {
			// A file saved under C12 and opened in C4JOVEM must switch to C12 without any message
			// (n is 0), with the C12 page count of 17 and the saved name.
			fmeMain.frame.reconfig(new String[] {null, "C12"});
			CBData.Promotor.getByName("nome").setStringValue("Herdade X");
			assertTrue(CBData.xml_parser.saveInFile(f));
			fmeMain.frame.reconfig(new String[] {null, "C4JOVEM"});
			fmeMain.frame.abrir(f);
		});
		assertEquals(0, n);
		assertEquals("C12", CBData.cfg_param);
		assertEquals(17, fmeFrame.Paginas.actuais.size());
		assertEquals("Herdade X", CBData.Promotor.getByName("nome").getStringValue());
	}
}
