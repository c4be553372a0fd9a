/*
 * Keeps the local-entry table of the ExpJovem page. Each row holds hidden concelho and freguesia
 * columns beside the displayed concelho_d and freguesia_d, plus a description and an area, and its
 * first column is a number rebuilt after every edit. on_update keeps the hidden and displayed
 * columns in step and then calls numerar, which renumbers the rows and passes the old and new
 * numbers to fourteen dependent CBData tables.
 */
package fme;

class CBTabela_LocJovem extends CBTabela {

  public String getPagina() { return pag; }

  Frame_ExpJovem PAG=null;
  String pag="ExpJovem";
  CBTabela_LocJovem() { super();
    tag="Estabs";
    PAG=(Frame_ExpJovem)fmeFrame.Paginas.getPage(pag);
    // Without a registered page the constructor returns before started is set, so no columns or
    // handler exist.
    if (PAG==null) return;

    started=true;

    cols=new CHTabColModel[7];
    ordCol=0;
		cols[0 ]=new CHTabColModel("n_estab",       "Nº do<br>Local",                   true,false,true,null);
		cols[1 ]=new CHTabColModel("concelho",       null,                              true,false,false,null);
		cols[2 ]=new CHTabColModel("concelho_d",    "Concelho",                         true,true,true ,null);
		cols[3 ]=new CHTabColModel("freguesia",      null,                              true,false,false,null);
		// 2: combo filtrada pelo concelho
		cols[4 ]=new CHTabColModel("freguesia_d",   "Freguesia",                        2,true,true ,null);

		cols[5 ]=new CHTabColModel("descricao",     "Designação",                       true,true, true ,null);
		cols[6 ]=new CHTabColModel("area",          "Área<br>(ha)",                     true,true, true ,CFLib.VLD_VALOR);

    init_dados(10);

    init_handler(PAG.getJTable_PromLocal());
    PAG.getJTable_PromLocal().tab=this;
    PAG.getJTable_PromLocal().setName("LocJovem");
    PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));

    // The five visible columns share the scroll pane's width minus 21 (fractions sum to 1.001);
    // the hidden concelho and freguesia columns get none.
    handler.width=PAG.getJScrollPane_PromLocal().getWidth()-21;
    handler.set_col_text  (0,0.070,"C");
    handler.set_col_comboS(2,0.255,null,CTabelas.CConcelhos,1,150);
    handler.set_col_comboF(4,0.255,null,CTabelas.Freguesias,1,150);
    handler.set_col_text(5,0.296,null);
    handler.set_col_text(6,0.125,"R");
  }

  /**
   * With no concelho stored, FreguesiasF1's combo is cleared; otherwise FreguesiasF1 is filtered
   * on its column 2 by that concelho before the combo is filled, with the row's freguesia as the
   * current value.
   */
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
   * Non-empty rows get 1, 2, 3 in order in column ordCol and empty rows get "", so rows A, empty,
   * B become 1, "", 2. velho and novo hold each row's before and after value by position, and
   * update_key receives them to remap references.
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
    CTabelas.EstJovem.refresh();
    // Repercute em chaves externas
    update_key(CBData.PredJovem    ,CBData.PredJovem    .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    // Every dependent table gets the same arguments; only the table and its cboEstabs combo
    // change.
    update_key(CBData.ConstrMF     ,CBData.ConstrMF     .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.CultPerm     ,CBData.CultPerm     .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.EfectRep     ,CBData.EfectRep     .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.AniJovem     ,CBData.AniJovem     .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.AniJComp     ,CBData.AniJComp     .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.QIJovem      ,CBData.QIJovem      .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.ProdJAgr     ,CBData.ProdJAgr     .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.ProdJTur     ,CBData.ProdJTur     .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.VendasJAgr   ,CBData.VendasJAgr   .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.SubsidJAgr   ,CBData.SubsidJAgr   .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.CustosJAgr   ,CBData.CustosJAgr   .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.VendasJTur   ,CBData.VendasJTur   .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    update_key(CBData.CustosJTur   ,CBData.CustosJTur   .cboEstabs,CTabelas.EstJovem,0,"n_estab",null,velho,novo);
    handler.j.repaint();
  }

  /**
   * Whatever column changed, numerar runs at the end.
   */
  void on_update(String colname,int nRow, String v,String x) {
    if (colname.equals("concelho_d"))
      {
      String concelho=CTabelas.Concelhos.lookup(1,v,0);
      // The stored concelho and freguesia_d change only when the looked-up concelho differs, so
      // picking the same concelho again keeps the freguesia.
      if (!concelho.equals(getColValue("concelho",nRow)))
        {
        setColValue("concelho",nRow,concelho);
        updateValue("freguesia_d",nRow,"");
        }
      }

    if (colname.equals("freguesia"  ))
      {
      String freguesia_d=CTabelas.Freguesias.lookup(0,v,1);
      setColValue("freguesia_d",nRow,freguesia_d);
      }

    if (colname.equals("freguesia_d"))
      {
      // freguesia_d is mapped back through FreguesiasF1, the table the combo is filtered from.
      String freguesia=CTabelas.FreguesiasF1.lookup(1,v,0);
      setColValue("freguesia",nRow,freguesia);
      }

    numerar();
  }

  /**
   * Only the first row whose n_estab matches is read: an empty area there, or no match, gives 0; a
   * row "2" with area "3.5" gives 3.5.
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
      for (int i=0;i<dados.size();i++) if (!isRowEmpty(i)) {
        // One mask character per column, so the R marks fall on concelho_d, freguesia_d, descricao
        // and area; empty rows are skipped.
        TabError e[]=isIncompletAll(i,"--R-RRR");
        for (int k=0;e!=null && k<e.length;k++) err_list.add_msg(new CHValid_Msg(e[k]));
      }
      return err_list;
    }
    else {
      // An empty table gives this single message instead of per-row errors.
      err_list.add_msg(new CHValid_Msg("local","Lista vazia"));
      return err_list;
    }
  }
}
