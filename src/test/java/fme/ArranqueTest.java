/*
 * Starts the program through fmeMain.main with no arguments, which the shown main turns into the
 * configuration {null, "C"}, the single candidature, before creating the temporary folder and
 * showing the frame. Each test runs its checks on the event thread through edt, reading the frame,
 * its page list and the Params page. All tests share the one started program and its static state,
 * so a test that changes page returns to page 0 before it ends.
 */
package fme;

import static org.junit.Assert.*;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Arranque como no main: janela na página Params, lista das páginas, mudança de página
 */
public class ArranqueTest {

	@BeforeClass
	public static void arranque() throws Exception {
		// An empty array makes main use {null, "C"}; main blocks in invokeAndWait until the frame
		// is visible.
		fmeMain.main(new String[0]);
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		// The empty second call waits until anything r queued on the event thread, such as an
		// invokeLater, has run, because the queue runs in order.
		SwingUtilities.invokeAndWait(() -> {});
	}

	@Test
	public void abreNaPaginaParams() throws Exception {
		edt(() -> {
			Frame_Params p = (Frame_Params) fmeFrame.Paginas.getPage("Params");
			assertTrue(fmeMain.frame.isShowing());
			assertTrue(p.isShowing());
			assertEquals("Início", fmeFrame.Paginas.getCaption());
			assertEquals("Medida 1.1 - Inovação e Desenvolvimento Empresarial", p.medida());
			assertEquals("Acção 1.1.1 - Modernização e Capacitação das Empresas", p.accao());
			assertEquals("Pedido de apoio - Formulário PRODER", p.aviso());
			assertEquals("Início", fmeMain.frame.lista.getModel().getElementAt(0));
			assertEquals("Promotor", fmeMain.frame.lista.getModel().getElementAt(1));
			assertTrue(fmeMain.TempFolder.isDirectory());
		});
	}

	@Test
	public void listaMudaDePagina() throws Exception {
		edt(() -> fmeMain.frame.lista.setSelectedIndex(1));
		edt(() -> {
			assertEquals("Promotor", fmeFrame.Paginas.getCaption());
			assertTrue(fmeFrame.Paginas.getPage("Empresa").isShowing());
			assertFalse(fmeFrame.Paginas.getPage("Params").isShowing());
			// Going back to page 0 leaves Params showing for whichever test runs next on the
			// shared frame.
			fmeMain.frame.select_page(0);
			assertTrue(fmeFrame.Paginas.getPage("Params").isShowing());
		});
	}

	@Test
	public void validarListaObrigatorios() throws Exception {
		edt(() -> {
			String v = fmeMain.frame.validar();
			assertTrue(v, v.contains("Promotor\n"));
			assertTrue(v, v.contains("Erro: Nome ou Designação Social - Preenchimento obrigatório"));
			// Filling the name must remove only that message; the next mandatory field, Regime de
			// IVA, is still reported.
			CBData.Promotor.getByName("nome").setStringValue("Maria");
			v = fmeMain.frame.validar();
			assertFalse(v, v.contains("Nome ou Designação Social"));
			assertTrue(v, v.contains("Erro: Regime de IVA"));
		});
	}

	@Test
	public void configuracaoDesconhecidaFalha() throws Exception {
		edt(() -> {
			try {
				// An unknown configuration identifier must throw IllegalArgumentException whose
				// message names it.
				fmeMain.frame.reconfig(new String[] {null, "C9"});
				fail();
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage().contains("C9"));
			}
		});
	}

	@Test
	public void textoLimpo() {
		// A soft hyphen before <br> joins the two halves into one word, while a lone <br> becomes
		// a space and other tags are dropped.
		assertEquals("Nº Participantes", fmeFrame.clean("Nº Parti\u00ad<br>cipantes"));
		assertEquals("Ano Cruzeiro", fmeFrame.clean("<html><b>Ano<br>Cruzeiro</b></html>"));
	}
}
