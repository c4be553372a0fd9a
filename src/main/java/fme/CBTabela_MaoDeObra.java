/*
 * Keeps a one-row table of numeric values, num_p followed by a column per year, for a
 * Frame_RentAgr1 page chosen by the constructor. The constructor registers itself on that page as
 * CBData_MaoDeObra. Headers are year numbers, or nºAno labels when ja is set. validar reports each
 * empty year cell.
 */
package fme;

class CBTabela_MaoDeObra extends CBTabela {

  public String getPagina() { return pag; }

  Frame_RentAgr1 PAG=null;
  boolean ja=false;
  String pag=null;
  int var=-1;
  CBTabela_MaoDeObra(String pag,String tag,boolean ja) { super();
    this.pag=pag;
  	this.tag=tag;
  	this.ja =ja;
  	PAG=(Frame_RentAgr1)fmeFrame.Paginas.getPage(pag);
  	if (PAG==null) return;

    PAG.CBData_MaoDeObra=this;
    started=true;
    PAG.getJTable_MaoDeObra().tab=this;
    PAG.getJTable_MaoDeObra().addKeyListener(new TableKeyListener(this));

    int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
    // anoC is anoB+19, so var becomes 19.
    int anoC=anoB+20-1;
    on_update_limites(anoB,anoC);

    init_dados(1);

  }

  void on_update_limites(int anoB,int anoC) {
    if (!started) return;
    var=anoC-anoB;

    cols=new CHTabColModel[21];
    cols[0 ]=new CHTabColModel("num_p",     ja?"Situação<br>Inicial":"Pré<br>Operação",                          true,true ,true ,CFLib.VLD_NUM);
    int c=1,n=1;
    int ano=anoB;

    // With anoC = anoB+4: num_1..num_4, then num_c, then num_5..num_19 as hidden padding, always
    // 21 columns. With anoB+19 no padding is added.
    while (ano<anoC) { cols[c++]=new CHTabColModel("num_"+n  ,(ja?n+"ºAno":Integer.toString(ano)),true,true,true,CFLib.VLD_NUM); ano++;n++; }
    cols[c++]=new CHTabColModel("num_c"                      ,(ja?n+"ºAno":"Ano<br>Cruzeiro")    ,true,true,true,CFLib.VLD_NUM); ano++;
    while (ano<anoB+20) { cols[c++]=new CHTabColModel("num_"+n  ,null,false,true,false,null); ano++;n++; }

    init_handler(PAG.getJTable_MaoDeObra());
    handler.width=PAG.getJScrollPane_MaoDeObra().getWidth()-1;
    handler.set_col_text(0,0.1111,"R");

    c=1;
    ano=anoB;
    // Widths go only to columns 1 through var+1, the shown years.
    while (ano<=anoC) { handler.set_col_text(c++,0.1111,"R"); ano++; }

  }

  /**
   * Edits trigger no recalculation here.
   */
  void on_update(String colname,int nRow, String v,String x) {}

  CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
    if (err_list==null) err_list=new CHValid_Grp(this,err_text);
    if (!isEmpty()) {
      int mi[]=getVarIndex(var,"num_");
      String row[]=dados.elementAt(0);
      // Positions 1 to var+1 of mi are checked in row 0 only, twenty cells when var is 19;
      // position 0 is skipped.
      for (int j=1;j<1+var+1;j++) {
        if (row[mi[j]].length()==0) {
          err_list.add_msg(new CHValid_Msg(new TabError(0,mi[j],this)));
        }
      }
      return err_list;
    }
    else {
      err_list.add_msg(new CHValid_Msg("lista","Lista vazia"));
      return err_list;
    }

  }
}
