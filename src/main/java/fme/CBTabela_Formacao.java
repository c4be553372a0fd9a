/*
 * Holds a numbered list of actions on the "Formacao" page, each with designation, content,
 * participants, sector, hours and amount. Every edit maps the content and sector descriptions to
 * codes and renumbers the filled rows. Renumbering refreshes CTabelas.Formacao and passes the old
 * and new numbers to update_key, which rewrites the action references in CBData.Formandos. validar
 * compares the total amount with the figures from the investment tables, checks required fields,
 * and matches each action's hours with the sum of its trainees' hours.
 */
package fme;

class CBTabela_Formacao extends CBTabela
{
  //*******************************************************************************
  public String getPagina() {return pag;}
  //*******************************************************************************

  Frame_Formacao PAG = null;
  String pag = "Formacao";

  //-----------------------------------------------------------------------------------
  CBTabela_Formacao()
  {
    tag = "Formacao";

    PAG = (Frame_Formacao) fmeFrame.Paginas.getPage(pag);
    if (PAG == null) return;

    started = true;


    // Deinir colunas
    cols = new CHTabColModel[9];
    ordCol = 0;
    cols[0] = new CHTabColModel("n_ordem","Nº",true,false,true,null); /* Tamanho fixo */
    cols[1] = new CHTabColModel("design","Designação",true,true,true,null);
    cols[2] = new CHTabColModel("accao",null,true,false,false,null); /* Não visivel */
    cols[3] = new CHTabColModel("accao_d","Conteúdo<br>da Acção",true,true,true,null); /* Obrigatórios */
    cols[4] = new CHTabColModel("n_part","Nº Parti\u00ad<br>cipantes",true,true,true,CFLib.VLD_INT); /* Obrigatórios */
    cols[5] = new CHTabColModel("sector",null,true,false,false,null); /* Não visivel */
    cols[6] = new CHTabColModel("sector_d","Sector de<br>Actividade",true,true,true,null); /* Obrigatórios */
    cols[7] = new CHTabColModel("n_horas","Nº de<br>horas",true,true,true,CFLib.VLD_INT); /* Obrigatórios */
    cols[8] = new CHTabColModel("montante","Investimento",true,true,true,CFLib.VLD_VALOR); /* Obrigatórios */
    // 8 rows are reserved.
    init_dados(8);

    // Definições do Grid
    init_handler(PAG.getJTable_Formacao());
    PAG.getJTable_Formacao().tab = this;
    PAG.getJTable_Formacao().addKeyListener(new TableKeyListener(this));
    handler.width = PAG.getJScrollPane_Formacao().getWidth()-21;

    handler.set_col_text(0,0.055,"C");
    handler.set_col_text(1,0.3,null);
    handler.set_col_comboS(3, 0.3,null,CTabelas.FormCont,1,250);
    handler.set_col_text(4,0.105,"R");
    handler.set_col_comboS(6, 0.245,null,CTabelas.FormSect,1,250);
    handler.set_col_text(7,0.105,"R");
    handler.set_col_text(8,0.15,"R");
  }

  //-----------------------------------------------------------------------------------
  void numerar()
  {
    // The old and new numbers are kept per row so that update_key can remap the references that
    // trainees already hold.
    String[] velho = new String[dados.size()];
    String[] novo = new String[dados.size()];

    // numerar as linhas preenchidas
    int n = 0;
    for (int i=0;i<dados.size();i++)
    {
      velho[i] = dados.elementAt(i)[ordCol];
      // Filled rows are numbered in order and empty rows get "": filled, empty, filled gives "1",
      // "", "2".
      novo[i] = (isRowEmpty(i)) ? "":Integer.toString(++n);
      dados.elementAt(i)[ordCol] = novo[i];
    }

    // put refs list
    CTabelas.Formacao.refresh();
    update_key(CBData.Formandos,CBData.Formandos.cboAccoes,CTabelas.Formacao,0,
      "n_accao","design",velho,novo);

    // Repaint
    handler.j.repaint();
  }

  //-----------------------------------------------------------------------------------
  void on_update(String colname, int nRow, String v, String x)
  {
    // Criar referência e put accao desc weak
    if (colname.equals("accao_d")) {
      // Only description-to-code is mapped here, because the code columns are never edited
      // directly in this grid.
      String accao = CTabelas.FormCont.lookup(1,v,0);
      setColValue("accao",nRow,accao);
    }
    // Criar referência e put sector desc weak
    if (colname.equals("sector_d")) {
      String sector = CTabelas.FormSect.lookup(1,v,0);
      setColValue("sector",nRow,sector);
    }
    // Numerar sempre
    numerar();
  }

  //-----------------------------------------------------------------------------------
  CHValid_Grp validar(CHValid_Grp err_list,String err_text)
  {
    if (err_list==null)
      err_list = new CHValid_Grp(this,err_text);

    // Investimento Total
    double qinv = 0;
    // Only started tables count: QInvAgr rows with rubinv "470" and QInv rows with classe "170".
    if (CBData.QInvAgr.started)
      qinv += CBData.QInvAgr.getSum("montante","rubinv","470");
    if (CBData.QInv.started)
      qinv += CBData.QInv.getSum("montante","classe","170");

    // An empty list is reported as "Lista vazia" only when investment is declared; with zero
    // investment the detailed checks still run.
    if (!isEmpty() || _lib.round(qinv) == 0)
    {
      int n = getColIndex("n_ordem");
      int h = getColIndex("n_horas");
      if (_lib.round(qinv) != getSum("montante"))
        err_list.add_msg(new CHValid_Msg("lista","O valor investido é diferente do declarado no quadro de investimentos"));

      String mask=
      // Des Cont NPart Set NHor MonInv
      "-R-RR-RRR";
      for (int i=0;i<dados.size();i++)
      {
        TabError[] e = isIncompletAll(i,mask);
        for (int ii=0;e!=null && ii<e.length;ii++)
          err_list.add_msg(new CHValid_Msg(e[ii]));

        // Adds the n_horas of the Formandos rows whose n_accao equals this row's number.
        double formando_horas = CBData.Formandos.getSum("n_horas","n_accao",getColValue(n, i));
        double accao_horas = _lib.to_double(getColValue(h, i));
        if (_lib.round(formando_horas) != _lib.round(accao_horas)) // round por causa do 20 e 20.00
          err_list.add_msg(new CHValid_Msg(new TabError(i,h,this),"Linha %L: %T - O total de horas dos formandos não coincide com nº de horas declaradas"));
      }
    }else
      err_list.add_msg(new CHValid_Msg("lista","Lista vazia"));
    return err_list;
  }
}
