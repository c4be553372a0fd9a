package fme;

import java.util.Vector;

/**
 * Vista filtrada de uma tabela base (combos "F": freguesias do concelho, actividades do sector...)
 */
class CTabelaF1 extends CTabela {
	CTabela base= null;

	CTabelaF1(CTabela base) {
		this.base= base;
		name= base.name+"F1";
		cCol= base.cCol;
		dCol= base.dCol;
		clear_filter();
	}

	// linhas da base com value na coluna col
	void set_filter(int col,String value) {
		data_table= new Vector<String[]>();
		for (int i=0; i<base.data_table.size(); i++) {
			String[] row= base.data_table.elementAt(i);
			if (row[col].equals(value)) data_table.add(row);
		}
	}
	void clear_filter() {
		data_table= new Vector<String[]>(base.data_table);
	}
	void clear_combo() {
		data_table= new Vector<String[]>();
	}

	// sectores (base SectAgro) válidos para o local n_estab
	void set_sector(String n_estab,CBTabela ani,boolean agr,boolean tur) {
		data_table= new Vector<String[]>();
		for (int i=0; i<base.data_table.size(); i++) {
			String[] row= base.data_table.elementAt(i);
			if (sectorOk(row,n_estab,ani,agr,tur)) data_table.add(row);
		}
	}

	// SectAgro c2: "V" vegetal, "A" animal, "T" turismo
	// sector animal só com linha do local em Efectivos Animais (se a tabela existe)
	static boolean sectorOk(String[] row,String n_estab,CBTabela ani,boolean agr,boolean tur) {
		if (row[2].equals("T")) return tur;
		if (!agr) return false;
		return !row[2].equals("A") || semAni(ani) || aniRow(ani,n_estab,row[0])>=0;
	}

	static boolean isValidSector(String n_estab,String sector,CBTabela ani,boolean agr,boolean tur) {
		if (sector.length()==0) return true;
		if (n_estab.length()==0) return false;
		for (int i=0; i<CTabelas.SectAgro.data_table.size(); i++) {
			String[] row= CTabelas.SectAgro.data_table.elementAt(i);
			if (row[0].equals(sector)) return sectorOk(row,n_estab,ani,agr,tur);
		}
		return false;
	}

	// code (actividade/tipologia) pertence ao sector? link = coluna do sector na tabela
	static boolean isValidLink(String sector,String code,int link) {
		if (code.length()==0) return true;
		CTabela t= link==CTabelas.VendeLink ? CTabelas.ActivAgro
				: link==CTabelas.TipoLink ? CTabelas.TipoExp : CTabelas.ActivResto;
		for (int i=0; i<t.data_table.size(); i++) {
			String[] row= t.data_table.elementAt(i);
			if (row[0].equals(code) && row[link].equals(sector)) return true;
		}
		return false;
	}

	// certificação obrigatória quando declarada em Efectivos Animais
	static boolean wantQual(String n_estab,String sector,CBTabela ani) {
		if (semAni(ani)) return false;
		int i= aniRow(ani,n_estab,sector);
		return i>=0 && ani.getColValue("qual",i).length()>0;
	}

	// sector animal exige linha correspondente em Efectivos Animais
	static boolean isValidRow(String n_estab,String sector,String qual,CBTabela ani,boolean agr,boolean tur) {
		if (!CTabelas.SectAgro.lookup(0,sector,2).equals("A") || semAni(ani)) return true;
		return aniRow(ani,n_estab,sector)>=0;
	}

	// tabela de animais inexistente ou não iniciada: nada a verificar
	static boolean semAni(CBTabela ani) {
		return ani==null || !ani.started;
	}
	static int aniRow(CBTabela ani,String n_estab,String sector) {
		for (int i=0; i<ani.dados.size(); i++)
			if (ani.getColValue("n_estab",i).equals(n_estab) && ani.getColValue("sector",i).equals(sector)) return i;
		return -1;
	}
}
