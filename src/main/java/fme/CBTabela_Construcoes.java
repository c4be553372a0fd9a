/*
 * Holds the editable grid on the "RestoAgr" page with municipality, parish, description, article
 * number, dimensions, unit and construction year for each row. The constructor binds the page's
 * JTable to this object, defines hidden code columns next to visible description columns, sets
 * column widths and combos, and reserves 14 rows. on_update keeps each code column and its
 * description column in step through CTabelas lookups, and clears the parish when the municipality
 * changes. _filter_populate_freguesias limits the parish combo to the row's municipality, and
 * validar reports missing required fields on rows that are not empty.
 */
package fme;

class CBTabela_Construcoes extends CBTabela
{
  //*******************************************************************************
  public String getPagina() {return pag;}
  //*******************************************************************************

  Frame_RestoAgr PAG = null;
  String pag = "RestoAgr";

  //-----------------------------------------------------------------------------------
  CBTabela_Construcoes()
  {
    tag = "Construcoes";

    PAG = (Frame_RestoAgr) fmeFrame.Paginas.getPage(pag);
    // Without the page, started stays false and no columns, handler or rows are set up.
    if (PAG == null) return;

    started = true;
    PAG.getJTable_Construcoes().tab = this;
    PAG.getJTable_Construcoes().setName(tag);
    PAG.getJTable_Construcoes().addKeyListener(new TableKeyListener(this));

    // Deinir colunas
    cols = new CHTabColModel[10];
    // Columns with a null header hold the codes; on_update copies each one from or to the
    // description column beside it.
    cols[0] = new CHTabColModel("concelho",null,true,false,false,null);
    cols[1] = new CHTabColModel("concelho_d","Concelho",true,true,true,null);
    cols[2] = new CHTabColModel("freguesia",null,true,false,false,null);
    // The int 2 in place of a boolean selects a different CHTabColModel constructor overload for
    // the parish description column.
    cols[3] = new CHTabColModel("freguesia_d","Freguesia",2,true,true,null);
    cols[4] = new CHTabColModel("designacao","Designação e características",true,true,true,null); /* Obrigatórios */
    cols[5] = new CHTabColModel("num_artigo","N.º de<br>artigo",true,true,true,null); /* Obrigatórios */
    cols[6] = new CHTabColModel("dimensoes","Dimensões",true,true,true,null); /* Obrigatórios */
    cols[7] = new CHTabColModel("unidade",null,true,false,false,null);
    cols[8] = new CHTabColModel("unidade_d","Unidade",true,true,true,null);
    cols[9] = new CHTabColModel("ano_contrucao","Ano de<br>construção",true,true,true,CFLib.VLD_ANO); /* Obrigatórios */

    init_handler(PAG.getJTable_Construcoes());
    // The fractions passed to the set_col_* calls below are shares of this width, which is the
    // scroll pane width less 21 pixels.
    handler.width = PAG.getJScrollPane_Construcoes().getWidth()-21;


    handler.set_col_comboS(1, 0.18,null,CTabelas.Concelhos,1,150);
    // The parish column uses comboF, the filtered variant, while municipality and unit use comboS
    // over the full Concelhos and UniExp tables.
    handler.set_col_comboF(3, 0.18,null,CTabelas.Freguesias,1,150);
    handler.set_col_text(4,0.23,"L");
    handler.set_col_text(5,0.12,"L");
    handler.set_col_text(6,0.12,"L");
    handler.set_col_comboS(8, 0.11,null,CTabelas.UniExp,1,80);
    handler.set_col_text(9,0.13,"R");

    // 14 rows are created after the columns and handler exist.
    init_dados(14);
  }


  //------------------------------------------------------------------------------- -
  void _filter_populate_freguesias(SteppedComboBox cboFiltered, int row)
  {
    // Obter os valores da linha actual, e aplicar na tabela
    String freguesia = getColValue("freguesia",row);
    // The current parish is read as well, so the repopulated combo can keep it selected.
    String concelho = getColValue("concelho",row);

    // An empty municipality empties the filtered list instead of filtering on an empty code;
    // otherwise FreguesiasF1 is filtered on its column 2 against the municipality code.
    if (concelho.length() == 0)
      CTabelas.FreguesiasF1.clear_combo();
    else
      CTabelas.FreguesiasF1.set_filter( 2, concelho);

    // Repovoar internamente a combo
    CTabelas.FreguesiasF1._populateComboBox(cboFiltered,freguesia);
  }
  //------------------------------------------------------------------------------- -
  void _filter_populate_actividades(SteppedComboBox cboFiltered, int row)
  {
    // Obter os valores da linha actual, e aplicar na tabela
    String sector = getColValue("sector",row);
    String activ = getColValue("activ",row);

    if (sector.length() == 0)
      CTabelas.ActivRestoF1.clear_combo();
    else
      CTabelas.ActivRestoF1.set_filter( CTabelas.ExisteLink, sector);

    // Repovoar internamente a combo
    CTabelas.ActivRestoF1._populateComboBox(cboFiltered, activ);
  }

  //-----------------------------------------------------------------------------------
  void on_update(String colname, int nRow, String v, String x)
  {
    // Combo Filtrada
    if (colname.equals("concelho_d")) {
      // lookup(1,v,0) finds the Concelhos row whose column 1 equals the chosen description and
      // returns its column 0, the code.
      String concelho = CTabelas.Concelhos.lookup(1,v,0);
      // The parish is blanked only when the code really changes, so choosing the same municipality
      // again keeps the parish.
      if (!concelho.equals(getColValue("concelho",nRow))) {
        setColValue("concelho",nRow,concelho);
        // Resetar combo de freguesia
        setColValue("freguesia_d",nRow,"");
        setColValue("freguesia",nRow,"");
      }
    }
    // Criar referência e put freguesia desc weak
    if (colname.equals("freguesia")) {
      // This is the reverse of the description-to-code lookup: the code in column 0 gives the
      // description in column 1.
      String freguesia_d = CTabelas.Freguesias.lookup(0,v,1);
      setColValue("freguesia_d",nRow,freguesia_d);
    }
    // Combo Filtrada
    if (colname.equals("freguesia_d")) {
      // The lookup goes through the filtered FreguesiasF1 table, the same one that fills the
      // parish combo.
      String freguesia = CTabelas.FreguesiasF1.lookup(1,v,0);
      setColValue("freguesia",nRow,freguesia);
    }


    // Criar referência e put unidades desc weak
    if (colname.equals("unidade")) {
      String unidade_d = CTabelas.UniExp.lookup(0,v,1);
      setColValue("unidade_d",nRow,unidade_d);
    }
    // Criar referência e put unidades desc weak
    if (colname.equals("unidade_d")) {
      String unidade = CTabelas.UniExp.lookup(1,v,0);
      setColValue("unidade",nRow,unidade);
    }
  }

  //-----------------------------------------------------------------------------------
  CHValid_Grp validar(CHValid_Grp err_list,String err_text)
  {
    if (err_list==null) 
      err_list = new CHValid_Grp(this,err_text);

    // Each character stands for one column: 'R' marks columns 1, 3, 4, 5, 6, 8 and 9 for the
    // completeness check, and '-' skips the hidden code columns 0, 2 and 7.
    String mask ="-R-RRRR-RR";
    for (int i=0;i<dados.size();i++)
    {
      // Empty rows are skipped, so a table with no filled rows produces no messages.
      if (isRowEmpty(i)) continue;

      TabError[] e = isIncompletAll(i,mask);
      for (int ii=0;e!=null && ii<e.length;ii++)
        err_list.add_msg(new CHValid_Msg(e[ii]));
    }
    return err_list;
  }

}
