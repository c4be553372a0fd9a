/*
 * Manages the agricultural investment table: it defines its columns and editors, keeps derived
 * columns in step with edited ones, and validates each row. The constructor links the table widget
 * to this object and builds the columns; on_update_colunas rebuilds them whenever the VAT mode
 * changes. Each edit goes through on_update, which fills hidden code columns from the visible
 * combo text, recomputes montante through refresh_row, renumbers rows and asks CBData to recompute
 * project totals. validar later checks required cells, the dates against the project period,
 * polygon format, and eligible versus invested amounts.
 */
package fme;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

class CBTabela_QInvAgr extends CBTabela
{
    @Override
	public String getPagina ()
    {
    	return pag;
    }
    
    JComboBox cboEstabs = null;
    Frame_QInvAgr PAG = null;
    CBTabela geo = null;
    String pag = "QInvAgr";
    boolean iva = false;
    
    CBTabela_QInvAgr (CBTabela geo)
    {
        tag = "QInvAgr";
        // The page comes from the global page registry; when it is absent, started stays false and
        // on_update_colunas does nothing.
        PAG = (Frame_QInvAgr) fmeFrame.Paginas.getPage (pag);
        this.geo = geo;
        
        if (PAG == null) {
            return;
        }

        started = true;
        PAG.getJTable_QInvAgr ().tab = this;
        PAG.getJTable_QInvAgr ().setName (tag);
        PAG.getJTable_QInvAgr ().addKeyListener (new TableKeyListener (this));

        on_update_colunas ();
        init_dados (14);
    }
    
    /**
     * Stores the VAT mode before rebuilding, because the sem_iva header and the taxa_iva and
     * montante columns depend on it.
     */
    void on_update_colunas (boolean iva)
    {
        this.iva = iva;
        on_update_colunas ();        
    }
    
    void on_update_colunas ()
    {
        if (!started)
            return;

        // Twenty columns in total; the hidden code columns (rubinv, aplic, escalao, geo, unidade)
        // sit beside the visible text columns that on_update translates into them.
        cols = new CHTabColModel [20];
        
        ordCol = 0;       
        cols [0] = new CHTabColModel ("n_ordem", "Nº no<br>Dossier", true, false, true, null);
        cols [1] = new CHTabColModel ("design", "Designação", true, true, true, null);
        cols [2] = new CHTabColModel ("rubinv", null, true, false, false, null);
        cols [3] = new CHTabColModel ("rubinv_d", "Rubrica de<br>Investimento", true, true, true, null);
        cols [4] = new CHTabColModel ("aplic", null, true, false, false, null);
        cols [5] = new CHTabColModel ("aplic_d", "Tipo de<br>Investi\u00ad<br>mento", true, true, false, null);
        cols [6] = new CHTabColModel ("sem_iva", iva ? "Investimento<br>sem IVA" : "Investimento<br>Total", true, true, true, CFLib.VLD_VALOR_0);
        cols [7] = new CHTabColModel ("escalao", null, true, true, false, null);
        cols [8] = new CHTabColModel ("taxa_iva", "Taxa<br>IVA", 2, true, iva, null);
        cols [9] = new CHTabColModel ("montante",  "Investimento<br>com IVA elegível", 2, false, iva, CFLib.VLD_VALOR_0);
        cols [10] = new CHTabColModel ("elegivel", "Investimento<br>Elegível", true, true, true, CFLib.VLD_VALOR_0);
        cols [11] = new CHTabColModel ("residual", "Valor<br>Residual", true, true, true, CFLib.VLD_VALOR_0);
        cols [12] = new CHTabColModel ("n_estab", "Nº do<br>Local", true, true, true, null);
        cols [13] = new CHTabColModel ("poligono", "Nº de<br>Polígono", true, true, false, null);
        cols [14] = new CHTabColModel ("geo", "GEO", true, false, false, null);
        cols [15] = new CHTabColModel ("geo_dir", "Cartografia [GEO]", true, true, false, null);
        cols [16] = new CHTabColModel ("unidade", null, true, true, false, null);
        cols [17] = new CHTabColModel ("unidade_d", "Unidade", true, true, true, null);
        cols [18] = new CHTabColModel ("quantidade", "Quant.", true, true, true, CFLib.VLD_VALOR);
        cols [19] = new CHTabColModel ("calendario", "Realização<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);

        init_handler (PAG.getJTable_QInvAgr ());
        // Widths passed to set_col_* are fractions of this width, which is the scroll pane width
        // less 21.
        handler.width = PAG.getJScrollPane_QInvAgr().getWidth ()-21;
        handler.set_col_text (0,1*0.075, "C"); 
        handler.set_col_text (1,1*0.25, null);
        handler.set_col_comboS (3,7*0.04, null, CTabelas.DespAgr, 1, 680);
        handler.set_col_comboF (5,1*0.10, null, CTabelas.GenEsp, 1, 0);
        handler.set_col_text (6,2*0.075, "R");
        // The VAT rate combo and the with-VAT amount get editors only in VAT mode.
        if (iva)
        {
            handler.set_col_comboS (8,1*0.075, "C", CTabelas.Iva, 1, 0);
            handler.set_col_text (9,2*0.075, "R");
        }
        handler.set_col_text (10,2*0.075, "R");
        handler.set_col_text (11,2*0.075, "R");
        // The local-number combo is kept in cboEstabs so it stays reachable after the handler is
        // set up.
        cboEstabs = handler.set_col_comboD (12,1*0.075, "C", CTabelas.EstabAgr, 0, 200);
        handler.set_col_text (13,1*0.18, null);
        if (PAG.geo)
            handler.set_col_check (14,1*0.07);
        handler.set_col_comboS (17,1*0.14, null, CTabelas.UniExp, 1, 120);          
        handler.set_col_text (18,1*0.12, "R");
        handler.set_col_text (19,1*0.10, "C");

        // When the project data already exists, rebuilding the columns also recomputes montante
        // for every row and the project totals, so they follow the new VAT mode.
        if (CBData.QInvAgr == null)
            return;
        
        for (int i = 0; i < dados.size (); i++)
            refresh_row (i);
        CBData.calc_dados_proj_agr ();
    }
    
    /**
     * Computes the montante column from sem_iva. Without VAT it is a plain copy. With VAT it is
     * blank until an escalao is chosen, and otherwise it is sem_iva × (1 + rate × (1 − pro-rata)).
     * Example: sem_iva 1000 with a rate value of 0.23 gives 1230; if regime_iva is "2" and
     * pro_rata is 40, rata becomes 0.4 and the result is 1000 × (1 + 0.23 × 0.6) = 1138.
     */
    void refresh_row (int nRow)
    {
        String montante = getColValue ("sem_iva", nRow);
        if (iva)
        {
            String escalao = getColValue ("escalao", nRow);
            if (escalao.length () == 0)
                montante = "";
            else if (montante.length () != 0)
            {
                // Column 2 of the Iva table must hold a number for every escalao, because it goes
                // straight into Double.parseDouble.
                String taxa_iva = CTabelas.Iva.lookup (0, escalao, 2);
                double valor = Double.parseDouble (montante);
                double taxa = Double.parseDouble (taxa_iva);
                double rata = 0;

                if (CBData.Promotor.getByName ("regime_iva").v.equals ("2"))
                    rata = CBData.Promotor.getByName ("pro_rata").valueAsDouble () / 100;
                montante = _lib.to_number (valor * (1 + taxa*(1 - rata)));
            }
        }
        
        setColValue ("montante", nRow, montante);
    }
    
    /**
     * Prepares the Tipo de Investimento combo for a row. The GenEspF1 filter is cleared only when
     * the row's rubrica is flagged "M" in column 2 of DespAgr. A missing or other rubrica clears
     * the combo contents instead. The combo is then filled with the row's current aplic.
     */
    void _filter_populate_aplic (SteppedComboBox cboFiltered, int row)
    {
        String rubinv = getColValue ("rubinv", row);
        String aplic  = getColValue ("aplic",  row);
        if (rubinv.length () != 0)
        {
            if (CTabelas.DespAgr.lookup (0, rubinv, 2).equals ("M"))
                CTabelas.GenEspF1.clear_filter ();
            else
                CTabelas.GenEspF1.clear_combo ();
        }
        else
            CTabelas.GenEspF1.clear_combo ();
        
        CTabelas.GenEspF1._populateComboBox (cboFiltered, aplic);
    }
    
    /**
     * After a row is deleted, project totals are recomputed so they no longer count it.
     */
    @Override
    boolean on_del_row ()
    {
        if (!super.on_del_row ())
            return false;
        
        analisar ();
        CBData.calc_dados_proj_agr ();
        
        return true;
    }

    @Override
    boolean on_copy_row ()
    {
        if (!super.on_copy_row ())
            return false;
        
        CBData.calc_dados_proj_agr ();
        
        return true;
    }
    
    void analisar ()
    {
        String construcoes = "";
        String electrific = "";
        String barragens = "";
        
        int c = getColIndex ("rubinv");
        for (int i = 0; i < dados.size (); i++)
        {
            String[] row = dados.elementAt (i);
            if (row [c].length () > 0)
            {
                int cod = Integer.parseInt (row [c]);
                if (cod == 95)
                    electrific = "1";
                if (cod >= 100 && cod < 120)
                    barragens = "1";
                if (cod == 120)
                    barragens = "1";
                if (cod >= 130 && cod < 160)
                    barragens = "1";
                if (cod >= 250 && cod < 330)
                    construcoes = "1";
            }
        }
    }
    
    @Override
    void on_update (String colname, int nRow, String v, String x)
    {
        super.on_update (colname, nRow, v, x);
        
        // Turns the chosen rubrica text into its code. aplic_d is reset only when the code
        // actually changes, since the allowed investment types depend on the rubrica.
        if (colname.equals ("rubinv_d"))
        {
            String rubinv = CTabelas.DespAgr.lookup (1, v, 0);
            if (!rubinv.equals (getColValue ("rubinv", nRow)))
            {
                setColValue ("rubinv", nRow, rubinv);
                updateValue ("aplic_d", nRow, "");
            }
        }
        if (colname.equals ("aplic_d"))
        {
            String aplic = CTabelas.GenEsp.lookup (1, v, 0);
            setColValue ("aplic", nRow, aplic);
        }
        
        if (colname.equals ("sem_iva"))
            refresh_row (nRow);
        // escalao and taxa_iva are two views of the same Iva table row. Each one sets the other
        // and then recomputes montante.
        if (colname.equals ("escalao"))
        {
            String taxa_iva = CTabelas.Iva.lookup (0, v, 1);
            setColValue ("taxa_iva", nRow, taxa_iva);
            refresh_row (nRow);
        }
        if (colname.equals ("taxa_iva"))
        {
            String escalao = CTabelas.Iva.lookup (1, v, 0);
            setColValue ("escalao", nRow, escalao);
            refresh_row (nRow);
        }

        if (colname.equals ("unidade_d"))
        {
            String unidade = CTabelas.UniExp.lookup (1, v, 0);
            setColValue ("unidade", nRow, unidade);
        }
        
        // The hidden geo flag is "1" exactly when cartography text is present.
        if (colname.equals ("geo_dir"))
            setColValue ("geo", nRow, v.length () == 0 ? "" : "1");

        // Renumbering and recomputing totals run after every column change, whichever column was
        // edited.
        numerar ();
        
        analisar ();
        CBData.calc_dados_proj_agr ();
    }
    
    /**
     * Reuses the caller's error group or creates one labelled err_text. An empty table produces a
     * single "Lista vazia" message.
     */
    CHValid_Grp validar (CHValid_Grp err_list, String err_text)
    {
        if (err_list == null)
            err_list = new CHValid_Grp (this, err_text);
        if (!isEmpty ())
        {
            TabError [] e;
            Calendar cal = Calendar.getInstance ();
            int r = getColIndex ("rubinv");
            int p = getColIndex ("poligono");
            int c = getColIndex ("calendario");
            int v = getColIndex ("elegivel");
            int m = getColIndex ("montante");
            Date data_inicio = CFType_Data.parse_date (CBData.ProjAgr.getByName ("data_inicio").v);
            Date data_fim = CFType_Data.parse_date (CBData.ProjAgr.getByName ("data_fim").v);
            for (int i = 0; i < dados.size (); i++)
            {
                if (isRowEmpty (i))
                    continue;
                
                String[] row = dados.elementAt (i);
                
                // One mask character per column, twenty in all. Here 'R' sits at design, rubinv_d,
                // n_estab, unidade_d, quantidade and calendario. isIncompletAll uses the mask to
                // report incomplete cells.
                StringBuffer mask = new StringBuffer ("-R-R--------R----RRR");
                
                // When a rubrica is set and is not flagged "M", the aplic_d position is marked 'N'
                // instead of '-'.
                if (row[r].length () > 0 && !CTabelas.DespAgr.lookup (0, row [r], 2).equals ("M"))
                    mask.setCharAt (getColIndex ("aplic_d"), 'N');
                
                e = isIncompletAll (i, mask.toString ());
                for (int ii = 0; e != null && ii < e.length; ii++)
                    err_list.add_msg (new CHValid_Msg (e [ii]));
                
                // Only a full yyyy-mm value is checked. dt_qi is the first day of that month and
                // dt_qf its last day, found by adding one month and subtracting one day. The month
                // passes as long as it overlaps the project's start–end period, and a missing
                // project date skips that side of the check.
                if (row [c].length () == 7)
                {
                    Date dt_qi = CFType_Data.parse_date (row [c] + "-01");
                    cal.setTime (dt_qi);
                    cal.add (Calendar.MONTH, 1);
                    cal.add (Calendar.DATE, -1);
                    Date dt_qf = cal.getTime ();
                    if (data_inicio != null && dt_qf.before (data_inicio))
                        err_list.add_msg (new CHValid_Msg (new TabError (i, c, this), "Linha %L: Ano-mês de Realização anterior à Data de Início do Investimento"));
                    if (data_fim != null && dt_qi.after (data_fim))
                        err_list.add_msg (new CHValid_Msg (new TabError (i, c, this), "Linha %L: Ano-mês de Realização posterior à Data de Fim do Investimento"));
                }
                // An empty polygon is accepted. Otherwise it must be exactly 13 digits, or 13
                // digits followed by "-" and 3 digits.
                if (row [p].length () > 0 && !row [p].matches ("\\d{13}") && !row [p].matches ("\\d{13}-\\d{3}"))
                    err_list.add_msg (new CHValid_Msg (new TabError (i, p, this), "Linha %L: %T - Deve ter 13 dígitos ou 13 dígitos - (traço) 3 dígitos"));

                double eleg = _lib.to_double (row [v]);
                double inv  = _lib.to_double (row [m]);
                // Compares the rounded values, so small floating-point differences do not trigger
                // the error. montante equals sem_iva when VAT mode is off.
                if (_lib.round (eleg) > _lib.round (inv))
                    err_list.add_msg (new CHValid_Msg (new TabError (i, v, this), "Linha %L: o Elegível não pode ser superior ao Investimento"));
            }
        }
        else
            err_list.add_msg (new CHValid_Msg ("quadro", "Lista vazia"));
        
        return err_list;
    }
}
