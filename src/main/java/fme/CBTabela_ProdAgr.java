/*
 * Builds and maintains the agricultural-production table of the "ProdAgr" page: a 56-column model
 * holding pre-operation values, one area/quantity pair per year, an Ano Cruzeiro block and a
 * price, shown under a two-level grouped header. Edits reach on_update, which copies location,
 * sector, activity and certification values into the VendasAgr, SubsidAgr and CustosAgr tables and
 * looks up codes from the chosen descriptions. It also clears dependent choices that no longer
 * fit, then renumbers rows and calls analisar and RentAgr. Row add, insert and delete are repeated
 * on those three tables so their row indices stay aligned with this one. validar checks each
 * non-empty row for required fields, a matching Animais row and consistent area/quantity pairs.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_ProdAgr extends CBTabela {
    public String getPagina(){ return pag; }

    /**
     * Combo editor returned for the location column (model column 1), filled from
     * CTabelas.EstabAgr.
     */
    JComboBox cboEstabs = null;

    Frame_ProdAgr PAG = null;
    String pag = "ProdAgr";
    /**
     * Number of visible yearly pairs, anoC - anoB; -1 until on_update_limites runs. validar uses
     * it to size the area/quantity index arrays.
     */
    int span=-1;
    /**
     * If the page is not registered, the constructor returns before setting started, so later
     * on_update_limites calls do nothing. The default range gives anoC = anoB + 19, so span is 19.
     */
    CBTabela_ProdAgr(){
        tag = "ProdAgr";
        PAG = (Frame_ProdAgr)fmeFrame.Paginas.getPage(pag);
        if (PAG==null) return;
        started = true;
        PAG.getJTable_ProdAgr().tab = this;
        PAG.getJTable_ProdAgr().setName(tag);
        PAG.getJTable_ProdAgr().addKeyListener(new TableKeyListener(this));
        int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
        int anoC = anoB + 20 - 1;
        on_update_limites(anoB, anoC);
        init_dados(10);
    }

    /**
     * The column count is fixed at 56 whatever the range: 13 leading columns, 40 year-related
     * columns and 3 trailing columns. With span = 19 there are 19 visible pairs plus the cruzeiro
     * pair. With span = 10 there are 10 visible pairs, the cruzeiro pair and 9 hidden pairs, again
     * 40 columns.
     */
    void on_update_limites(int anoB, int anoC){
        if( !started ) return;
        span = anoC - anoB;
        cols = new CHTabColModel[56];
        ordCol = 0;
        int c = 0;
        cols[c++] = new CHTabColModel("n_ordem",null,true,false,false,null);
        cols[c++] = new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
        cols[c++] = new CHTabColModel("sector",null,true,false,false,null);
        cols[c++] = new CHTabColModel("sector_d","Sector",true,true,true,null);
        cols[c++] = new CHTabColModel("activ",null,true,false,false,null);
        cols[c++] = new CHTabColModel("activ_d","Actividade",true,true,true,null);
        cols[c++] = new CHTabColModel("tipo",null,true,false,false,null);
        cols[c++] = new CHTabColModel("tipo_d","Tipologia",true,true,true,null);

        cols[c++] = new CHTabColModel("area_cab_p","Área(ha) ou Cabeças<br>Pré-Operação",true,true,true,CFLib.VLD_VALOR);
        cols[c++] = new CHTabColModel("quant_p","Quantidade<br>Pré-Operação",true,true,true,CFLib.VLD_NUM);
        cols[c++] = new CHTabColModel("unidade","Uni\u00ad<br>dade",true,false,true,null);
        cols[c++] = new CHTabColModel("qual_p","Certificação<br>Pré-Operação",true,true,true,CFLib.VLD_QUAL);
        cols[c++] = new CHTabColModel("destino_p","Destino<br>Pré-Operação",true,true,true,null);
        // n numbers the yearly columns area_cab_1, quant_1 and so on; it keeps counting into the
        // hidden pairs so their names follow on without gaps.
        int n=1;
        int ano;
        for(ano=anoB; ano<anoC; ano++){
            cols[c++] = new CHTabColModel("area_cab_"+n,"Área(ha) ou Cabeças<br>"+Integer.toString(ano),true,true,true,CFLib.VLD_VALOR);
            cols[c++] = new CHTabColModel("quant_"+n,"Quantidade<br>"+Integer.toString(ano),true,true,true,CFLib.VLD_NUM);
            n++;
        }
        cols[c++] = new CHTabColModel("area_cab_c","Área(ha) ou Cabeças<br>Ano Cruzeiro",true,true,true,CFLib.VLD_VALOR);
        cols[c++] = new CHTabColModel("quant_c","Quantidade<br>Ano Cruzeiro",true,true,true,CFLib.VLD_NUM);
        // After the first loop ano equals anoC; the increment makes the hidden loop run 19 - span
        // times (anoB + 20 - anoC - 1).
        ano++;
        // hidden year columns up to the fixed 20-year span
        for(         ; ano<20+anoB; ano++){
            cols[c++] = new CHTabColModel("area_cab_"+n,null,false,true,false,null);
            cols[c++] = new CHTabColModel("quant_"+n,null,false,true,false,null);
            n++;
        }
        // qual_c, destino_c and preco are always the last three columns, which is why the handler
        // below addresses them as cols.length-3, -2 and -1.
        cols[c++] = new CHTabColModel("qual_c","Certificação<br>Ano Cruzeiro",true,true,true,CFLib.VLD_QUAL);
        cols[c++] = new CHTabColModel("destino_c","Destino<br>Ano Cruzeiro",true,true,true,null);

        cols[c++] = new CHTabColModel("preco","Preço",true,true,true,CFLib.VLD_VALOR_0);

        // Header numbers follow one pattern: group labels sit at level 0 with height 5, their
        // sub-labels at level 5 with height 8, and single labels span 0 to 13, matching setH(13).
        // Header column indices count displayed columns only, so they differ from the model
        // indices the handler uses.
        ui = new GroupableTableHeaderUI();
        ui.setH(13,PAG.getJTable_ProdAgr());
        ui.add_col( 0,0,1,13,"Nº do<br>Local");
        ui.add_col( 1,0,1,13,"Sector");
        ui.add_col( 2,0,1,13,"Actividade");
        ui.add_col( 3,0,1,13,"Tipologia");
        ui.add_col( 4,0,5,5,"Pré-Operação");
        ui.add_col( 4,5,1,8,"Área(ha)<br>ou Cabeças");
        ui.add_col( 5,5,1,8,"Quantidade");
        ui.add_col( 6,5,1,8,"Uni\u00ad<br>dade");
        ui.add_col( 7,5,1,8,"Certificação");
        ui.add_col( 8,5,1,8,"Destino");

        // Displayed columns 4 to 8 are the Pré-Operação group, so the yearly groups start at 9,
        // two displayed columns per year.
        c = 9;
        for(ano=anoB; ano<anoC; ano++){
            ui.add_col(     c,0,2,5,Integer.toString(ano));
            ui.add_col(     c++,5,1,8,"Área(ha)<br>ou Cabeças");
            ui.add_col(   c++,5,1,8,"Quantidade");
        }
        ui.add_col(       c,0,4,5,"Ano Cruzeiro");
        ui.add_col(   c++,5,1,8,"Área(ha)<br>ou Cabeças");
        ui.add_col(   c++,5,1,8,"Quantidade");
        ui.add_col( c++,5,1,8,"Certificação");
        ui.add_col( c++,5,1,8,"Destino");

        ui.add_col( c++,0,1,13,"Preço");
        PAG.getJTable_ProdAgr().getTableHeader().setUI( ui );
        init_handler( PAG.getJTable_ProdAgr() );
        // Width fractions given to the column setters below are applied against this width.
        handler.width = PAG.getJScrollPane_ProdAgr().getWidth() - 21;
        String[] destino = {"","Nac","Exp","Auto"};
        cboEstabs = handler.set_col_comboD(1,0.075,"C",CTabelas.EstabAgr,0,200);

        handler.set_col_comboF(3, 0.22,null,CTabelas.SectAgro,1,230);
        handler.set_col_comboF(5,0.265,null,CTabelas.ActivAgro,1,270);
        handler.set_col_comboF(7,0.175,null,CTabelas.TipoExp,1,200);

        handler.set_col_text(8,0.1,"R");
        handler.set_col_text(9,0.11,"R");
        handler.set_col_text(10,0.06,"C");
        handler.set_col_text(11,0.105,null);

        // Model column 12 is destino_p; the empty first entry of destino allows clearing the
        // choice.
        handler.set_col_comboL(12,0.075, null,destino,0,0);
        c = 13;
        // Runs span + 1 times, formatting every visible yearly pair and then area_cab_c/quant_c.
        // For span = 19 that covers columns 13 to 52; hidden pairs come after these and are left
        // unformatted.
        for(ano=anoB; ano<=anoC; ano++){
            handler.set_col_text(  c++,0.1,"R");
            handler.set_col_text(  c++,0.11,"R");
        }
        c=53;
        handler.set_col_text(cols.length-3,0.105,null);
        handler.set_col_comboL(cols.length-2,0.075, null,destino,0,0);
        handler.set_col_text(cols.length-1,0.1,"R");

        return;
    }
    /**
     * Keeps only columns whose xml_enabled is non-zero, in their original order, and stores the
     * result in this.cols; the array passed in is left as it was.
     */
    public void cleanArray(CHTabColModel[] array){
        	CHTabColModel[] original=array;
        	array=new CHTabColModel[getValidColumns(original)];
        	int num=0;
        	for(int i=0;i!=original.length;i++) {
        			if(original[i].xml_enabled!=0) {
        					array[num]=original[i];
        					++num;
        			}
        	}
        	this.cols=array;
        }
        public int getValidColumns(CHTabColModel[] o) {
        	int num=0;
        	for(int i=0;i!=o.length;i++) {
        			if(o[i].xml_enabled!=0) ++num;
        	}
        	return num;
        }
    /**
     * Fills the row's sector combo: with no location it is cleared, otherwise SectAgroF1 is
     * restricted to sectors valid for that location in Animais. The current sector is passed so it
     * can be preselected.
     */
    void _filter_populate_sectores( SteppedComboBox cboFiltered, int row ){
        String local = getColValue("n_estab",row);
        String sector= getColValue("sector",row);
        if( local.length()==0) CTabelas.SectAgroF1.clear_combo();
        else CTabelas.SectAgroF1.set_sector( local,CBData.Animais,true,false );
        CTabelas.SectAgroF1._populateComboBox( cboFiltered,sector );
    }


    /**
     * Activity choices are narrowed by the row's sector through VendeLink; with no sector the list
     * is cleared.
     */
    void _filter_populate_actividades( SteppedComboBox cboFiltered, int row ){
        String sector = getColValue("sector",row);
        String activ= getColValue("activ",row);
        if( sector.length()==0) CTabelas.ActivAgroF1.clear_combo();
        else CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink, sector );
        CTabelas.ActivAgroF1._populateComboBox( cboFiltered,activ );
    }


    /**
     * Same as the activity filter but for tipologia, linked to the sector through TipoLink.
     */
    void _filter_populate_tipologia( SteppedComboBox cboFiltered, int row ){
        String sector = getColValue("sector",row);
        String tipo= getColValue("tipo",row);
        if( sector.length()==0) CTabelas.TipoExpF1.clear_combo();
        else CTabelas.TipoExpF1.set_filter(CTabelas.TipoLink, sector );
        CTabelas.TipoExpF1._populateComboBox( cboFiltered,tipo );
    }


    /**
     * Gives non-empty rows consecutive numbers and empty rows "". Example: rows filled, empty,
     * filled get "1", "", "2". Only changed values are written and passed to the three linked
     * tables.
     */
    void numerar()
    {
        int n = 0;
        for(int i=0; i<dados.size(); i++){
            String velho = dados.elementAt(i)[ordCol];
            String novo;
            if( isRowEmpty(i) ) novo="";
            else novo = Integer.toString(++n);
            if( !velho.equals(novo) ){
                dados.elementAt(i)[ordCol] = novo;
                controlar( CBData.VendasAgr, "n_ordem", i, novo );
                controlar( CBData.SubsidAgr, "n_ordem", i, novo );
                controlar( CBData.CustosAgr, "n_ordem", i, novo );
            }
        }
    }


    /**
     * Adds at most one row to the target table when index i is past its end, then writes v. An
     * empty v clears the whole target row, so a blank row here leaves a blank row there.
     */
    void controlar( CBTabela tab, String name, int i, String v )
    {
        if( tab.dados.size() <= i ) tab.add_row();
        if( v.length() > 0 ) tab.dados.elementAt(i)[tab.getColIndex(name)] = v;
        else                 tab.clearRow(i);
    }


    /**
     * The linked tables gain a row only when the base add succeeds, keeping row counts equal.
     */
    boolean on_add_row()
    {
        if( !super.on_add_row() ) return false;
        CBData.VendasAgr.add_row();
        CBData.SubsidAgr.add_row();
        CBData.CustosAgr.add_row();
        return true;
    }


    boolean on_ins_row()
    {
        // The selection is read before the base call, so the linked tables use the index that was
        // selected when the action started.
        int n = handler.j.getSelectedRow();
        if( !super.on_ins_row() ) return false;
        CBData.VendasAgr.ins_row_at(n);
        CBData.SubsidAgr.ins_row_at(n);
        CBData.CustosAgr.ins_row_at(n);
        return true;
    }


    boolean on_del_row()
    {
        int n = handler.j.getSelectedRow();
        if( !super.on_del_row() ) return false;
        CBData.VendasAgr.del_row_at(n);
        CBData.SubsidAgr.del_row_at(n);
        CBData.CustosAgr.del_row_at(n);
        analisar();
        return true;
    }

    /**
     * Scans every row for sector, activity, tipologia and certification codes and raises local "1"
     * flags.
     */
    void analisar()
    {
        String bov_leite = ""; // Bovinicultura de leite
        String qual_mpb  = ""; // Modos de Produção Biológico ou Biodinamico
        String qual_igp  = ""; // Indicação Geográfica Protegida				box   IGP
        String qual_dop  = ""; // Denominação de Origem Protegida				box    DOP
        String qual_etg  = ""; // Especialidade Tradicional Garantida			box    ETG
        String qual_prodi= "";
        String qual_outras= "";
        String viveir     = ""; // Viveiros
        String vinha      = ""; // Vinha											Sector 11
        String vrega      = ""; // Videiras de Regadio							Actividade 156, 157; Tipologia 11
        int p = getColIndex("quant_p");
        int s = getColIndex("sector");
        int a = getColIndex("activ");
        int q = getColIndex("qual_c");
        int t = getColIndex("tipo");
        for(int i=0; i<dados.size(); i++){
            String[] row = dados.elementAt(i);
            if( (row[s].equals("21")||row[s].equals("22")) && row[a].equals("906") && row[p].length()>0 ) bov_leite = "1";
            if(row[s].equals("05") && row[a].equals("079")) viveir="1";
            if(row[s].equals("12") && (row[a].equals("163")||row[a].equals("164"))) viveir="1"; 
            if(row[s].equals("11")) vinha = "1";    
            if( (row[a].equals("156")||row[a].equals("157")) && row[t].equals("11") )
                vrega = "1";    
            // Wrapping qual_c in commas lets each code match only as a whole list item: "IGP,DOP"
            // becomes ",IGP,DOP,", which contains ",IGP," and ",DOP,".
            String qual = ","+row[q]+",";
            if( qual.indexOf(",MPB,")!=-1 )  qual_mpb="1";
            if( qual.indexOf(",IGP,")!=-1 )  qual_igp="1";
            if( qual.indexOf(",DOP,")!=-1 )  qual_dop="1";
            if( qual.indexOf(",ETG,")!=-1 )  qual_etg="1";
            if( qual.indexOf(",PRODI,")!=-1 )  qual_prodi="1";
            if( qual.indexOf(",GLOBALGAP,")!=-1 ||
                    qual.indexOf(",EUREPGAP,")!=-1||
                    qual.indexOf(",HACCP,")!=-1     ||
                    qual.indexOf(",OUTRA,")!=-1
                ){
                qual_outras="1"; 
            }
        }
    }



    /**
     * Each branch tests colname on its own; after any edit the rows are renumbered, analisar runs
     * and RentAgr recomputes sold quantities.
     */
    void on_update( String colname, int nRow, String v, String x ){
        System.out.println(colname+" inserted: "+v);
        if(colname.equals("n_estab")) {
            CBData.VendasAgr.setColValue( colname, nRow, v );
            CBData.SubsidAgr.setColValue( colname, nRow, v );
            CBData.CustosAgr.setColValue( colname, nRow, v );

            // strip sector if necessary...
            if( !CTabelaF1.isValidSector(v,getColValue("sector",nRow),CBData.Animais,true,false)) updateValue("sector_d",nRow,"");
        }
        // Sector and activity codes and descriptions are written to the same column names in the
        // three linked tables so their rows mirror this one.
        if(colname.equals("sector")) {
            CBData.VendasAgr.setColValue( colname, nRow, v );
            CBData.SubsidAgr.setColValue( colname, nRow, v );
            CBData.CustosAgr.setColValue( colname, nRow, v );
        }
        if(colname.equals("sector_d")) {
            CBData.VendasAgr.setColValue( colname, nRow, v );
            CBData.SubsidAgr.setColValue( colname, nRow, v );
            CBData.CustosAgr.setColValue( colname, nRow, v );

            // Converts the chosen description (SectAgro column 1) to its code (column 0). Activity
            // and tipologia are rechecked only when the code actually changes.
            String sector = CTabelas.SectAgro.lookup( 1, v, 0 );
            if( !sector.equals(getColValue("sector",nRow)) )
            {
                updateValue("sector", nRow, sector );

                // strip activity and tipo if necessary...
                if( !CTabelaF1.isValidLink(sector,getColValue("activ",nRow),CTabelas.VendeLink))
                    updateValue("activ_d",nRow,"");
                if( !CTabelaF1.isValidLink(sector,getColValue("tipo",nRow),CTabelas.TipoLink))
                    updateValue("tipo_d",nRow,"");
            }
        }

        if(colname.equals("activ")) {
            CBData.VendasAgr.setColValue( colname, nRow, v );
            CBData.SubsidAgr.setColValue( colname, nRow, v );
            CBData.CustosAgr.setColValue( colname, nRow, v );
        }
        if(colname.equals("activ_d")) {
            CBData.VendasAgr.setColValue( colname, nRow, v );
            CBData.SubsidAgr.setColValue( colname, nRow, v );
            CBData.CustosAgr.setColValue( colname, nRow, v );

            String activ = CTabelas.ActivAgro.lookup( 1, v, 0 );
            if(!activ.equals(getColValue("activ",nRow)))
            {
                // Column 2 of ActivAgro holds the unit for the activity; it is stored before the
                // activ code is updated.
                String unid = CTabelas.ActivAgro.lookup(0,activ,2);
                setColValue("unidade",nRow,unid);
                updateValue("activ",nRow, activ );
            }
        }
        if(colname.equals("qual_c")) {
            // The linked tables keep certification under the name "qual", not "qual_c".
            CBData.VendasAgr.setColValue( "qual", nRow, v );
            CBData.SubsidAgr.setColValue( "qual", nRow, v );
            CBData.CustosAgr.setColValue( "qual", nRow, v );
        }
        if(colname.equals("tipo_d")) {
            String tipo = CTabelas.TipoExp.lookup(1, v, 0 );
            setColValue("tipo",nRow,tipo);
        }
        numerar();
        analisar();
        CBData.RentAgr.getQuantidadesVendidas();
    }


    /**
     * Creates the error group when none is passed, so callers can collect several tables into one
     * group. An empty table yields a single "Lista vazia" message.
     */
    CHValid_Grp validar( CHValid_Grp err_list, String err_text )
    {
        if(err_list==null) err_list=new CHValid_Grp(this,err_text);
        if( !isEmpty() ){
            // Each array has span + 2 entries: index 0 is the pre-operation column, 1 to span the
            // yearly pairs and span + 1 the Ano Cruzeiro column.
            int[] ai =getVarIndex(span,"area_cab_");
            int[] qi =getVarIndex(span,"quant_");
            int n=getColIndex("n_estab");
            int s=getColIndex("sector");
            int a=getColIndex("activ");
            int qp = getColIndex("qual_p");
            int dp=getColIndex("destino_p");
            int qc = getColIndex("qual_c");
            int dc=getColIndex("destino_c");
            for(int i=0; i<dados.size(); i++) {
                if( isRowEmpty(i) ) continue;
                String[] row = dados.elementAt(i);
                for(int jj=0;jj!=row.length;jj++) System.out.println(cols[jj].col_tag+"\t"+row[jj]);
                // 'R' marks required columns by model index: 1, 3, 5 and 7, the location, sector,
                // activity and tipologia columns.
                StringBuffer mask = new StringBuffer("-R-R-R-R-----------------------------------------------");
                // qual_c becomes required only when CTabelaF1.wantQual accepts this location and
                // sector against Animais.
                if( CTabelaF1.wantQual(row[n],row[s],CBData.Animais ) )  mask.setCharAt(qc,'R');
                TabError[] e = isIncompletAll(i,mask.toString());
                for(int ii=0; e!=null && ii<e.length; ii++)
                    err_list.add_msg(new CHValid_Msg(e[ii]));
                // A row with a sector must have a matching Animais row for its location, sector
                // and certification.
                if( row[s].length()>0 && !CTabelaF1.isValidRow(row[n],row[s],row[qc],CBData.Animais,true,false))
                    err_list.add_msg(new CHValid_Msg(new TabError(i,n,this),
                                                     "Linha %L: Não existe uma linha correspondente em Efectivos Animais"));
                // Unit "cab" means the area column holds head counts, so the quantity may stay
                // empty.
                String uni = CTabelas.ActivAgro.lookup(0,row[a],2); // unidade; porque, para cabeças, não é necessario a quantidade
                for(int j=0;j<1+span+1; j++){
                    // A fully empty pair is an error only at the ends: pre-operation when qual_p
                    // or destino_p is filled, cruzeiro when destino_c is filled. Empty yearly
                    // pairs are allowed.
                    if( row[ai[j]].length()==0 && row[qi[j]].length()==0 ){
                        if( j==0 ){
                            if( row[qp].length()!=0 || row[dp].length()!=0 )
                                err_list.add_msg(new CHValid_Msg(
                                                     new TabError(i,ai[j],"Área ou Cabeças / Quantidade Pré-Operação")));
                        }else
                            if( j==1+span ){
                                if( row[dc].length()!=0 )
                                    err_list.add_msg(new CHValid_Msg(
                                                         new TabError(i,ai[j],"Área ou Cabeças / Quantidade Ano Cruzeiro")));
                            }
                    }else{
                        // A half-filled pair reports its empty side. Example: area "5" with no
                        // quantity fails for unit "t" but passes for "cab".
                        if( row[ai[j]].length()==0 )
                            err_list.add_msg(new CHValid_Msg(
                                                 new TabError(i,ai[j],this)));
                        if( row[qi[j]].length()==0 && !uni.equals("cab") )
                            err_list.add_msg(new CHValid_Msg(
                                                 new TabError(i,qi[j],this)));
                    }
                }
            }
        }else err_list.add_msg(new CHValid_Msg("Produção","Lista vazia"));
        return err_list;
    }
}
