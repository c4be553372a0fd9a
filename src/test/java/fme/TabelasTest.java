/*
 * Tests of the static code tables in CTabelas and the filtered views built over them.
 * lookup(fromCol, value, toCol) finds the row whose fromCol equals value and returns its toCol, or
 * "" when there is none. CTabelaF1 views change their own data_table through set_filter and
 * set_sector, so each test sets its filter before checking. Most tests need no UI; the last one
 * starts the program and edits LocalAgr on the event thread.
 */
package fme;

import static org.junit.Assert.*;

import java.util.HashSet;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TabelasTest {

	@Test
	public void lookupNosDoisSentidos() {
		assertEquals("Évora", CTabelas.Concelhos.lookup(0, "0705", 1));
		assertEquals("0705", CTabelas.Concelhos.lookup(1, "Évora", 0));
		assertEquals("", CTabelas.Concelhos.lookup(1, "Atlântida", 0));
		// The inner lookup turns the label into a code, and the outer one reads the rate in column
		// 2.
		assertEquals("0.23", CTabelas.Iva.lookup(0, CTabelas.Iva.lookup(1, "23%", 0), 2));
		// CConcelhos (continente) usa os nomes de Concelhos
		assertEquals("", CTabelas.CConcelhos.lookup(0, "3103", 1));
		for (String[] c : CTabelas.CConcelhos.data_table)
			assertEquals(c[0], CTabelas.Concelhos.lookup(1, c[1], 0));
	}

	@Test
	public void freguesiasFiltradasPorConcelho() {
		CTabelaF1 f = CTabelas.FreguesiasF1;
		// The filter on column 2 keeps the freguesias of concelho 1714, so a name repeated in
		// another concelho resolves to the code in the current view.
		f.set_filter(2, "1714");
		assertEquals(4, f.data_table.size());
		// "São Pedro" existe em Évora e Vila Real: a vista filtrada decide
		assertEquals("171418", f.lookup(1, "São Pedro", 0));
		f.set_filter(2, "0705");
		assertEquals("070510", f.lookup(1, "São Pedro", 0));
		assertEquals("", f.lookup(1, "Mateus", 0));
		// Clearing empties the view, not the base table.
		f.clear_combo();
		assertEquals(0, f.data_table.size());
	}

	@Test
	public void ligacoesSectorCodigo() {
		assertTrue(CTabelaF1.isValidLink("21", "906", CTabelas.VendeLink));
		assertTrue(CTabelaF1.isValidLink("22", "906", CTabelas.VendeLink));
		assertFalse(CTabelaF1.isValidLink("11", "906", CTabelas.VendeLink));
		assertTrue(CTabelaF1.isValidLink("11", "11", CTabelas.TipoLink));
		assertFalse(CTabelaF1.isValidLink("21", "11", CTabelas.TipoLink));
		assertTrue(CTabelaF1.isValidLink("12", "501", CTabelas.ExisteLink));
		// An empty sector with a non-empty code fails; both empty passes.
		assertFalse(CTabelaF1.isValidLink("", "501", CTabelas.ExisteLink));
		assertTrue(CTabelaF1.isValidLink("", "", CTabelas.ExisteLink));
		// Filtering through a link table keeps only the codes linked to sector 12: 4 rows.
		CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink, "12");
		assertEquals("164", CTabelas.ActivAgroF1.lookup(1, "Viveiros vitícolas", 0));
		assertEquals(4, CTabelas.ActivAgroF1.data_table.size());
	}

	@Test
	public void sectoresDoLocal() {
		CTabelaF1 s = CTabelas.SectAgroF1;
		s.set_sector("1", null, false, true); // turismo
		// Column 2 marks a sector's kind; only 'T' rows remain.
		for (String[] r : s.data_table) assertEquals("T", r[2]);
		assertEquals(2, s.data_table.size());
		s.set_sector("1", null, true, false); // exploração, sem Efectivos Animais
		// Two sectors are dropped when the local is an exploração without Efectivos Animais.
		assertEquals(CTabelas.SectAgro.data_table.size() - 2, s.data_table.size());
		assertTrue(CTabelaF1.isValidSector("1", "21", null, true, false));
		assertFalse(CTabelaF1.isValidSector("1", "31", null, true, false));
		assertFalse(CTabelaF1.isValidSector("", "11", null, true, false));
	}

	@Test
	public void indicesDasCombosComecamEm1() {
		CTabela q = CTabelas.CertQual;
		// Indices start at 1 because index 0 is the combo's blank entry; an empty or unknown code
		// gives -1.
		assertEquals(1, q.getIndexFromCode("MPB"));
		assertEquals(-1, q.getIndexFromCode(""));
		assertEquals(-1, q.getIndexFromCode("XYZ"));
		int j = q.getIndexFromCode("HACCP");
		assertEquals("HACCP", q.getCodeFromIndex(j));
		assertEquals(q.lookup(0, "HACCP", 1), q.getDesignFromIndex(j));
		for (String c : "MPB,IGP,DOP,ETG,PRODI,GLOBALGAP,EUREPGAP,HACCP,OUTRA".split(","))
			assertTrue(c, q.getIndexFromCode(c) > 0);
	}

	@Test
	public void quadrosDemoResERentab() {
		// CBTabela_DemoRes lê a linha 21 (resultado líquido); fórmulas só referem linhas acima
		assertTrue(CTabelas.DemoRes.data_table.size() >= 22);
		assertEquals("Resultado líquido do exercício", CTabelas.DemoRes.data_table.elementAt(21)[1]);
		formulas(CTabelas.DemoRes);
		// CBTabela_RentAgr: linha 0 = vendas; rubricas actualizadas pelas tabelas de vendas/custos
		assertEquals("11", CTabelas.Rentab.data_table.elementAt(0)[0]);
		for (String c : "11,12,15,51,52,53,55".split(","))
			assertEquals(c, "N", CTabelas.Rentab.lookup(0, c, 2));
		formulas(CTabelas.Rentab);
	}

	/**
	 * Each row is code, name, an S/N flag and a formula, where '*' means no formula. A formula row
	 * must be 'N'. Its leading sign is dropped and the rest is split on + and −, so "+10-50" gives
	 * 10 and 50; each code must appear in an earlier row, so one top-down pass can compute the
	 * whole table.
	 */
	private void formulas(CTabela t) {
		HashSet<String> acima = new HashSet<String>();
		for (String[] r : t.data_table) {
			assertEquals(4, r.length);
			assertTrue(r[2].equals("S") || r[2].equals("N"));
			if (!r[3].equals("*")) {
				assertEquals(r[0], "N", r[2]);
				for (String c : r[3].substring(1).split("[+-]"))
					assertTrue(r[0] + " refere " + c, acima.contains(c));
			}
			acima.add(r[0]);
		}
	}

	@Test
	public void codigosComparadosPeloCodigo() {
		// parseInt throws on a non-numeric code, which fails the test.
		for (String[] r : CTabelas.DespAgr.data_table) Integer.parseInt(r[0]);
		assertEquals("M", CTabelas.DespAgr.lookup(0, "360", 2));
		assertEquals("Formação profissional", CTabelas.DespAgr.lookup(0, "470", 1));
		assertEquals("Formação profissional", CTabelas.DespInd.lookup(0, "170", 1));
		for (String[] r : CTabelas.Exploracao.data_table) {
			assertTrue(Integer.parseInt(r[0]) <= 9);
			assertTrue("EGJ*".contains(r[2]));
		}
		for (String c : "1,2,12,3,4,14".split(","))
			assertFalse(CTabelas.Componentes.lookup(0, c, 1).isEmpty());
		for (String c : "a,b,c".split(","))
			assertEquals(c, CTabelas.ElegNorm.lookup(0, c, 0));
		for (String[] r : CTabelas.ElegNorm.data_table) assertEquals(4, r.length);
		assertEquals("Resultado líquido do exercício", CTabelas.Balanco.data_table.elementAt(16)[1]);
	}

	@Test
	public void certificacoesDaCelulaQual() {
		// CFType_Qual (CFLib.VLD_QUAL) aceita só códigos de CertQual separados por vírgulas
		assertTrue(CFLib.VLD_QUAL.setText("MPB,IGP", false));
		assertTrue(CFLib.VLD_QUAL.setText("", false));
		assertFalse(CFLib.VLD_QUAL.setText("MPB,XPTO", false));
		// A trailing comma counts as an empty code and is rejected.
		assertFalse(CFLib.VLD_QUAL.setText("MPB,", false));
	}

	@Test
	public void comboMostraDescricoesESeleccionaCodigo() {
		CTabelaF1 f = CTabelas.FreguesiasF1;
		f.set_filter(2, "0205");
		SteppedComboBox cbo = new SteppedComboBox();
		// The combo lists a blank entry and the 4 freguesias, with the one matching the given code
		// selected; an empty code selects the blank.
		f._populateComboBox(cbo, "020503");
		assertEquals(5, cbo.getItemCount());
		assertEquals("", cbo.getItemAt(0));
		assertEquals("Beringel", cbo.getSelectedItem());
		assertEquals("020503", f.getCodeFromIndex(cbo.getSelectedIndex()));
		f._populateComboBox(cbo, "");
		assertEquals(0, cbo.getSelectedIndex());
	}

	@Test
	public void sectorAnimalPedeLinhaEmEfectivosAnimais() {
		// Builds a minimal animals table in memory: local 1 has sector 21 with DOP. started is set
		// by hand.
		CBTabela_Estabs ani = new CBTabela_Estabs("Animais");
		ani.cols = new CHTabColModel[] {
			new CHTabColModel("n_estab", "Local", true, true, true, null),
			new CHTabColModel("sector", "Sector", true, true, true, null),
			new CHTabColModel("qual", "Certificação", true, true, true, null) };
		ani.init_dados(2);
		ani.started = true;
		ani.dados.elementAt(0)[0] = "1";
		ani.dados.elementAt(0)[1] = "21";
		ani.dados.elementAt(0)[2] = "DOP";
		// Passing the table limits the animal sectors offered to those it lists.
		CTabelas.SectAgroF1.set_sector("1", ani, true, false);
		assertEquals("21", CTabelas.SectAgroF1.lookup(1, "Bovinicultura de leite", 0));
		assertEquals("", CTabelas.SectAgroF1.lookup(1, "Suinicultura", 0));
		assertTrue(CTabelaF1.isValidRow("1", "21", "", ani, true, false));
		// Local 2 has no animal row, so sector 21 fails there, while the non-animal sector 11
		// still passes.
		assertFalse(CTabelaF1.isValidRow("2", "21", "", ani, true, false));
		assertTrue(CTabelaF1.isValidRow("2", "11", "", ani, true, false));
		assertTrue(CTabelaF1.wantQual("1", "21", ani));
		assertFalse(CTabelaF1.isValidSector("2", "21", ani, true, false));
	}

	@Test
	public void locaisDaExploracaoNoPrograma() throws Exception {
		if (fmeMain.frame == null) fmeMain.main(new String[0]);
		DadosTest.componentes(false, true, false, false);
		final String[] r = new String[4];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			CBTabela_LocalAgr loc = CBData.LocalAgr;
			int i = 0;
			while (!loc.isRowEmpty(i)) i++;
			loc.updateValue("concelho_d", i, "Vila Real");
			// a combo da freguesia abre filtrada pelo concelho da linha
			SteppedComboBox cbo = new SteppedComboBox();
			// Called before the freguesia is chosen so that "São Pedro" resolves inside Vila Real,
			// not Évora.
			loc._filter_populate_freguesias(cbo, i);
			loc.updateValue("freguesia_d", i, "São Pedro");
			r[0] = loc.getColValue("concelho", i);
			r[1] = loc.getColValue("freguesia", i);
			r[2] = loc.getColValue("n_estab", i);
			// Column 2 of EstabAgr holds the concelho code of the establishment numbered for this
			// row.
			r[3] = CTabelas.EstabAgr.lookup(0, r[2], 2);
			// Clearing and renumbering afterwards returns the shared table to its earlier
			// contents.
			loc.clearRow(i);
			loc.numerar();
		}});
		assertEquals("1714", r[0]);
		assertEquals("171418", r[1]);
		assertFalse(r[2].isEmpty());
		assertEquals("1714", r[3]);
		// Efectivos Animais nunca iniciada: nada a verificar
		assertTrue(CTabelaF1.isValidSector("1", "21", CBData.Animais, true, false));
	}
}
