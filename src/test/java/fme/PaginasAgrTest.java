/*
 * Drives the AgroExp pages of configuration C1 by writing directly into their tables and fields.
 * It checks the values derived from those writes and the validation messages of each page.
 * arranque starts the application, waits until the main tables are started, and then every test
 * shares that one state. msgs flattens a page's validar_pg tree into a single string through
 * textos, and rent reads one rubric of the RentAgr operating account. Tests that depend on a blank
 * production table clear it first.
 */
package fme;

import static org.junit.Assert.*;
import static fme.TabelaTest.edt;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Paginas da componente AgroExp (configuracao C1), atraves das suas tabelas. */
public class PaginasAgrTest {

	@BeforeClass
	public static void arranque() throws Exception {
		fmeMain.main(new String[] {"C1"});
		// Polls up to 100 times. Each round flushes the Swing queue with an empty invokeAndWait
		// and sleeps 100 ms, which caps the wait near 10 s before the assertion below fails.
		for (int i = 0; i < 100 && (fmeMain.frame == null || CBData.RentAgr == null); i++) {
			SwingUtilities.invokeAndWait(() -> {});
			Thread.sleep(100);
		}
		assertTrue(CBData.ParcelAgr.started && CBData.ProdAgr.started && CBData.InfProd.started && CBData.RentAgr.started);
	}

	/**
	 * Depth-first walk that adds a group's own messages before those of its subgroups, appends
	 * them to v and returns v.
	 */
	static Vector<String> textos(CHValid_Grp g, Vector<String> v) {
		for (CHValid_Msg m : g.msgs) v.add(m.getText());
		for (CHValid_Grp s : g.grps) textos(s, v);
		return v;
	}

	static String msgs(String pag) {
		// Vector.toString joins the texts as "[a, b, ...]", so callers test messages with
		// contains.
		return textos(((Pagina_Base) fmeFrame.Paginas.getPage(pag)).validar_pg(), new Vector<String>()).toString();
	}

	// valor de uma rubrica da conta de exploracao
	static double rent(String rub, String col) {
		// Returns the first row whose rubrica equals rub, parsed with to_double. If no row matches
		// it throws AssertionError, not an index error.
		for (int i = 0; i < CBData.RentAgr.dados.size(); i++)
			if (CBData.RentAgr.getColValue("rubrica", i).equals(rub))
				return CFType._lib.to_double(CBData.RentAgr.getColValue(col, i));
		throw new AssertionError("sem rubrica " + rub);
	}

	@Test
	public void parcelasValidamContraOsLocais() throws Exception {
		edt(() -> {
			CBData.LocalAgr.clear();
			CBData.ParcelAgr.clear();
			// After both tables are cleared, the page reports an empty list.
			assertTrue(msgs("Exploracao"), msgs("Exploracao").contains("Lista vazia"));
			CBData.LocalAgr.updateValue("descricao", 0, "Herdade do Monte");
			// Giving a local a description puts it in the parcels' establishment combo.
			assertTrue(CBData.ParcelAgr.cboEstabs.getItemCount() > 0);
			CBData.ParcelAgr.updateValue("n_parcela", 0, "123");
			CBData.ParcelAgr.updateValue("n_estab", 1, "1");
			String m = msgs("Exploracao");
			// Row 1 has parcel "123", which fails the 13-digit rule, and no local. Row 2 has a
			// local but no polygon.
			assertTrue(m, m.contains("Linha 1: Polígono de Investimento - Deve ter 13 dígitos"));
			assertTrue(m, m.contains("Linha 1: Nº do Local"));
			assertTrue(m, m.contains("Linha 2: Polígono de Investimento - Necessário se a Localização não tem ficheiro georeferenciado"));
		});
	}

	@Test
	public void producaoCriaLinhasEVendasNaRentabilidade() throws Exception {
		edt(() -> {
			// Setting the establishment numbers the production row and creates matching rows in
			// VendasAgr, SubsidAgr and CustosAgr.
			CBData.ProdAgr.updateValue("n_estab", 0, "1");
			assertEquals("1", CBData.ProdAgr.getColValue("n_ordem", 0));
			assertEquals("1", CBData.VendasAgr.getColValue("n_ordem", 0));
			assertEquals("1", CBData.SubsidAgr.getColValue("n_estab", 0));
			assertEquals("1", CBData.CustosAgr.getColValue("n_estab", 0));
			assertTrue(msgs("ProdAgr"), msgs("ProdAgr").contains("Linha 1: Sector"));
			// vendas da produção: preço x quantidade (1ª linha da conta)
			CBData.ProdAgr.updateValue("preco", 0, "2.5");
			CBData.ProdAgr.updateValue("quant_1", 0, "40");
			// 2.5 × 40 = 100 lands in ano_1 of the first RentAgr row.
			assertEquals(100.0, CFType._lib.to_double(CBData.RentAgr.getColValue("ano_1", 0)), 0.001);
		});
	}

	@Test
	public void limparProducaoLimpaAsLinhasEspelhadas() throws Exception {
		edt(() -> {
			CBData.ProdAgr.updateValue("n_estab", 3, "1");
			assertEquals("1", CBData.VendasAgr.getColValue("n_estab", 3));
			((Pagina_Base) fmeFrame.Paginas.getPage("ProdAgr")).clear_page();
			for (int i = 0; i < CBData.VendasAgr.dados.size(); i++)
				assertEquals("", CBData.VendasAgr.getColValue("n_estab", i) + CBData.CustosAgr.getColValue("n_estab", i));
		});
	}

	static void limpa(String pag) {
		((Pagina_Base) fmeFrame.Paginas.getPage(pag)).clear_page();
	}

	@Test
	public void limparPaginaRefazOsValoresQueDelaDependem() throws Exception {
		edt(() -> {
			CBData.ProdAgr.updateValue("n_estab", 0, "1");
			CBData.VendasAgr.updateValue("val_3", 0, "1000");
			CBData.RentAgr.updateValue("ano_3", 3, "50");	// 13: outros proveitos
			limpa("RentAgr2");	// só as rubricas editáveis
			// Rubrics 11 and 10 are recomputed from VendasAgr val_3 and are not cleared with the
			// editable ones.
			assertEquals(1000.0, rent("11", "ano_3"), 0.001);
			assertEquals(1000.0, rent("10", "ano_3"), 0.001);
			limpa("RentAgr1");
			// Clearing RentAgr1 empties both rubrics, so their sum is 0.
			assertEquals(0, rent("11", "ano_3") + rent("10", "ano_3"), 0.001);
			assertEquals("1", CBData.VendasAgr.getColValue("n_ordem", 0));	// continua a linha 1 da produção
			CBData.QInvAgr.updateValue("sem_iva", 1, "500");
			limpa("ProjAgr");
			// Clearing ProjAgr recomputes the investment as the montante sum of QInvAgr, and the
			// 500 written just before keeps it from being empty.
			assertEquals(CFType._lib.to_string(CBData.QInvAgr.getSum("montante")), CBData.ProjAgr.getByName("investimento").v);
			assertNotEquals("", CBData.ProjAgr.getByName("investimento").v);
		});
	}

	@Test
	public void rentabilidadeDasVendasSubsidiosECustos() throws Exception {
		edt(() -> {
			// 2ª linha da produção: horticultura (sector vegetal) -> custos variáveis vegetais (52)
			CBData.ProdAgr.updateValue("n_estab", 1, "1");
			CBData.ProdAgr.updateValue("sector_d", 1, "Horticultura");
			// Choosing the horticulture sector writes sector "05" into the matching CustosAgr row.
			assertEquals("05", CBData.CustosAgr.getColValue("sector", 1));
			CBData.VendasAgr.updateValue("val_2", 0, "1000");
			CBData.SubsidAgr.updateValue("val_2", 0, "300");
			CBData.CustosAgr.updateValue("val_2", 1, "400");
			assertEquals(1000.0, rent("11", "ano_2"), 0.001);
			assertEquals(400.0, rent("52", "ano_2"), 0.001);
			// Trace: rubric 10 = 1000 sales + 300 subsidies = 1300; rubric 60 = 1300 − 400 costs =
			// 900; rubric 80 is also 900 here.
			assertEquals(1300.0, rent("10", "ano_2"), 0.001);
			assertEquals(900.0, rent("60", "ano_2"), 0.001);
			assertEquals(900.0, rent("80", "ano_2"), 0.001);
		});
	}

	@Test
	public void anoCruzeiroFixaAsColunasDosAnos() throws Exception {
		edt(() -> {
			Frame_RentAgr2 p = (Frame_RentAgr2) fmeFrame.Paginas.getPage("RentAgr2");
			// Width measured before the cruise year is set, to compare against afterwards.
			int larga = p.getJScrollPane_RentAgr().getWidth();
			int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
			CBData.InfProd.getByName("ano_cruz").setStringValue(Integer.toString(anoB + 4));
			// Pré-Operação, 4 anos e o Ano Cruzeiro
			assertEquals(CBData.VendasAgr.getColIndex("val_c"), CBData.VendasAgr.getColIndex("val_p") + 5);
			// With the cruise year at the first year + 4, VendasAgr spans val_p to val_c in five
			// column steps, and MaoDeObra shows six columns.
			assertEquals(6, CBData.MaoDeObra.handler.j.getColumnCount());
			assertTrue(p.getJScrollPane_RentAgr().getWidth() < larga);
			CBData.InfProd.getByName("ano_cruz").setStringValue("");
			// Clearing the cruise year brings the scroll pane back to its first width.
			assertEquals(larga, p.getJScrollPane_RentAgr().getWidth());
		});
	}

	@Test
	public void agricultorEMaquinasValidam() throws Exception {
		// Counter read after the block, where dialogos[0] must still be 0.
		int[] dialogos = TabelaTest.fecha_dialogos();
		edt(() -> {
			String m = msgs("VariosAgro");
			assertTrue(m, m.contains("Género do Agricultor"));
			assertTrue(m, m.contains("Qualificação"));
			CBData.Agricultor.getByName("tempo_depois").setStringValue("400");
			// A value of 400 for time after the investment is flagged as exaggerated.
			assertTrue(msgs("VariosAgro").contains("Depois do Investimento - Obviamente exagerado"));
			CBData.Maquinas.updateValue("designacao", 0, "Tractor");
			assertTrue(msgs("RestoAgr"), msgs("RestoAgr").contains("Linha 1: Ano de aquisição"));
			// Goes through TabelaTest.escreve instead of updateValue, and the four-digit year is
			// stored as typed.
			TabelaTest.escreve(CBData.Construcoes, 0, "ano_contrucao", "1985");	// ano de construção: 4 dígitos
			assertEquals("1985", CBData.Construcoes.getColValue("ano_contrucao", 0));
		});
		assertEquals(0, dialogos[0]);
	}

	@Test
	public void investimentoElegivelNaoExcedeOTotal() throws Exception {
		edt(() -> {
			assertTrue(((Frame_QInvAgr) fmeFrame.Paginas.getPage("QInvAgr")).geo);
			CBData.QInvAgr.updateValue("design", 0, "Estufa");
			CBData.QInvAgr.updateValue("sem_iva", 0, "100");
			// Eligible 200 is above the investment of 100, which yields the row 1 message; the row
			// is also numbered 1.
			CBData.QInvAgr.updateValue("elegivel", 0, "200");
			assertEquals("1", CBData.QInvAgr.getColValue("n_ordem", 0));
			assertTrue(msgs("QInvAgr"), msgs("QInvAgr").contains("Linha 1: o Elegível não pode ser superior ao Investimento"));
		});
	}

	@Test
	public void regimeDeIvaMostraOIvaNoInvestimento() throws Exception {
		edt(() -> {
			Frame_Empresa e = (Frame_Empresa) fmeFrame.Paginas.getPage("Empresa");
			int n = CBData.QInvAgr.handler.j.getColumnCount();
			e.getJCheckBox_RegIva_ProRata().doClick();
			// Pro-rata VAT adds two columns to the investment grid.
			assertEquals(n + 2, CBData.QInvAgr.handler.j.getColumnCount());
			CBData.QInvAgr.updateValue("sem_iva", 4, "1000");
			CBData.QInvAgr.updateValue("taxa_iva", 4, "23%");
			// 1000 at 23% VAT gives a montante of 1230 while the pro-rata is still blank.
			assertEquals(1230, CFType._lib.to_double(CBData.QInvAgr.getColValue("montante", 4)), 0.001);
			// 1000 x (1 + 0,23 x (1 - 0,40))
			e.getJTextField_ProRata().setText("40");
			// postActionEvent fires the field's action listeners, as Enter would, so the pro-rata
			// takes effect.
			e.getJTextField_ProRata().postActionEvent();
			assertEquals(1138, CFType._lib.to_double(CBData.QInvAgr.getColValue("montante", 4)), 0.001);
			e.getJCheckBox_RegIva_Normal().doClick();
			// Normal VAT removes the two columns and sets montante back to the 1000 without VAT.
			assertEquals(n, CBData.QInvAgr.handler.j.getColumnCount());
			assertEquals(1000, CFType._lib.to_double(CBData.QInvAgr.getColValue("montante", 4)), 0.001);
		});
	}

	@Test
	public void vendasSemValoresNaoPassam() throws Exception {
		edt(() -> {
			Pagina_Base p = (Pagina_Base) fmeFrame.Paginas.getPage("ProdAgr");
			p.clear_page();
			CBData.ProdAgr.updateValue("n_estab", 0, "1");
			CBData.ProdAgr.updateValue("sector_d", 0, "Horticultura");
			CBData.ProdAgr.updateValue("activ_d", 0, "Tomate para indústria");
			String v = fmeMain.frame.validar();
			// The frame-wide validar text puts the page heading, a newline and indentation before
			// each error, and the year shown is the first candidature year.
			assertTrue(v, v.contains("Vendas (em euros)\n      Erro: Linha 1: " + CFLib.VLD_ANO_CAND.ano_inicial + " - Preenchimento"));
			// Cleared again so later tests start from a blank production table.
			p.clear_page();
		});
	}

	@Test
	public void cereaisTemTipologia() throws Exception {
		edt(() -> {
			CBTabela t = CBData.ProdAgr;
			t.updateValue("n_estab", 5, "1");
			t.updateValue("sector_d", 5, "Cereais e proteaginosas");
			t.updateValue("activ_d", 5, "Trigo");
			JTable_Tip j = t.handler.j;
			// getColIndex gives the model index, which convertColumnIndexToView turns into the
			// view column that editCellAt needs.
			j.editCellAt(5, j.convertColumnIndexToView(t.getColIndex("tipo_d")));
			((SteppedComboBox) j.getEditorComponent()).setSelectedIndex(1);
			// Option 1 of the type combo stores type code "11", and row 6 then has no messages.
			assertEquals("11", t.getColValue("tipo", 5));
			assertFalse(msgs("ProdAgr"), msgs("ProdAgr").contains("Linha 6"));
		});
	}
}
