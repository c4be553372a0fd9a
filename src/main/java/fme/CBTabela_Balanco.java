/*
 * Keeps the balance sheet as a fixed grid of rubrics from CTabelas.Balanco, keyed by the account
 * code in column 0. The constructor first builds the year columns through on_update_limites, then
 * creates one row per rubric and marks, per row, whether it is editable and which autocalc formula
 * fills it. Any edit reruns autocalc. Validation requires each year column from the start of
 * accounting onward.
 */
package fme;

/**
 * Balanço da empresa (página DemoRes): quadro de rubricas de CTabelas.Balanco
 * com as mesmas primeiras colunas da Demonstração de Resultados
 * (conta, conta_d, val_p3, val_p2, val_p1, val_i). Linha 16 = Resultado Líquido.
 */
class CBTabela_Balanco extends CBTabela
{
  //*******************************************************************************
  public String getPagina() {return pag;}
  //*******************************************************************************

  Frame_DemoRes PAG = null;
  /**
   * True when the Intercalar column is shown, and so also checked by validar.
   */
  boolean inter = false;
  String pag = "DemoRes";

  /**
   * Candidature year; the three value columns are the years just before it. Stays -1 until
   * on_update_limites runs.
   */
  int anoB = -1;
  //-----------------------------------------------------------------------------------
  CBTabela_Balanco()
  {
    tag = "Balanco";

    PAG = (Frame_DemoRes) fmeFrame.Paginas.getPage(pag);
    if (PAG == null) return;

    started = true;

    PAG.getJTable_Balanco().tab = this;
    PAG.getJTable_Balanco().addKeyListener(new TableKeyListener(this));

    // The 22-year end passed here is ignored by on_update_limites.
    int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
    on_update_limites(anoB,true,anoB + 22 - 1);

    // Runs after on_update_limites, so that call saw df_nlines 0 and left the row flags to the
    // loop below.
    init_dados(CTabelas.Balanco.data_table.size());

    ((CHTabQuadro)handler).start_rows();
    keyCol = 0;
    for (int i=0;i<df_nlines;i++)
    {
      String[] row = CTabelas.Balanco.data_table.elementAt(i);
      dados.elementAt(i)[0] = row[0];
      dados.elementAt(i)[1] = row[1];
      // Column 2 "S" marks an editable rubric; column 3 holds the formula, "*" meaning none.
      if (!row[2].equals("S"))
        ((CHTabQuadro)handler).row_editable[i] = false;
      if (!row[3].equals("*"))
        ((CHTabQuadro)handler).row_autocalc[i] =row[3];
    }
    PAG.setBalancoSize(df_nlines);
  }
  //-----------------------------------------------------------------------------------
  // Anos das colunas: os 3 anteriores a anoB e o Intercalar (anoC não se usa no Balanço)
  void on_update_limites(int anoB, boolean inter, int anoC)
  {
    if (!started) return;

    this.inter = inter;
    this.anoB = anoB;

    this.cols = new CHTabColModel[6];

    int c = 0;
    cols[c++] = new CHTabColModel("conta",null,true,false,false,null); /* Não visivel */
    cols[c++] = new CHTabColModel("conta_d","Rubricas",false,false,true,null);

    int n = 3;
    // With anoB 2020 this gives val_p3=2017, val_p2=2018, val_p1=2019.
    for (int ano = anoB-3;ano < anoB;ano++)
    {
      cols[c++] = new CHTabColModel("val_p"+n,Integer.toString(ano),true,true,true,CFLib.VLD_VALOR_S);
      n--;
    }
    if (inter)
      cols[c++] = new CHTabColModel("val_i","Intercalar",true,true,true,CFLib.VLD_VALOR_S);
    else
      cols[c++] = new CHTabColModel("val_i",null,false,true,false,null);

    // A new handler is built on each call, which is why the row flags are set again at the end.
    init_handler( new CHTabQuadro() , PAG.getJTable_Balanco());
    handler.width = PAG.getJScrollPane_Balanco().getWidth()-2;

    handler.set_col(1,0.46,null);
    for (c = 2;c < 5;c++)
      handler.set_col_text(c,0.135,"R");
    if (inter)
      handler.set_col_text(5,0.135,"R");

    // Nao calcular total das Contas
    cols[0].disable_row_calc = true;
    // Keeps autocalc from writing totals into the code and description columns.
    cols[1].disable_row_calc = true;

    // Zero during the constructor's call, before any rows exist.
    if (df_nlines == 0) return;
    ((CHTabQuadro)handler).start_rows();
    for (int r=0;r<df_nlines;r++)
    {
      String[] row = CTabelas.Balanco.data_table.elementAt(r);
      if (!row[2].equals("S"))
        ((CHTabQuadro)handler).row_editable[r] = false;
      if (!row[3].equals("*"))
        ((CHTabQuadro)handler).row_autocalc[r] =row[3];
    }
  }

  //-----------------------------------------------------------------------------------
  void on_update(String colname, int nRow, String v, String x)
  {
    // Calcular os totais
    autocalc();
  }

  //-----------------------------------------------------------------------------------
  // Anos desde o início da contabilidade são obrigatórios (como na Demonstração de Resultados)
  CHValid_Grp validar(CHValid_Grp err_list,String err_text)
  {
    if (err_list==null)
      err_list = new CHValid_Grp(this,err_text);

    int ano = anoB-3;
    int anoI = ano;
    String v = CBData.Promotor.getByName("data_ini_cont").v;
    // Only a 10-character date is read, with its first four characters as the year; otherwise anoI
    // stays at anoB-3 and all three year columns are required.
    if (v.length() == 10)
      anoI = Integer.parseInt(v.substring(0,4));
    // Capping keeps the Intercalar column, whose year counts as anoB, always required when shown.
    // Example: anoB 2020 with a 2018 start leaves 2017 optional and requires 2018 and 2019.
    if (anoI > anoB) anoI = anoB;

    for (int c = 2;c < 6;c++)
    {
      if (c == 5 && !inter) continue;

      String ano_s = (c == 5 ? "":"do ano ")+ fmeFrame.clean(cols[c].col_name);
      if (ano >= anoI && isColEmpty(c))
        err_list.add_msg(new CHValid_Msg("balanco","Balanço "+ano_s+" - %o"));
      ano++;
    }
    return err_list;
  }
}
