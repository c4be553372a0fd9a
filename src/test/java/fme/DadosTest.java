/*
 * Checks how the Params check boxes choose the component code, the configuration and the set of
 * pages, and that data, totals, scope, the saved header and required texts follow them. The
 * program is started only if an earlier test class has not already done so, since all classes
 * share the static fmeMain and CBData state. Each test sets the boxes through componentes,
 * clicking as a user would, runs checks through edt, and most end with every box unticked so the
 * next test starts with no component.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CBData e página Params no programa a correr: componentes -> páginas, totais, âmbito, cabeçalho
 */
public class DadosTest {

	@BeforeClass
	public static void arranque() throws Exception {
		// Skipped when another test class in the same JVM already made the frame; calling main
		// again would create another frame and temporary folder.
		if (fmeMain.frame == null)
			fmeMain.main(new String[0]);
	}

	// corre no EDT e depois esvazia a fila (mount_config é diferido)
	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	static Frame_Params params() {
		return (Frame_Params) fmeFrame.Paginas.getPage("Params");
	}

	// deixa as caixas como pedido, clicando como o utilizador
	static void componentes(final boolean ind, final boolean exp, final boolean gest, final boolean jovem) throws Exception {
		edt(new Runnable() { public void run() {
			Frame_Params p = params();
			// A box is clicked only when its state differs, so the same listeners a user click
			// fires run, and none for boxes already right.
			if (p.getJCheckBox_AgroInd().isSelected() != ind) p.getJCheckBox_AgroInd().doClick();
			if (p.getJCheckBox_AgroExp().isSelected() != exp) p.getJCheckBox_AgroExp().doClick();
			if (p.getJCheckBox_EntGest().isSelected() != gest) p.getJCheckBox_EntGest().doClick();
			if (p.getJCheckBox_Jovem().isSelected() != jovem) p.getJCheckBox_Jovem().doClick();
		}});
	}

	static boolean pagina(String nome) {
		return fmeFrame.Paginas.getPage(nome) != null;
	}

	@Test
	public void componentesMudamPaginas() throws Exception {
		componentes(false, false, false, false);
		// No ticked box gives an empty component and no ProjAgr page.
		assertEquals("", CBData.componente);
		assertFalse(pagina("ProjAgr"));
		edt(new Runnable() { public void run() {
			CBData.Promotor.getByName("nome").setStringValue("Quinta do Vale");
		}});

		componentes(true, true, false, false);
		// AgroInd with AgroExp gives component "12" and configuration C12; further down, EntGest
		// alone gives "3" and AgroExp with Jovem gives "14".
		assertEquals("12", CBData.componente);
		assertEquals("C12", CBData.cfg_param);
		assertTrue(pagina("ProjInd") && pagina("ProjAgr") && pagina("Formacao"));
		assertFalse(pagina("RentGest1"));
		assertTrue(CBData.ProjAgr.started && CBData.QInv.started && !CBData.QIJovem.started);
		// os dados passam para os handlers novos
		assertEquals("Quinta do Vale", CBData.Promotor.getByName("nome").v);

		// EntGest exclui as outras componentes
		edt(new Runnable() { public void run() { params().getJCheckBox_EntGest().doClick(); }});
		// Ticking EntGest unticks AgroInd and AgroExp.
		assertFalse(params().getJCheckBox_AgroInd().isSelected() || params().getJCheckBox_AgroExp().isSelected());
		assertEquals("3", CBData.componente);
		assertTrue(pagina("RentGest1") && CBData.RentabGrupo.started);
		assertFalse(pagina("ProjInd") || pagina("VariosAgro"));

		// Jovem com AgroExp
		componentes(false, true, false, true);
		assertEquals("14", CBData.componente);
		assertTrue(pagina("QIJovem") && pagina("ProjAgr") && !pagina("RentGest1"));
		componentes(false, false, false, false);
		assertFalse(pagina("QIJovem"));
	}

	@Test
	public void investimentoActualizaProjAgr() throws Exception {
		componentes(false, true, false, false);
		edt(new Runnable() { public void run() {
			// sem_iva of rows 0 and 1 is summed into investimento (1000 + 250.5 = 1250.5) and
			// elegivel of row 0 gives 800; the ProjAgr page field shows the new total.
			CBData.QInvAgr.updateValue("sem_iva", 0, "1000");
			CBData.QInvAgr.updateValue("elegivel", 0, "800");
			CBData.QInvAgr.updateValue("sem_iva", 1, "250.5");
		}});
		assertEquals(1250.5, CBData._lib.to_double(CBData.ProjAgr.getByName("investimento").v), 0.001);
		assertEquals(800, CBData._lib.to_double(CBData.ProjAgr.getByName("elegivel").v), 0.001);
		Frame_ProjAgr pag = (Frame_ProjAgr) fmeFrame.Paginas.getPage("ProjAgr");
		assertEquals("1250.5", pag.getJTextField_InvTotal().getText());
		componentes(false, false, false, false);
	}

	@Test
	public void ambito() throws Exception {
		componentes(true, true, false, false);
		// With C12, empty, "*", A and E are in scope and J, G and F are not; with Jovem alone, J
		// and GJ are and A is not.
		assertTrue(CBData.no_ambito("A") && CBData.no_ambito("E") && CBData.no_ambito("") && CBData.no_ambito("*"));
		assertFalse(CBData.no_ambito("J") || CBData.no_ambito("G"));
		// fora do grupo 11F
		assertFalse(CBData.no_ambito("F"));
		componentes(false, false, false, true);
		assertTrue(CBData.no_ambito("J") && CBData.no_ambito("GJ"));
		assertFalse(CBData.no_ambito("A"));
		componentes(false, false, false, false);
	}

	@Test
	public void cabecalhoGuardaComponente() throws Exception {
		componentes(true, true, false, false);
		edt(new Runnable() { public void run() {
			CBData.Promotor.getByName("nome").setStringValue("Lagar Novo");
		}});
		// The file goes beside the temporary folder, not inside it, because Novo and Abrir clear
		// that folder; nanoTime keeps the name unique.
		final File f = new File(fmeMain.TempFolder.getParentFile(), "dados_test_" + System.nanoTime() + ".proder");
		edt(new Runnable() { public void run() { assertTrue(CBData.xml_parser.saveInFile(f)); }});
		// Unticking all before opening shows that the component, boxes and pages come back from
		// the file's header.
		componentes(false, false, false, false);
		assertFalse(pagina("ProjInd"));

		// abrir: o cabeçalho traz a componente e a configuração muda
		edt(new Runnable() { public void run() { fmeMain.frame.abrir(f); }});
		assertEquals("12", CBData.componente);
		assertTrue(pagina("ProjInd") && pagina("ProjAgr"));
		assertTrue(params().getJCheckBox_AgroInd().isSelected() && params().getJCheckBox_AgroExp().isSelected());
		assertEquals("Lagar Novo", CBData.Promotor.getByName("nome").v);
		f.delete();
		componentes(false, false, false, false);
	}

	@Test
	public void textosPirObrigatorios() throws Exception {
		edt(new Runnable() { public void run() {
			CBData.Params.clear();
			// With Params cleared, PIR validation gives two messages; filling the object text
			// leaves one.
			assertEquals(2, CBData.Params.validar(null, "PIR").msg_count);
			params().getJTextArea_ObjectInv().setText("Nova linha de embalamento");
			assertEquals(1, CBData.Params.validar(null, "PIR").msg_count);
			CBData.Params.clear();
		}});
	}

	@Test
	public void anoCruzeiroDaEntidadeGestoraFixaOsAnos() throws Exception {
		componentes(false, false, true, false);
		final File f = new File(fmeMain.TempFolder.getParentFile(), "gest_test_" + System.nanoTime() + ".proder");
		edt(new Runnable() { public void run() {
			javax.swing.JTextField t = ((Frame_RentAgr1) fmeFrame.Paginas.getPage("RentGest1")).getJTextField_AnoCruz();
			// Ano Cruzeiro three years after the first candidature year is confirmed with Enter,
			// saved and reopened, after which each table has var 3 and MaoDeGest shows five
			// columns.
			t.setText(Integer.toString(CFLib.VLD_ANO_CAND.ano_inicial + 3));
			t.postActionEvent();
			assertTrue(CBData.xml_parser.saveInFile(f));
			fmeMain.frame.abrir(f);
			// Pré-Operação, 3 anos e o Ano Cruzeiro, nas cinco tabelas da página
			for (int v : new int[] {CBData.VendasGest.var, CBData.SubsidGest.var, CBData.CustosGest.var, CBData.MaoDeGest.var, CBData.RentGest.var})
				assertEquals(3, v);
			assertEquals(5, CBData.MaoDeGest.handler.j.getColumnCount());
		}});
		f.delete();
		componentes(false, false, false, false);
	}
}
