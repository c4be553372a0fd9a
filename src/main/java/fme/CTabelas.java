/*
 * Reads the resource tabelas.txt once, when the class is initialised, into a map from section name
 * to rows, then builds each static lookup table from its section. Filtered views start from their
 * base table's rows. The three locals tables start empty and are rebuilt by refresh() from the
 * form's tables of locals.
 */
package fme;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Vector;

/**
 * Tabelas de consulta, lidas uma vez do recurso tabelas.txt
 * (secções [Nome]; uma linha por registo, campos separados por |)
 */
class CTabelas {
	/**
	 * Static fields initialise in textual order, so this must stay above every t() call, or t()
	 * would find dados null.
	 */
	private static final HashMap<String,Vector<String[]>> dados= load();

	// colunas do sector nas tabelas ligadas: TipoExp, ActivResto, ActivAgro
	static final int TipoLink= 2;
	/**
	 * Used as link by CTabelaF1.isValidLink, which looks in ActivResto for this value.
	 */
	static final int ExisteLink= 3;
	static final int VendeLink= 4;

	static CTabela Componentes= t("Componentes");
	static CTabela CertQual= t("CertQual");
	static CTabela FormCont= t("FormCont");
	static CTabela FormSect= t("FormSect");
	static CTabela Genero= t("Genero");
	static CTabela Concelhos= t("Concelhos");
	/**
	 * Built once, at class initialisation, keeping only the rows whose column 2 is "C".
	 */
	static CTabelaF1 CConcelhos= f1(Concelhos,2,"C"); // concelhos do continente
	static CTabela Freguesias= t("Freguesias");
	/**
	 * Without a filter the view starts with every row of its base table.
	 */
	static CTabelaF1 FreguesiasF1= new CTabelaF1(Freguesias);
	static CTabela UniExp= t("UniExp");
	static CTabela UniInd= t("UniInd");
	static CTabela DespInd= t("DespInd");
	static CTabela DespAgr= t("DespAgr");
	static CTabela DespJovem= t("DespJovem");
	static CTabela GenEsp= t("GenEsp");
	static CTabelaF1 GenEspF1= new CTabelaF1(GenEsp);
	static CTabela Iva= t("Iva");
	static CTabela SectAgro= t("SectAgro");
	static CTabelaF1 SectAgroF1= new CTabelaF1(SectAgro);
	static CTabela ActivAgro= t("ActivAgro");
	static CTabelaF1 ActivAgroF1= new CTabelaF1(ActivAgro);
	static CTabela TipoExp= t("TipoExp");
	static CTabelaF1 TipoExpF1= new CTabelaF1(TipoExp);
	static CTabela SectResto= t("SectResto");
	static CTabela ActivResto= t("ActivResto");
	static CTabelaF1 ActivRestoF1= new CTabelaF1(ActivResto);
	static CTabela Exploracao= t("Exploracao");
	static CTabelaF1 ExploracaoF1= new CTabelaF1(Exploracao);
	static CTabela Tipologia= t("Tipologia");
	static CTabela Natureza= t("Natureza");
	static CTabela Sectores= t("Sectores");
	static CTabela ElegNorm= t("ElegNorm");
	static CTabela Balanco= t("Balanco");
	static CTabela DemoRes= t("DemoRes");
	static CTabela Rentab= t("Rentab");

	// tabelas dinâmicas (preenchidas pelo formulário)
	static CFormacao Formacao= new CFormacao();
	static CTabela EstabAgr= new CTabela("EstabAgr",new Vector<String[]>()) {
		{ dCol= 0; }
		void refresh() { estabs(this,CBData.LocalAgr); }
	};
	static CTabela EstJovem= new CTabela("EstJovem",new Vector<String[]>()) {
		{ dCol= 0; }
		void refresh() { estabs(this,CBData.LocJovem); }
	};
	static CTabela EstabInd= new CTabela("EstabInd",new Vector<String[]>()) {
		{ dCol= 0; }
		void refresh() { estabs(this,CBData.LocalInd); }
	};

	// locais de uma tabela do formulário: n_estab, descricao, concelho (a combo mostra o n_estab)
	static void estabs(CTabela t,CBTabela loc) {
		t.data_table.clear();
		// The list is cleared first, so an unstarted table leaves it empty rather than stale.
		if (!loc.started) return;
		for (int i=0; i<loc.dados.size(); i++) {
			String n_estab= loc.getColValue("n_estab",i);
			// Rows left unnumbered by numerar have an empty n_estab and are skipped.
			if (n_estab.length()>0)
				t.data_table.add(new String[] {n_estab,loc.getColValue("descricao",i),loc.getColValue("concelho",i)});
		}
	}

	private static CTabela t(String name) {
		Vector<String[]> d= dados.get(name);
		// A missing section aborts class initialisation, so every table above must exist in the
		// file.
		if (d==null) throw new IllegalStateException("tabelas.txt: falta ["+name+"]");
		return new CTabela(name,d);
	}

	private static CTabelaF1 f1(CTabela base,int col,String value) {
		CTabelaF1 t= new CTabelaF1(base);
		t.set_filter(col,value);
		return t;
	}

	private static HashMap<String,Vector<String[]>> load() {
		HashMap<String,Vector<String[]>> h= new HashMap<String,Vector<String[]>>();
		try (BufferedReader in= new BufferedReader(new InputStreamReader(
				CTabelas.class.getResourceAsStream("tabelas.txt"),StandardCharsets.UTF_8))) {
			Vector<String[]> sec= null;
			String s;
			while ((s= in.readLine())!=null) {
				// Blank lines may contain spaces, but '#' marks a comment only in the first
				// column.
				if (s.trim().length()==0 || s.startsWith("#")) continue;
				// The name is the text between '[' and the first ']'; a repeated name replaces the
				// earlier section. Data lines must follow a header. The split with -1 keeps
				// trailing empty fields, so "a|b|" gives three fields.
				if (s.startsWith("[")) h.put(s.substring(1,s.indexOf(']')),sec= new Vector<String[]>());
				else sec.add(s.split("\\|",-1));
			}
		} catch (IOException e) {
			// Read errors become unchecked, so they surface when the class is first used.
			throw new IllegalStateException(e);
		}
		return h;
	}
}
