/*
 * Keeps the local-entry table of the ProjAgr page. The column layout depends on the page's geo
 * flag. Each row holds a number, a description, a concelho and a freguesia, a polygon or GEO
 * reference, an area and nine check columns. Every cell edit goes through on_update, which syncs
 * the hidden code columns with their displayed text, derives geo from geo_dir and then calls
 * numerar. numerar rebuilds the row numbers and remaps them in eleven dependent CBData tables. The
 * constructor must find its page, or nothing is built.
 */
package fme;

class CBTabela_LocalAgr extends CBTabela {

  public String getPagina() { return pag; }

  Frame_ProjAgr PAG=null;
  String pag="ProjAgr";
  CBTabela_LocalAgr() { super();
    tag="Estabs";
    PAG=(Frame_ProjAgr)fmeFrame.Paginas.getPage(pag);
    if (PAG==null) return;

    started=true;

    // The page's JTable gets its back-reference and key listener before on_update_colunas, which
    // calls init_handler on that same table.
    PAG.getJTable_PromLocal().tab=this;
    PAG.getJTable_PromLocal().setName("LocalAgr");
    PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));

    // started is already true here; on_update_colunas returns at once while it is false.
    on_update_colunas();

    init_dados(10);

  }

	/**
	 * Rebuilds all 19 column models and the handler, so the layout follows the current PAG.geo
	 * value.
	 */
	void on_update_colunas() {
	  if (!started) return;
	  cols=new CHTabColModel[19];
    ordCol=0;

		cols[0]=new CHTabColModel("n_estab",             "Nº do<br>Local",                         true,false,true,null);
		cols[1]=new CHTabColModel("descricao",           "Descrição do Produto",                   true,true,true ,null);
		cols[2]=new CHTabColModel("concelho",            null,                                     true,false,false,null);
		cols[3]=new CHTabColModel("concelho_d",          "Concelho",                               true,true,true ,null);
		cols[4]=new CHTabColModel("freguesia",           null,                                     true,false,false,null);
		// 2: combo filtrada pelo concelho
		cols[5]=new CHTabColModel("freguesia_d",         "Freguesia",                              2,true,true ,null);

		// poligono is passed !PAG.geo, so this flag flips with the GEO mode.
		cols[6]=new CHTabColModel("poligono",            "Nº de Polígono",                         true,true,!PAG.geo,null);
		cols[7]=new CHTabColModel("geo",                 "GEO"           ,                         true,false,false,null);
		cols[8]=new CHTabColModel("geo_dir",             "Cartografia [GEO]",                      true,true,false,null);
		cols[9]=new CHTabColModel("area",                "Área<br>(ha)",                           true,true, true ,CFLib.VLD_VALOR);

		cols[10]=new CHTabColModel("regadio_colectivo",  "Regadio<br>colectivo",                   true,true, true ,null);
		cols[11]=new CHTabColModel("perimetro_emparcela","Perímetro<br>emparce\u00ad<br>lamento",  true,true, true ,null);

		cols[12]=new CHTabColModel("reserva_ecologica",  "Reserva<br>ecológica",                   true,true, true ,null);
		cols[13]=new CHTabColModel("reserva_agricola",   "Reserva<br>agrícola",                    true,true, true ,null);
		cols[14]=new CHTabColModel("area_protegida",     "Área<br>protegida",                      true,true, true ,null);
		cols[15]=new CHTabColModel("zona_conservacao",   "Zona de<br>conser\u00ad<br>vação",       true,true, true ,null);
		cols[16]=new CHTabColModel("zona_proteccao",     "Zona de<br>protecção",                   true,true, true ,null);
		cols[17]=new CHTabColModel("zona_vulneravel",    "Zona<br>vulne\u00ad<br>rável",           true,true, true ,null);
		cols[18]=new CHTabColModel("fauna_selvagem",     "Fauna<br>selvagem",                      true,true, true ,null);

    init_handler(PAG.getJTable_PromLocal());

    handler.width=PAG.getJScrollPane_PromLocal().getWidth()-21;
    handler.set_col_text  (0,0.070,"C");
    // Both branches spread 0.880 of the width over their columns, so area and the nine checks keep
    // the same widths. With geo, column 7 gets a check. Without it, column 6 (poligono) gets a
    // text width instead.
    if (PAG.geo) {
      handler.set_col_text  (1,0.300,null);
      handler.set_col_comboS(3,0.220,null,CTabelas.CConcelhos,1,150);
      handler.set_col_comboF(5,0.220,null,CTabelas.Freguesias,1,150);
      handler.set_col_check (7,0.070);
    }
    else {
      handler.set_col_text  (1,0.230,null);
      handler.set_col_comboS(3,0.200,null,CTabelas.CConcelhos,1,150);
      handler.set_col_comboF(5,0.200,null,CTabelas.Freguesias,1,150);
      handler.set_col_text(6,0.180,null);
    }
    handler.set_col_text(9,0.125,"R");
	  handler.set_col_check(10,0.097);
	  handler.set_col_check(11,0.097);
	  handler.set_col_check(12,0.097);
	  handler.set_col_check(13,0.097);
	  handler.set_col_check(14,0.097);
	  handler.set_col_check(15,0.097);
	  handler.set_col_check(16,0.097);
	  handler.set_col_check(17,0.097);
	  handler.set_col_check(18,0.097);
	}

  void _filter_populate_freguesias(SteppedComboBox cboFiltered, int row) {
    String freguesia=getColValue("freguesia",row);
    String concelho=getColValue("concelho",row);
    if (concelho.length()==0)
      CTabelas.FreguesiasF1.clear_combo();
    else
      CTabelas.FreguesiasF1.set_filter(2,concelho);
    CTabelas.FreguesiasF1._populateComboBox(cboFiltered,freguesia);
  }

  /**
   * Non-empty rows are numbered 1, 2, 3 in order and empty rows get "", so rows A, empty, B become
   * 1, "", 2. velho and novo pair each row's old and new number by position for update_key.
   */
  void numerar() {
    String velho[]=new String[dados.size()];
    String novo[] =new String[dados.size()];
    int n=0;
    for (int i=0;i<dados.size();i++) {
    	velho[i]=dados.elementAt(i)[ordCol];
      novo[i]=isRowEmpty(i)?"":Integer.toString(++n);
      dados.elementAt(i)[ordCol]=novo[i];
    }
    // Populate tabela estabelecimentos
    CTabelas.EstabAgr.refresh();
    // Repercute em chaves externas
    update_key(CBData.ParcelAgr     ,CBData.ParcelAgr.cboEstabs      ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    // Every dependent table gets the same arguments; only the table and its cboEstabs combo
    // differ.
    update_key(CBData.Animais       ,CBData.Animais.cboEstabs        ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.AniComp       ,CBData.AniComp.cboEstabs        ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.QInvAgr       ,CBData.QInvAgr.cboEstabs        ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.ProdAgr       ,CBData.ProdAgr.cboEstabs        ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.VendasAgr     ,CBData.VendasAgr.cboEstabs      ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.SubsidAgr     ,CBData.SubsidAgr.cboEstabs      ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.CustosAgr     ,CBData.CustosAgr.cboEstabs      ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.VendasGest    ,CBData.VendasGest.cboEstabs     ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.SubsidGest    ,CBData.SubsidGest.cboEstabs     ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key(CBData.CustosGest    ,CBData.CustosGest.cboEstabs     ,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    handler.j.repaint();
  }

  /**
   * The base class handles the edit first, then the column-specific syncing below runs.
   */
  void on_update(String colname,int nRow, String v,String x) { super.on_update(colname,nRow,v,x);
    if (colname.equals("concelho_d"))
      {
      String concelho=CTabelas.Concelhos.lookup(1,v,0);
      // The stored concelho and both freguesia columns change only when the looked-up concelho
      // differs. Both freguesia columns are set directly, so the old freguesia never survives a
      // concelho change.
      if (!concelho.equals(getColValue("concelho",nRow)))
        {
        setColValue("concelho",   nRow,concelho);
        setColValue("freguesia_d",nRow,"");
        setColValue("freguesia"  ,nRow,"");
        }
      }

    if (colname.equals("freguesia"  ))
      {
      // A change to the hidden freguesia refreshes its displayed text from the full Freguesias
      // table.
      String freguesia_d=CTabelas.Freguesias.lookup(0,v,1);
      setColValue("freguesia_d",nRow,freguesia_d);
      }

    if (colname.equals("freguesia_d"))
      {
      // freguesia_d is mapped back through FreguesiasF1, the table the filtered combo is filled
      // from.
      String freguesia=CTabelas.FreguesiasF1.lookup(1,v,0);
      setColValue("freguesia",nRow,freguesia);
      }

    // geo becomes "1" whenever geo_dir holds any text and "" when it is cleared.
    if (colname.equals("geo_dir"))
 		  setColValue("geo",nRow,(v.length()==0?"":"1"));

    // numerar runs after every edit, whatever the column.
    numerar();
	}

  /**
   * Only the first row whose n_estab matches is read: an empty area there, or no match, gives 0.
   */
  double getArea(String n_estab) {
    int nIdx=getColIndex("n_estab");
    int areaIdx=getColIndex("area");
    for (int i=0;i<dados.size();i++) {
      String row[]=dados.elementAt(i);
      if (!row[nIdx].equals(n_estab)) continue;
      if (row[areaIdx].length()>0)
        return Double.parseDouble(row[areaIdx]);
      break;
    }
    return 0;
  }

  CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
    if (err_list==null) err_list=new CHValid_Grp(this,err_text);
    if (!isEmpty()) {
      // With one character per column from the left, the R marks fall on descricao, concelho_d,
      // freguesia_d and area. The mask covers the first ten of the 19 columns.
      String mask="-R-R-R---R";
      // Each row's errors are appended to the shared group.
      for (int i=0;i<dados.size();i++) {
        TabError e[]=isIncompletAll(i,mask);
        for (int k=0;e!=null && k<e.length;k++) err_list.add_msg(new CHValid_Msg(e[k]));
      }
      return err_list;
    }
    else {
      // An empty table gives this single message under key local.
      err_list.add_msg(new CHValid_Msg("local","Lista vazia"));

      return err_list;
    }

  }
}
