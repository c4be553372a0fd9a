/*
 * Keeps the table of locals shown in JTable_PromLocal of the ProjInd page: the local's number, its
 * designation, and a municipality picked by description with its code stored in a hidden column.
 * Every edit renumbers the rows, rebuilds CTabelas.EstabInd and passes the old and new numbers to
 * CBData.QInv.
 */
package fme;

class CBTabela_LocalInd extends CBTabela {

  public String getPagina() { return pag; }

  Frame_ProjInd PAG=null;
  String pag="ProjInd";
  CBTabela_LocalInd() { super();
    tag="Estabs";
    PAG=(Frame_ProjInd)fmeFrame.Paginas.getPage(pag);
    // Without the page the table stays unstarted, so CTabelas.estabs later returns no locals for
    // it.
    if (PAG==null) return;

    started=true;

    cols=new CHTabColModel[4];
    ordCol=0;
		cols[0]=new CHTabColModel("n_estab",       "Nº do<br>Local",                   true,false,true,null);
		cols[1]=new CHTabColModel("descricao",     "Designação",                       true,true, true ,null);
		cols[2]=new CHTabColModel("concelho",      null,                               true,false,false,null);
		cols[3]=new CHTabColModel("concelho_d",    "Concelho",                         true,true, true ,null);

    init_dados(10);

    init_handler(PAG.getJTable_PromLocal());
    PAG.getJTable_PromLocal().tab=this;
    PAG.getJTable_PromLocal().setName("LocalInd");
    PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));

    handler.width=PAG.getJScrollPane_PromLocal().getWidth()-21;
    handler.set_col_text  (0,0.070,"C");
    handler.set_col_text  (1,0.600,null);
    // Column 2 gets no editor, being hidden; on_update fills it from the description chosen here.
    handler.set_col_comboS(3,0.330,null,CTabelas.CConcelhos,1,150);
  }

  void numerar() {
    String velho[]=new String[dados.size()];
    String novo[] =new String[dados.size()];
    int n=0;
    for (int i=0;i<dados.size();i++) {
      velho[i]=dados.elementAt(i)[ordCol];
      // Empty rows get no number and do not advance the count, e.g. filled, empty, filled gives
      // "1", "", "2".
      novo[i]=isRowEmpty(i)?"":Integer.toString(++n);
      dados.elementAt(i)[ordCol]=novo[i];
    }
    // Populate tabela estabelecimentos
    CTabelas.EstabInd.refresh();
    // Repercute em chaves externas
    update_key(CBData.QInv         ,CBData.QInv         .cboEstabs,CTabelas.EstabInd,0,"n_estab",null,velho,novo);
    handler.j.repaint();
  }

  void on_update(String colname,int nRow, String v,String x) {
    if (colname.equals("concelho_d"))
      setColValue("concelho",nRow,CTabelas.Concelhos.lookup(1,v,0));

    // Runs on every edit, so even a designation change rebuilds EstabInd.
    numerar();
  }

  CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
    if (err_list==null) err_list=new CHValid_Grp(this,err_text);
    for (int i=0;i<dados.size();i++) {
      TabError e[]=isIncompletAll(i,"-R-R");
      for (int k=0;e!=null && k<e.length;k++) err_list.add_msg(new CHValid_Msg(e[k]));
    }
    return err_list;
  }
}
