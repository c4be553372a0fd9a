/*
 * Backs a profitability table whose rows come from a template table (tab) and whose columns are a
 * pre-operation value, up to nineteen numbered years and a cruise-year value. The constructor
 * copies each template row's code and label, marks rows as read-only or auto-calculated, and
 * builds the columns through on_update_limites. Edits trigger autocalc and renumbering.
 * on_update_rentab and getQuantidadesVendidas write computed values into the rows from outside.
 * When ja is true, the headers show situation and year ordinals instead of calendar years.
 */
package fme;

class CBTabela_RentAgr extends CBTabela
{
    @Override
	public String getPagina ()
    {
    	return pag;
    }
    
    Frame_RentAgr2 PAG = null;
    CTabela tab = null;
    boolean ja = false;
    String pag = null;
    int var = -1;

    /**
     * Registers itself on the page as CBData_RentAgr and as the table's owner before building
     * columns. A missing page leaves started false.
     */
    CBTabela_RentAgr (String pag, String tag, CTabela tab, boolean ja)
    {
        this.tag = tag;
        this.pag = pag;
        this.tab = tab;
        this.ja = ja;
        PAG = (Frame_RentAgr2) fmeFrame.Paginas.getPage (pag);

        if (PAG == null) {
            return;
        }

        PAG.CBData_RentAgr = this;        
        started = true;
        PAG.getJTable_RentAgr ().tab = this;
        PAG.getJTable_RentAgr ().addKeyListener (new TableKeyListener (this));

        int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
        // The span is fixed at 20 years from the first valid application year, so var becomes 19.
        int anoC = anoB + 20 - 1;

        on_update_limites (anoB, anoC);
        init_dados (tab.data_table.size ());
        ((CHTabQuadro) handler).start_rows ();

        keyCol = 0;
        // Template row layout: [0] rubrica code, [1] label, [2] "S" when editable, [3] an
        // auto-calculation value, with "*" meaning none.
        for (int i = 0; i < df_nlines; i++)
        {
            String[] row = tab.data_table.elementAt (i);
            dados.elementAt (i)[0] = row [0]; 
            dados.elementAt (i)[1] = row [1]; 

            if (!row [2].equals ("S"))
                ((CHTabQuadro) handler).row_editable [i] = false;
            if (!row [3].equals ("*"))
                ((CHTabQuadro) handler).row_autocalc [i] = row [3];
        }

        PAG.setComponentSize (df_nlines, 21);
    }

    /**
     * Always builds 24 columns. For var = 19: rubrica, rubrica_d and ano_p, then ano_1 to ano_19
     * (indices 3 to 21), ano_c at 22, and n_ordem at 23. A shorter span would fill the remaining
     * year slots with extra hidden ano_n columns, so n_ordem stays at index 23.
     */
    void on_update_limites (int anoB, int anoC)
    {
        if (!started)
            return;

        var = anoC - anoB;

        cols = new CHTabColModel [24];

        cols [0] = new CHTabColModel ("rubrica", null, true, false, false, null);
        cols [1] = new CHTabColModel ("rubrica_d", "Rubricas", false, false, true, null);
        cols [2] = new CHTabColModel ("ano_p", (ja) ? "Situação<br>Inicial" : "Pré<br>Operação", true, true, true, CFLib.VLD_VALOR_S);

        int c = 3;
        int n = 1;

        int ano;
        for (ano = anoB; ano < anoC; ano++)
        {
            cols [c++] = new CHTabColModel ("ano_" + n, (ja) ? n + "ºAno" : Integer.toString (ano), true, true, true, CFLib.VLD_VALOR_S);
            n++;
        }

        // ano_c takes the next ordinal, so with ja and a 20-year span its header is "20ºAno".
        cols [c++] = new CHTabColModel ("ano_c", (ja) ? n + "ºAno" : "Ano<br>Cruzeiro", true, true, true, CFLib.VLD_VALOR_S);
        ano++;

        for (; ano < anoB + 20; ano++)
        {
            cols [c++] = new CHTabColModel ("ano_" + n, null, false, true, false, null);
            n++;
        }

        ordCol = c;
        cols [c++] = new CHTabColModel ("n_ordem", null, true, false, false, null);

        init_handler (new CHTabQuadro (), PAG.getJTable_RentAgr ());
        PAG.setComponentSize (df_nlines, 1 + anoC - anoB + 1);

        handler.width = PAG.getJScrollPane_RentAgr ().getWidth ();

        // Widens the visible columns to fill the space left by hidden ones. It assumes 21 visible
        // value columns; with 1 + 19 + 1 = 21 the factor is 1 / (1 − 0) = 1.
        double fix = 1 / (1 - 0.0422 * (21 - (1 + anoC - anoB + 1)));
        handler.set_col_text (1, fix * 0.1138, null);
        handler.set_col_text (2, fix * 0.0422, "R");

        c = 3;
        for (ano = anoB; ano <= anoC; ano++)
            handler.set_col_text (c++, fix * 0.0422, "R");
    
        cols [0].disable_row_calc = true;
        cols [1].disable_row_calc = true;

        // Index 23 is the n_ordem column set above, which is excluded from row calculations like
        // the code and label columns.
        c = 23;
        cols [c++].disable_row_calc = true;

        if (df_nlines == 0)
            return;

        ((CHTabQuadro) handler).start_rows ();
        
        for (int k = 0; k < df_nlines; k++)
        {
            String[] row = tab.data_table.elementAt (k);

            if (!row [2].equals ("S"))
                ((CHTabQuadro) handler).row_editable [k] = false;
            if (!row [3].equals ("*"))
                ((CHTabQuadro) handler).row_autocalc [k] = row [3];
        }
    }

    @Override
    void on_update (String colname, int nRow, String v, String x)
    {
        autocalc ();
        numerar ();
    }

    /**
     * Writes 1 + var + 1 values, starting at ano_p, into the first row whose code equals rub. With
     * var = 19 that is 21 values (ano_p, ano_1 to ano_19, ano_c), so val must hold at least that
     * many. An unknown rub changes nothing and skips autocalc.
     */
    void on_update_rentab (String rub, double[] val)
    {
        int r = getColIndex ("rubrica");
        int d = getColIndex ("ano_p");

        for (int i = 0; i < dados.size (); i++)
        {
            String[] row = dados.elementAt (i);
            if (row [r].equals (rub))
            {
                for (int j = 0; j < 1 + var + 1; j++)
                    dados.elementAt (i) [j + d] = _lib.to_string (val [j]);
                autocalc ();
                return;
            }
        }
    }
    
    /**
     * Sums price × quantity over every ProdAgr row, one total per period: quant_p, quant_1 to
     * quant_19 and quant_c. It writes these totals into row 0 of the matching ano_p, ano_1 to
     * ano_19 and ano_c columns. Each product is wrapped in its own try, so a failing read leaves
     * that term out of the total. Nothing is written until the columns exist.
     */
    public void getQuantidadesVendidas() {
    	
    	double preco = 0;
    	double valor_vendas_pre = 0;
        double valor_vendas_2010 = 0;
        double valor_vendas_2011 = 0;
    	double valor_vendas_2012 = 0;
    	double valor_vendas_2013 = 0;
    	double valor_vendas_2014 = 0;
    	double valor_vendas_2015 = 0;
    	double valor_vendas_2016 = 0;
    	double valor_vendas_2017 = 0;
    	double valor_vendas_2018 = 0;
    	double valor_vendas_2019 = 0;
    	double valor_vendas_2020 = 0;
    	double valor_vendas_2021 = 0;
    	double valor_vendas_2022 = 0;
    	double valor_vendas_2023 = 0;
    	double valor_vendas_2024 = 0;
    	double valor_vendas_2025 = 0;
    	double valor_vendas_2026 = 0;
    	double valor_vendas_2027 = 0;
    	double valor_vendas_2028 = 0;
    	double valor_vendas_cruz = 0;
    	
		for (int i = 0; i != CBData.ProdAgr.dados.size(); i++) {
			
			try {
				preco = _lib.to_double(CBData.ProdAgr.getColValue("preco", i));
	
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_pre += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_p", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2010 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_1", i));
	        } catch (Exception e) {}
	        
	        try {
	        	valor_vendas_2011 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_2", i));
	        } catch (Exception e) {}
	        
	        try {
	        	valor_vendas_2012 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_3", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2013 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_4", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2014 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_5", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2015 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_6", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2016 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_7", i));
	        } catch (Exception e) {}
	        
	        try {
	        	valor_vendas_2017 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_8", i));
	        } catch (Exception e) {}
	        
	        try {
	        	valor_vendas_2018 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_9", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2019 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_10", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2020 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_11", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2021 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_12", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2022 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_13", i));
	        } catch (Exception e) {}
	        
	        try {
	        	valor_vendas_2023 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_14", i));
	        } catch (Exception e) {}
	        
	        try {
	        	valor_vendas_2024 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_15", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2025 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_16", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2026 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_17", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2027 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_18", i));
	        } catch (Exception e) {}
	
	        try {
	        	valor_vendas_2028 += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_19", i));
	        } catch (Exception e) {}
	        
	        try {
	        	valor_vendas_cruz += preco * _lib.to_double(CBData.ProdAgr.getColValue("quant_c", i));
	        } catch (Exception e) {}
	    	
		}
    	
    	if (cols !=null) {
    	setColValue("ano_p", 0, valor_vendas_pre + "");
    	setColValue("ano_1", 0, valor_vendas_2010 + "");
    	setColValue("ano_2", 0, valor_vendas_2011 + "");
    	setColValue("ano_3", 0, valor_vendas_2012 + "");
    	setColValue("ano_4", 0, valor_vendas_2013 + "");
    	setColValue("ano_5", 0, valor_vendas_2014 + "");
        setColValue("ano_6", 0, valor_vendas_2015 + "");
        setColValue("ano_7", 0, valor_vendas_2016 + "");
        setColValue("ano_8", 0, valor_vendas_2017 + "");
        setColValue("ano_9", 0, valor_vendas_2018 + "");
        setColValue("ano_10", 0, valor_vendas_2019 + "");
        setColValue("ano_11", 0, valor_vendas_2020 + "");
        setColValue("ano_12", 0, valor_vendas_2021 + "");
        setColValue("ano_13", 0, valor_vendas_2022 + "");
    	setColValue("ano_14", 0, valor_vendas_2023 + "");
    	setColValue("ano_15", 0, valor_vendas_2024 + "");
        setColValue("ano_16", 0, valor_vendas_2025 + "");
        setColValue("ano_17", 0, valor_vendas_2026 + "");
        setColValue("ano_18", 0, valor_vendas_2027 + "");
        setColValue("ano_19", 0, valor_vendas_2028 + "");
        setColValue("ano_c", 0, valor_vendas_cruz + "");
    	}

    }
    
    /**
     * Creates the group when the caller passes null and adds no messages of its own.
     */
    CHValid_Grp validar (CHValid_Grp err_list, String err_text)
    {
        if (err_list == null)
            err_list = new CHValid_Grp (this, err_text);

        return err_list;
    }
}
