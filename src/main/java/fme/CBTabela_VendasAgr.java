/*
 * Drives the sales grid of a Frame_RentAgr1 page, laid out like the subsidies grid plus a Comp2
 * column. The constructor registers itself on the page and builds columns through
 * on_update_limites for 20 years from the candidate's initial year. on_update_limites rebuilds
 * them for other bounds and gives Comp2 a check box only when auto holds. on_update keeps local,
 * sector and activity codes consistent, and sends the aggregated yearly values to the linked
 * CBTabela_RentAgr with "15" when tur is set or "11" otherwise. It also renumbers rows on livre
 * pages, and validar runs chkValorAgr.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_VendasAgr extends CBTabela {
	public String getPagina(){return pag;}
	CBTabela_RentAgr tab= null;
	JComboBox cboEstabs= null;
	Frame_RentAgr1 PAG= null;
	boolean tur= false;
	boolean ja= false;
	CBTabela ani= null;
	CTabela loc= null;
	String pag = null;
	int var= -1;
	CBTabela_VendasAgr(String pag,String tag, CTabela loc, CBTabela ani,CBTabela_RentAgr tab,boolean tur, boolean ja) {
		this.pag = pag;
		this.tag= tag;
		this.ani= ani;
		this.loc= loc;
		this.tab= tab;
		this.tur= tur;
		this.ja = ja;
		PAG = (Frame_RentAgr1)fmeFrame.Paginas.getPage(pag);
		if (PAG == null) { return; }
		// guardar referência ao CBData
		PAG.CBData_VendasAgr= this;
		started= true;
		PAG.getJTable_VendasAgr().tab= this;
		PAG.getJTable_VendasAgr().setName(tag);
		PAG.getJTable_VendasAgr().addKeyListener(new TableKeyListener(this));
		int anoB= CFLib.VLD_ANO_CAND.ano_inicial;
		int anoC= anoB+ 20 -1; // 20 anos
		on_update_limites(anoB, anoC);
		init_dados(10);
	}
	void on_update_limites(int anoB, int anoC) {
		if (!started) { return; } // nao fazer nada

		var= anoC-anoB;
		// auto holds only when scopes A and E apply and F does not. It takes 0.07 of width from
		// sector and activity (0.21+0.255 down to 0.18+0.215) for the Comp2 check box.
		final boolean auto= CBData.no_ambito("A") && CBData.no_ambito("E") && !CBData.no_ambito("F");
		// 29 slots: the subsidies layout's 28 plus auto at index 7, which moves val_p to 8 and the
		// first year column to 9.
		this.cols= new CHTabColModel[29];
		int c= 0;
		int n= 1;
		cols[ordCol= c++]= new CHTabColModel("n_ordem", null, true, true, false, null);

		cols[c++]= new CHTabColModel("n_estab", "Nº do<br>Local", true, PAG.livre, true, null );
		cols[c++]= new CHTabColModel("sector", null, true, false, false, null );
		cols[c++]= new CHTabColModel("sector_d", "Sector", true, PAG.livre, true, null );
		cols[c++]= new CHTabColModel("activ", null, true, false, false, null );
		cols[c++]= new CHTabColModel("activ_d", "Actividade", true, PAG.livre, true, null );

		cols[c++]= new CHTabColModel("qual", "Certificação", true, PAG.livre, true, CFLib.VLD_QUAL );
		cols[c++]= new CHTabColModel("auto", "Comp2", 3, true, auto, null,"Produto consumido na componente 2 desta operação" );

		cols[c++]= new CHTabColModel("val_p", ja?"Situação<br>Inicial":"Pré<br>Operação", true, true, true, CFLib.VLD_VALOR_0);

		// With ja the headers are ordinals, otherwise calendar years; e.g. var=4 gives
		// val_1..val_4, then val_c as "Ano Cruzeiro" or "5ºAno".
		for (int y=anoB;y<anoC;y++) { cols[c++]= new CHTabColModel("val_"+n, ja?((n)+"ºAno"):Integer.toString(y), true, true, true, CFLib.VLD_VALOR_0); n++; }
		cols[c++]= new CHTabColModel("val_c", ja?((n)+"ºAno"):"Ano<br>Cruzeiro", true, true, true, CFLib.VLD_VALOR_0);

		// colunas ocultas para os anos seguintes ao ano cruzeiro
		int ano= anoC+1;
		// Pads the year columns to 20 in total; hidden names continue from n, because val_c did
		// not use it.
		while (ano<anoB+20) { cols[c++]= new CHTabColModel("val_"+n, null, false, true, false, null); n++; ano++; }

		init_handler(PAG.getJTable_VendasAgr());
		handler.width= PAG.getJScrollPane_VendasAgr().getWidth()-21;
		// The local, certification and check-box widths are the same either way; only sector and
		// activity change with auto.
		cboEstabs= handler.set_col_comboD(1,auto?0.075:0.075,"C",loc,0,200);
		handler.set_col_comboF(3,auto?0.18:0.21,null,CTabelas.SectAgro,1,230);
		handler.set_col_comboF(5,auto?0.215:0.255,null,CTabelas.ActivAgro,1,270);
		handler.set_col_text(6,auto?0.105:0.105,null);
		if (auto) {
			handler.set_col_check(7, 0.07);
		}
		handler.set_col_text(8,0.12,"R");
		// Year columns start at 9 here, one later than in the subsidies grid, and again cover
		// var+1 columns through val_c.
		c= 9;
		for (int y=anoB;y<=anoC;y++) {
			handler.set_col_text(c++,0.12,"R");
		}
		// Kept only on livre pages, the same flag given to the local, sector, activity and
		// certification column models.
		if (!PAG.livre) { cboEstabs= null; }
	}
	void _filter_populate_sectores(SteppedComboBox cboFiltered,int row) {
		final String local= getColValue("n_estab", row);
		final String sector= getColValue("sector", row);
		if (local.length()==0) {
			CTabelas.SectAgroF1.clear_combo();
		} else {
			// Sector choices come from the row's local, the ani table and tur; with no local the
			// list is emptied.
			CTabelas.SectAgroF1.set_sector(local,ani,!tur,tur);
		}
		CTabelas.SectAgroF1._populateComboBox(cboFiltered, sector);
	}
	void _filter_populate_actividades(SteppedComboBox cboFiltered,int row) {
		final String sector= getColValue("sector", row);
		final String activ= getColValue("activ", row);
		if (sector.length()==0) {
			CTabelas.ActivAgroF1.clear_combo();
		} else {
			// Only activities with a VendeLink to the chosen sector remain.
			CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink, sector);
		}
		CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
	}
	void on_update(String colname,int nRow,String v,String x) {
		if (colname.equals("n_estab")) {
			// A new local clears the sector when isValidSector no longer accepts it under these
			// filters.
			if (!CTabelaF1.isValidSector(v,getColValue("sector",nRow), ani, !tur,tur )) {
				updateValue("sector_d",nRow,"");
			}
		}
		if (colname.equals("sector_d")) {
			final String sector=CTabelas.SectAgro.lookup(1,v,0);
			if (!sector.equals(getColValue("sector",nRow))) {
				setColValue("sector",nRow,sector);
				if (!CTabelaF1.isValidLink(sector,getColValue("activ",nRow),CTabelas.VendeLink )) {
					updateValue("activ_d",nRow,"");
				}
			}
		}
		if (colname.equals("activ_d")) {
			final String activ=CTabelas.ActivAgro.lookup(1,v,0);
			if (!activ.equals(getColValue("activ",nRow))) {
				setColValue("activ",nRow,activ);
			}
		}
		// Sent after every edit, with "15" when tur is set and "11" otherwise.
		tab.on_update_rentab(tur?"15":"11",getValAgr(null,var));
		if (PAG.livre) {
			numerar();
		}
	}
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if (err_list==null) err_list= new CHValid_Grp(this,err_text);
		// The second flag is !tur where the subsidies grid passes false, and the third is always
		// true rather than PAG.livre.
		chkValorAgr(err_list,!tur,true,var,ani,!tur,tur);
		return err_list;
	}
}
