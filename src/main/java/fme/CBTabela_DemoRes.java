/*
 * Holds a fixed-row grid on the "DemoRes" page whose rows come from CTabelas.DemoRes.data_table.
 * In each source row, columns 0 and 1 fill the account code and label, "S" in column 2 marks an
 * editable row, and any column 3 value other than "*" is stored as that row's auto-calc entry.
 * on_update_limites builds 29 columns: three past-year value columns, an optional interim column,
 * 22 hidden yearly columns and an order column. Every edit triggers renumbering and autocalc.
 * validar checks each visible value column against the accounting start year taken from Promotor
 * and compares result row 21 with Balanco row 16.
 */
package fme;

class CBTabela_DemoRes extends CBTabela
{
  //*******************************************************************************
  public String getPagina() {return pag;}
  //*******************************************************************************

  Frame_DemoRes PAG = null;
  boolean inter = false;
  String pag = "DemoRes";

  /**
   * The constructor's local anoB hides this field; the field is set only in on_update_limites.
   */
  int anoB = -1;
  int majC = -1;
  //-----------------------------------------------------------------------------------
  CBTabela_DemoRes()
  {
    tag = "DemoRes";

    PAG = (Frame_DemoRes) fmeFrame.Paginas.getPage(pag);
    if (PAG == null) return;

    started = true;

    PAG.getJTable_DemoRes().tab = this;
    PAG.getJTable_DemoRes().addKeyListener(new TableKeyListener(this));

    int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
    int anoC = anoB + 22 - 1;
    // The constructor always turns on the interim column, with anoC = anoB+21.
    on_update_limites(anoB,true,anoC);

    init_dados(CTabelas.DemoRes.data_table.size());

    ((CHTabQuadro)handler).start_rows();
    keyCol = 0;
    for (int i=0;i<df_nlines;i++)
    {
      String[] row = CTabelas.DemoRes.data_table.elementAt(i);
      dados.elementAt(i)[0] = row[0];
      dados.elementAt(i)[1] = row[1];
      // Rows whose column 2 is not "S" become read-only.
      if (!row[2].equals("S"))
        ((CHTabQuadro)handler).row_editable[i] = false;
      if (!row[3].equals("*"))
        ((CHTabQuadro)handler).row_autocalc[i] =row[3];
    }
    PAG.setComponentSize(df_nlines,26);
  }
  //-----------------------------------------------------------------------------------
  void on_update_limites(int anoB, boolean inter, int anoC)
  {
    if (!started) return;

    this.inter = inter;
    this.anoB = anoB;

    // 29 = 2 (code, label) + 3 past years + 1 interim + 22 hidden years + 1 order column.
    this.cols = new CHTabColModel[29];

    // 0..
    int c = 0;
    cols[c++] = new CHTabColModel("conta",null,true,false,false,null); /* Não visivel */
    cols[c++] = new CHTabColModel("conta_d","Rubricas",false,false,true,null);

    // Nomes das colunas de preco
    int n = 3;
    // If anoB=2024, the loop runs for ano 2020..2022 and creates val_p3, val_p2, val_p1 with
    // headers "2021", "2022", "2023" in columns 2..4.
    int ano = anoB-4;
    for (;ano < anoB-1;ano++)
    {
      cols[c++] = new CHTabColModel("val_p"+n,Integer.toString(ano+1),true,true,true,CFLib.VLD_VALOR_S); /* Obrigatórios */
      n--;
    }
    // Intercalar
    if (inter)
      cols[c++] = new CHTabColModel("val_i","Intercalar",true,true,true,CFLib.VLD_VALOR_S); /* Obrigatórios */
    else
      cols[c++] = new CHTabColModel("val_i",null,false,true,false,null);

    // Campos para o ano e infos
    majC = c;
    n = 1;
    for (ano = anoB;ano < anoB+22;ano++)
    {
      cols[c++] = new CHTabColModel("val_"+n,null,false,true,false,null); // Não visivel
      n++;
    }

    // Botoes
    ordCol = c;
    cols[c++] = new CHTabColModel("n_ordem",null,true,false,false,null); /* Tamanho fixo */

    // Definições do Grid
    init_handler( new CHTabQuadro() , PAG.getJTable_DemoRes());
    PAG.setComponentSize(df_nlines,3+(inter ? 1:0)+anoC-anoB+1);
    handler.width = PAG.getJScrollPane_DemoRes().getWidth()-2;

    // Each value column has a base share of 0.0347 for 26 columns; fewer columns shrink the
    // denominator and widen all of them. With k=26 the factor is 1, and with k=25 it is 1/0.9653 ≈
    // 1.036.
    double fix = (1.0/(1-0.0347*(26-(3+(inter ? 1:0)+anoC-anoB+1))));
    handler.set_col(1,0.0978*fix,null);
    c = 2;
    ano = anoB-3;
    for (;ano < anoB;ano++)
    {
      handler.set_col_text(c++,0.0347*fix,"R");
    }
    if (inter)
    {
      handler.set_col_text(c++,0.0347*fix,"R");
    }
    else
    {
      // The hidden interim column is skipped so that indexes stay aligned.
      c++;
    }

    // Nao calcular total das Contas
    cols[0].disable_row_calc = true;
    cols[1].disable_row_calc = true;
    c = 28;

    // Table Rubricas
    if (df_nlines == 0) return;
    ((CHTabQuadro)handler).start_rows();
    // init_handler installs a new CHTabQuadro, so the per-row editable and auto-calc flags are set
    // again each time the limits are rebuilt.
    for (int r=0;r<df_nlines;r++)
    {
      String[] row = CTabelas.DemoRes.data_table.elementAt(r);
      if (!row[2].equals("S"))
        ((CHTabQuadro)handler).row_editable[r] = false;
      if (!row[3].equals("*"))
        ((CHTabQuadro)handler).row_autocalc[r] =row[3];
    }
  }

  //-----------------------------------------------------------------------------------
  void on_update(String colname, int nRow, String v, String x)
  {
    // Numerar sempre o resto
    numerar();

    // Calcular Linhas Especiais
    autocalc();
  }

  //-----------------------------------------------------------------------------------
  CHValid_Grp validar(CHValid_Grp err_list,String err_text)
  {
    if (err_list==null) 
      err_list = new CHValid_Grp(this,err_text);

    // Ano de início da contabilidade
    int ano = anoB-3;
    int anoI = ano;
    String v = CBData.Promotor.getByName("data_ini_cont").v;
    // A 10-character date gives its year from the first four characters; any other value leaves
    // anoI at anoB-3, so all three past years are required.
    if (v.length() == 10)
      anoI = Integer.parseInt(v.substring(0,4));
    if (anoI > anoB) anoI = anoB;


    int ci = getColIndex("val_i");
    // Trace: c=2,3,4 get ano anoB-3..anoB-1; at c=5 (val_i) ano is anoB, so the interim column is
    // required but is not compared with the balance sheet.
    for (int c = 2;c < majC;c++)
    {
      if (!inter && c == ci) continue;

      // Row 21 of this table is compared with row 16 of CBData.Balanco at the same column index,
      // after rounding both.
      double res_liq_dr = _lib.round(_lib.to_double(dados.elementAt(21)[c]));
      String ano_s = (c == ci ? "":"do ano ")+ fmeFrame.clean(cols[c].col_name);

      if (ano >= anoI && isColEmpty(c))
        err_list.add_msg(new CHValid_Msg("demo","Demonstração de Resultados "+ano_s+" - %o"));

      // A year before the accounting start that holds data gives only a warning ('W'), not an
      // error.
      if (ano < anoI && !isColEmpty(c))
        err_list.add_msg(new CHValid_Msg("demo",'W',"Demonstração de Resultados "+ano_s+" - Anterior ao início da contabilidade"));

      if (ano < anoB)
      {
        double res_liq_bal = _lib.round(_lib.to_double(CBData.Balanco.dados.elementAt(16)[c]));

        if (res_liq_dr != res_liq_bal)
          err_list.add_msg(new CHValid_Msg("demo","Demonstração de Resultados "+ano_s+" - O Resultado Líquido do Exercício tem de ser igual ao do Balanço"));
      }

      // The interim column does not advance the year, so later columns keep their calendar years.
      if (c != ci) ano++;
    }

    return err_list;
  }
}
