/*
 * Manages a table of investment parcels per local on an Exploracao page. Each row links a local
 * number chosen from loc, a 13-digit parcel code, article numbers and a form of exploration.
 * Picking a description in explora_d writes its code into the hidden explora column. on_refresh
 * clears descriptions whose exploration falls outside CBData.no_ambito. getArea sums area per
 * local. validar checks completeness, parcel format, a parcel required when the matching geo row
 * has no georeferenced file, and duplicate local/parcel pairs.
 */
package fme;

import java.util.Vector;

import javax.swing.JComboBox;

class CBTabela_Parcelas extends CBTabela {
	
	@Override
	public String getPagina() {return pag;}
	
	Frame_Exploracao PAG=null;
	JComboBox cboEstabs=null;
	CBTabela geo=null;
	CTabela loc=null;

	String pag=null;
	/**
	 * Returns before setting started or building columns when the page is absent.
	 */
	CBTabela_Parcelas (String pag,String tag, CTabela loc,CBTabela geo) {
		this.pag=pag;
		this.tag=tag;
		this.geo=geo;
		this.loc=loc;
		PAG = (Frame_Exploracao)fmeFrame.Paginas.getPage(pag);
		if (PAG==null) {return;}
		PAG.CBData_Parcelas=this;
		started=true;
		cols = new CHTabColModel[6];
		//                      column name	header	mandatory	editable	searchable(index)
		cols[0] = new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
		cols[1] = new CHTabColModel("n_parcela","Polígono de Investimento",true,true,true,null);
		cols[2] = new CHTabColModel("artigos","Números de Artigo",true,true,true,null);
		// Has no header and is not editable: a code column kept in step with explora_d by
		// on_update.
		cols[3] = new CHTabColModel("explora",null,true,false,false,null);
		cols[4] = new CHTabColModel("explora_d","Forma de<br>Exploração",true,true,true,null);
		cols[5] = new CHTabColModel("area","Área (ha)<br>Incluída",true,true,true,CFLib.VLD_VALOR);
		init_dados(16);
		init_handler(PAG.getJTable_Parcelas());
		PAG.getJTable_Parcelas().tab=this;
		PAG.getJTable_Parcelas().setName(tag);
		PAG.getJTable_Parcelas().addKeyListener(new TableKeyListener(this));
		handler.width=PAG.getJScrollPane_Parcelas().getWidth()-21;
		cboEstabs=handler.set_col_comboD(0,0.075,"C",loc,0,200);
		handler.set_col_text(1,0.208,null);
		handler.set_col_text(2,0.45,null);
		// The combo shows column 1 of CTabelas.Exploracao, which is the same column on_update maps
		// back to column 0.
		handler.set_col_comboF(4,0.127,null,CTabelas.Exploracao,1,0);
		handler.set_col_text(5,0.13,"R");
	}
	boolean on_del_row() {
		if (!super.on_del_row()) {return false;}
		analisar();
		return true;
	}
	void analisar() {
		int e=getColIndex("explora");
		int [] xp = new int [10];
		for (int i=0;i<dados.size();i++) {
			String [] row=dados.elementAt(i);
			if (row[e].length()>0) xp[Integer.parseInt(row[e])]++;
		}

	}
	/**
	 * Rebuilds ExploracaoF1's list from its base each time, keeping only entries whose column 2
	 * passes no_ambito, then fills the combo using this row's explora code.
	 */
	void _filter_populate_exploracao (SteppedComboBox cboFiltered , int row) {
		CTabelas.ExploracaoF1.data_table=new Vector<String[]>();
		for (int i=0; i<CTabelas.ExploracaoF1.base.data_table.size(); i++) {
			String [] item = CTabelas.ExploracaoF1.base.data_table.elementAt(i);
			if (CBData.no_ambito(item[2])) {
				CTabelas.ExploracaoF1.data_table.addElement(item);
			}
		}
		CTabelas.ExploracaoF1._populateComboBox(cboFiltered,getColValue("explora", row));
	}

	void on_refresh() {
		int x=getColIndex("explora");
		for (int i=0;i<dados.size();i++) {
			String[] row=dados.elementAt(i);
			// Looks up column 2 of the row whose column 0 equals the stored code.
			if (row[x].length()>0 && !CBData.no_ambito(CTabelas.Exploracao.lookup(0,row[x],2)) ) {
				updateValue("explora_d", i, "");
			}
		}
	}

	void on_update(String colname,int nRow,String v,String x) {
		if (colname.equals("explora_d")) {
			// Maps the chosen description (column 1) to its code (column 0).
			String explora=CTabelas.Exploracao.lookup(1, v,0);
			setColValue("explora", nRow, explora);
		}
		analisar();
	}
	double getArea(String n_estab) {
		int p=getColIndex("n_parcela");
		int n=getColIndex("n_estab");
		int a=getColIndex("area");
		double area=0.0;
		for (int i=0; i<dados.size();i++) {
			String [] row = dados.elementAt(i);
			// Rows lacking a parcel or an area are ignored; for example, local "1" rows with areas
			// 2.5 and 1.25 give 3.75 before rounding.
			if (row[n].equals(n_estab) && row[a].length()>0 && row[p].length()>0) {
				area+=Double.parseDouble(row[a]);
			}
		}
		return _lib.round(area);
	}
	CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
		if (err_list==null) {err_list=new CHValid_Grp(this,err_text);}
		// An empty table yields a single error and skips all other checks.
		if (isEmpty()){err_list.add_msg(new CHValid_Msg("local","Lista vazia")); return err_list;}
		// '-' on n_parcela and explora exempts them from the completeness check; the parcel
		// requirement is decided against geo below.
		String mask="R-R-RR";
		int p=getColIndex("n_parcela");
		int q=getColIndex("n_estab");
		for (int i=0; i<dados.size(); i++) {
				TabError [] e=isIncompletAll(i,mask);
				for (int ii=0; e!=null && ii<e.length; ii++) {err_list.add_msg(new CHValid_Msg(e[ii]));}
				String[] row = dados.elementAt(i);
				if (row[p].length()>0 && !row[p].matches("\\d{13}")) { 
					err_list.add_msg(new CHValid_Msg(new TabError(i,p,this),"Linha %L: %T - Deve ter 13 dígitos")); 
				}
				if (row[p].length()==0 && row[q].length()!=0) {
					int n=geo.getColIndex("n_estab");
					int g=geo.getColIndex("geo_dir");
					// Only the first geo row for this local counts; if no geo row matches, no
					// error is raised.
					for (int j=0; j<geo.dados.size(); j++) {
						String [] one = geo.dados.elementAt(j);
						if (one[n].equals(row[q])) {
							if (one[g].length()==0) {
								err_list.add_msg(new CHValid_Msg(new TabError(i,p,this),"Linha %L: %T - Necessário se a Localização não tem ficheiro georeferenciado"));
							}
							break;
						}
					}
				}
		}
		// Duplicates are looked for only when no other error was found; a negative result means
		// none.
		if (err_list.msg_count==0) {
			int i=0;
			if ((i=getFirstDuplicate( new String[] {"n_estab","n_parcela"} ))>=0) {
				err_list.add_msg(new CHValid_Msg(new TabError(i,p,this),"Linha %L: %T repetido neste Nº do Local"));
			}
		}
		return err_list;
	}
}
