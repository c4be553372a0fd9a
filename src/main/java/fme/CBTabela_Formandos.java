package fme;

import javax.swing.JComboBox;

/**
 * Tabela dos Formandos.
 * Procedimentos na manutenção da lista em grelha.
 */
class CBTabela_Formandos extends CBTabela {
    /**
     * Returns the name of the page that owns this table, which is also the key used to find that
     * page in the constructor.
     */
    public String getPagina()     {return pag;}
    JComboBox    cboAccoes = null;
    Frame_Formacao PAG = null;
    String      pag="Formacao";

    /**
     * Construtor por declaração das colunas
     */
    CBTabela_Formandos() {
        tag="Formandos";
        PAG = (Frame_Formacao)fmeFrame.Paginas.getPage(pag);
        // Without its page the table stays unstarted and has no columns or handler.
        if (PAG==null) return;
        started = true;

        // Array positions are the column indexes used by the handler calls below and by the mask
        // in validar. The first line also sets ordCol to 0.
        cols = new CHTabColModel[  7  ];
        cols[ordCol=0] = new CHTabColModel("formando"  , "Formando"             ,true ,false,true ,null           );
        cols[     1  ] = new CHTabColModel("n_accao"   , "Nº da<br>Acção"       ,true ,true ,true ,null           );
        cols[     2  ] = new CHTabColModel("design"    , "Designação da Acção" ,false,false,true ,null           );
        cols[     3  ] = new CHTabColModel("nasceu"    , "Data de<br>Nascimento",true ,true ,true , CFLib.VLD_DATA);
        // Gets no handler call, so it has no width or alignment of its own. on_update fills it
        // from the genero_d choice.
        cols[     4  ] = new CHTabColModel("genero"    , null                  ,true ,false,false,null           );
        cols[     5  ] = new CHTabColModel("genero_d"  , "Género"              ,true ,true ,true ,null           );
        cols[     6  ] = new CHTabColModel("n_horas"   , "Nº de<br>horas"      ,true ,true ,true , CFLib.VLD_INT );
        
        /**
         * Inicializa a tabela
         */
        init_dados(16);
        init_handler(PAG.getJTable_Formandos());
        PAG.getJTable_Formandos().tab=this;
        PAG.getJTable_Formandos().addKeyListener(new TableKeyListener(this));
        handler.width=PAG.getJScrollPane_Formandos().getWidth()-21; // para descontar a largura da barra vertical

        /**
         * Define alinhamento de colunas e largura dos headers e células 
         */
        handler.set_col_text  (      0, 0.10,"C");
        cboAccoes = handler.set_col_comboD(1, 0.10,"C",CTabelas.Formacao, 1, 200);
        handler.set_col_text  (      2, 0.35,null);
        handler.set_col_text  (      3, 0.15,null);
        handler.set_col_comboS(      5, 0.15,null, CTabelas.Genero   , 1, 0  );
        handler.set_col_text  (      6, 0.15,"R");
    }

    /**
     * Processamento do evento da alteração do valor numa célula
     */
        @Override
    void on_update(String colname,int nRow,String v,String x) {
        if (colname.equals("n_accao")) {
            // Each change of action number refills the design column from CTabelas.Formacao.
            String design = CTabelas.Formacao.lookup(0,v,1);
            setColValue("design",nRow,design);
        }
        if (colname.equals("genero_d")) {
            String genero = CTabelas.Genero.lookup(1,v,0);
            setColValue("genero",nRow,genero);
        }
        // Runs after every cell change, not only after changes to the two columns above.
        numerar();
    }
    
    /**
     * Validação da tabela completa
     */
    CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
        // cria a lista de erros se não vier nenhuma
        if (err_list==null) err_list = new CHValid_Grp(this,err_text);
        // One character per column in the order of cols, so its length must stay 7. 'R' is at
        // n_accao, nasceu, genero_d and n_horas.
        String mask="-R-R-RR";

        // valida todas as celulas e regista erros
        for(int i=0;i<dados.size();i++) {
            // A null result means the row has nothing to report.
            TabError e[]=isIncompletAll(i,mask);
            for(int ii=0;e!=null && ii<e.length;ii++) {
                err_list.add_msg(new CHValid_Msg(e[ii]));
            }
        }
        return err_list;
    }
}
