package fme;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Tabela das Candidaturas para o Grupo.
 * Procedimentos na manutenção da lista em grelha.
 */
@SuppressWarnings("serial") 
class CBTabela_Grupo extends CBTabela {
    /**
     * The rule kept by every row operation below is that fmeMain.totais holds one element per
     * table row, at the same index as that row.
     */
    public String getPagina() {return pag;}
    Frame_Grupo PAG = null;
    String      pag="Grupo";
    boolean     dirty = false;

    /**
     * Construtor por declaração das colunas
     */
    CBTabela_Grupo() {
        tag="Lista";
        PAG = (Frame_Grupo)fmeFrame.Paginas.getPage(pag);
        if (PAG==null) return;
        started = true;
                    // Tag               ,Label
        cols = new CHTabColModel[  6 ];
        cols[   0  ] = new CHTabColModel("nif"       ,null                                    ,true ,true ,false,null           );
        cols[   1  ] = new CHTabColModel("promotor"  ,"Promotor"                                    ,true ,false,true ,null           );
        cols[   2  ] = new CHTabColModel("componente",null                                    ,true ,true ,false,null           );
        cols[   3  ] = new CHTabColModel("componente_d","Componentes"                            ,false,false,true ,null           );
        cols[   4  ] = new CHTabColModel("entrada"   ,null                                    ,true ,true ,false,null           );
        cols[   5  ] = new CHTabColModel("valido"    ,"Válido"                                   ,true ,false,true ,null           );

        /**
         * Inicializa a tabela
         */
        init();
        init_handler(PAG.getJTable_Grupo());
        PAG.getJTable_Grupo().tab=this;
        PAG.getJTable_Grupo().addKeyListener(new TableKeyListener(this));
        handler.width=PAG.getJScrollPane_Grupo().getWidth()-21; // para descontar a largura da barra vertical

        /**
         * Define alinhamento de colunas e largura dos headers e células 
         */
        //                       i, w    ,align
        handler.set_col_text(     1, 0.60,null);
        handler.set_col_text(     3, 0.30,null);
        handler.set_col_check(    5, 0.10);
    }

    /**
     * Inicializa a tabela
     * (sem dados)
     */
    public void init() {
        // activa botoes e menu
        fmeMain.frame.enable_Grupo(true);

        // Clears the group state. n_grupo -1 and a null entrada mean that no candidature of the
        // list is open.
        fmeMain.totais  = new Vector<>();
        fmeMain.entrada = null;
        fmeMain.n_grupo = -1;
        dirty = false;

        /**
         * inicializa vector para xmlParse
         * O vector de dados é iniciado sem registos
         * pois os dados só são carregados do xml
         */
        init_dados(0);
    }
    
    /**
     * Importa Candidatura de um ficheiro zip para a lista
     * * Prepara a estrutura de ficheiros em dir temporário
     * * Adiciona registo à lista mas não abre ainda
     * 
     */
    boolean on_import_row() {
        boolean done = false;
        File    temp = null;
        // Row count before the add, which is the index the new row will take.
        int n  = handler.j.getRowCount();

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        JFileChooser fc = new JFileChooser();
        try {
            fc.setCurrentDirectory(new File( (new File(".")).getCanonicalPath() ));
            fc.setDialogTitle("Escolha a candidatura que pretende importar");
            fc.addChoosableFileFilter(new OneFileFilter());
            int returnVal = fc.showOpenDialog(fmeMain.frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File source = fc.getSelectedFile();
                if (!source.exists()) {
                    JOptionPane.showMessageDialog(fmeMain.frame, "A candidatura "+source.getName()+" não existe.");
                } else {
                    // cria directoria temporária para extrair opção de importar
                    temp = File.createTempFile("fmt", "");
                    // createTempFile makes a file with a unique name. It is swapped for a
                    // directory of the same name. A failure throws an IOException with no message,
                    // so the dialog shows 'null'.
                    if (!temp.delete()) {
                        throw (new IOException());
                    }
                    if (!temp.mkdir()) {
                        throw (new IOException());
                    }
                    // Extrai a candidatura para o sub-directorio de temp
                    XMLParser.unzip(source, temp);
                    String tempSlash = temp.getCanonicalPath()+File.separator;
                    // valida o formato do ficheiro importado
                    File xml;
                    // The zip must hold candidatura_isolada.xml at its root, or nothing is added.
                    if (!(xml = new File(tempSlash+"candidatura_isolada"+".xml") ).exists()) {
                        JOptionPane.showMessageDialog(fmeMain.frame, "Formato desconhecido.");
                    } else {
                        // obtem nova entrada
                        if(super.on_add_row()) {
                            setColValue( "entrada"  , n, fmeMain.nova_entrada());
                            // carrega candidatura
                            CBData.before_open();
                            CBData.clearCand();
                            // The row, its totais slot and entrada must be set before the renames.
                            // The target file names come from fmeMain.entrada.
                            fmeMain.n_grupo=n;
                            fmeMain.totais.addElement(null);
                            fmeMain.entrada = getColValue("entrada",n);
                            // renomeia ficheiros temporários
                            xml.renameTo(fmeMain.tempFile(fmeMain.entrada+".xml"));
                            File folder;
                            if ( (folder = new File(tempSlash+"candidatura_isolada" 	) ).exists()) folder.renameTo(fmeMain.tempFile(fmeMain.entrada));
                            fmeMain.frame.reconfig(new String[]{CBData.cfg_grupo,CBData.cfg_param});
                            CBData.xml_parser.loadFromTemp(fmeMain.entrada);
                            CBData.after_open();
                            // The imported candidature is saved at once. The state is then reset
                            // to no open candidature.
                            fmeFrame.guarda_cand(false);
                            fmeMain.entrada = null;
                            fmeMain.n_grupo = -1;
                            fmeMain.frame.reconfig(new String[]{CBData.cfg_grupo}); // de volta às páginas da lista
                            dirty = true;
                            done = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,"Erro '"+e.getMessage()+"' ao importar candidatura.");
        }        
 
        // limpa tempdir
        if (temp!=null) {
            // Runs after both success and failure. Cleanup errors are ignored so the cursor and
            // buttons are always restored.
            try {FileUtil.delete(temp);} catch(Exception x) {}
        }

        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();
        return done;
    }

    /**
     * Exporta Candidatura no registo activo
     * * Prepara a estrutura de ficheiros no dir temporário
     * * Cria o ficheiro zip final no dir escolhido pelo user
     * * Limpa o dir temporário
     * 
     */
    boolean on_export_row() {
        boolean done = false;
        int     opt;
        File    temp = null;

        // obtem a linha seleccionada
        int n  = handler.j.getSelectedRow();
        if (n<0) return false;

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        JFileChooser fc = new JFileChooser();
        try {
            fc.setCurrentDirectory(new File( (new File(".")).getCanonicalPath() ));
            fc.setDialogTitle("Dê um nome à candidatura que pretende exportar");
            fc.addChoosableFileFilter(new OneFileFilter());
            int returnVal = fc.showSaveDialog(fmeMain.frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
              File target = fc.getSelectedFile();
              String path = target.getAbsolutePath();
              // The extension is added when the chosen name lacks it.
              String ext  = "."+CBData.isolada;
              if (!path.endsWith(ext)) { 
                  target = new File(path+ext);
              }
              // 0 equals JOptionPane.YES_OPTION, so a new file name goes straight to export.
              // Closing the overwrite dialog returns -1, and then nothing is written.
              opt=0;
              if (target.exists()) {
                  Object[] yes_no = { "   Sim   ", "   Não   " };
                  opt = JOptionPane.showOptionDialog(fmeMain.frame, "Já existe um ficheiro com esse nome.\nDeseja sobrepôr?",
                          "Exportar",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                          null, yes_no, yes_no[1]);
              }
              if (opt==JOptionPane.YES_OPTION) {
                  // cria directoria temporária p/ preparar estrutura de ficheiros
                  temp = File.createTempFile( "fmt", "" ); 
                  if( !temp.delete() ) throw (new IOException());
                  if( !temp.mkdir()  ) throw (new IOException());
                  // Regista o registo activo e respectiva entrada
                  fmeMain.n_grupo = n;
                  fmeMain.entrada = getColValue("entrada",n);
                  // Copia ficheiros para o sub-directorio de temp
                  String tempSlash=temp.getCanonicalPath()+File.separator;
                  File   xml   =fmeMain.tempFile(fmeMain.entrada+".xml");
                  FileUtil.copy(xml,new File(tempSlash+"candidatura_isolada"+".xml"));
                  File   folder;
                  // The folder of the entry is optional. Only the xml file must exist.
                  if ((folder=fmeMain.tempFile(fmeMain.entrada)).exists()) {FileUtil.copy(folder,new File(tempSlash+"candidatura_isolada"));}
                  // Gera o zip no destino seleccionado pelo user        
                  XMLParser.zip(temp,target);
                  // Repõe a entrada a null e n_grupo a -1
                  fmeMain.entrada = null;
                  fmeMain.n_grupo = -1;
                  done = true;
              }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,"Erro '"+e.getMessage()+"' ao exportar candidatura.");
        }        
 
        // limpa tempdir
        if (temp!=null) {
            try {FileUtil.delete(temp);} catch(Exception x) {}
        }

        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();
        return done;
    }

    /**
     * Edita Candidatura no registo activo
     * * Carrega a candidatura da entrada seleccionada
     * * Activa a página da candidatura
     * * Não é usado o directorio temporário
     * 
     */
    boolean on_edit_row() {
        // obtem a linha seleccionada
        int n  = handler.j.getSelectedRow();
        // Nothing happens when no row is selected.
        if (n<0) return false;

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // carrega candidatura
        CBData.before_open();
        CBData.clearCand();
        fmeMain.n_grupo=n;
        fmeMain.entrada = getColValue("entrada",n);
        fmeMain.frame.reconfig(new String[]{CBData.cfg_grupo,CBData.cfg_param});
        CBData.xml_parser.loadFromTemp(fmeMain.entrada);
        CBData.after_open();

        // sai do edit da lista para o edit da candidatura
        PAG.setCursor(Cursor.getDefaultCursor());
        fmeMain.frame.select_page(CBData.pagina);
        // The list buttons stay off while the candidature is being edited.
        fmeMain.frame.enable_Grupo(false);
        PAG.enable_Grupo();
        
        return true;
    }
    
    /**
     * Copiar registo da tabela e de CBTotal
     */
        @Override
    boolean on_copy_row() {
        // Read before the base copy, which puts the new row at n+1.
        int n = handler.j.getSelectedRow();
        if (!super.on_copy_row()) return false;
        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The new slot gets the same object as row n, not a copy.
        fmeMain.totais.insertElementAt(fmeMain.totais.elementAt(n),n+1);
        // altera entrada do registo recem criado
        String entrada = fmeMain.nova_entrada();
        setColValue("entrada",n+1,entrada);
        // The copy must be validated again, because validar only accepts "1".
        setColValue("valido" ,n+1,"");
        try {
            // copia o ficheiro entrada.xml
            File xml = fmeMain.tempFile(getColValue("entrada",n)+".xml");
            FileUtil.copy(xml,fmeMain.tempFile(getColValue("entrada",n+1)+".xml"));
            // copia o directorio entrada
            File folder;
            if ((folder=fmeMain.tempFile(getColValue("entrada",n))).exists()) {
                FileUtil.copy(folder,fmeMain.tempFile(getColValue("entrada",n+1)));}
        } catch(Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,"Erro '"+e.getMessage()+"' ao copiar candidatura.");
            // a cópia falhou: retira a linha nova e o que dela foi copiado
            fmeMain.delete(entrada+".xml");
            fmeMain.delete(entrada);
            fmeMain.totais.removeElementAt(n+1);
            del_row_at(n+1);
        }
        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();
        dirty=true;
        return true;
    }
    
    /**
     * Subir uma linha na tabela e no CBTotal associado
     */
        @Override
    boolean on_up_row() {
        int n = handler.j.getSelectedRow();
        if (!super.on_up_row()) return false;
        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // troca de entrada para o grupo
        CBGrupo_Total row_1 = fmeMain.totais.elementAt(n-1);
        CBGrupo_Total row_2 = fmeMain.totais.elementAt(  n);
        fmeMain.totais.setElementAt(row_2,n-1);
        fmeMain.totais.setElementAt(row_1,  n);

        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();
        dirty=true;
        return true;
    }
    
    /**
     * Adicionar uma linha na tabela e no CBTotal associado
     */
        @Override
    boolean on_add_row() {
        // Row count before the add, so n is the index of the new row.
        int n  = handler.j.getRowCount();
        if(!super.on_add_row()) return false;
        setColValue( "entrada"  , n, fmeMain.nova_entrada());
        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        CBData.clearCand();
        fmeMain.n_grupo=n;
        // A null slot keeps totais aligned with the rows. It must be filled before
        // xmlPrintInternal runs for this row.
        fmeMain.totais.addElement(null);
        fmeMain.entrada = getColValue("entrada",n);
        fmeMain.frame.reconfig(new String[]{CBData.cfg_grupo,CBData.cfg_param});
        PAG.setCursor(Cursor.getDefaultCursor());
        fmeMain.frame.enable_Grupo(false);
        fmeMain.frame.select_page(CBData.pagina); // sai para a página da candidatura
        PAG.enable_Grupo();
        dirty = true;
        return true;
    }
    
    /**
     * Inserir uma linha na tabela e no CBTotal associado
     */
        @Override
    boolean on_ins_row() {
        // The new row takes the selected position n, and so does its totais slot.
        int n  = handler.j.getSelectedRow();
        if (!super.on_ins_row()) return false;
        setColValue( "entrada"  , n, fmeMain.nova_entrada());
        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        CBData.clearCand();
        fmeMain.n_grupo=n;
        fmeMain.totais.insertElementAt(null,n);
        fmeMain.entrada = getColValue("entrada",n);
        fmeMain.frame.reconfig(new String[]{CBData.cfg_grupo,CBData.cfg_param});
        PAG.setCursor(Cursor.getDefaultCursor());
        fmeMain.frame.enable_Grupo(false);
        fmeMain.frame.select_page(CBData.pagina); // sai para a página da candidatura
        PAG.enable_Grupo();
        dirty = true;
        return true;
    }

    /**
     * Apaga uma linha na tabela, remove o CBTotal associado e apaga a entrada em temp
     */
        @Override
    boolean on_del_row() {
        int n = handler.j.getSelectedRow();
        int m = handler.j.getRowCount();
        // Read before the base delete removes the row. No selection or an out-of-range index gives
        // "".
        String entrada = (n<m && n!=-1)?getColValue("entrada",n):"";
        if (!super.on_del_row(true)) return false;
        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        fmeMain.delete(entrada+".xml");
        fmeMain.delete(entrada);
        fmeMain.totais.removeElementAt(n);
        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();
        dirty=true;
        return true;
    }
    
    /**
     * Limpa a lista e apaga as entradas das candidaturas em temp
     */
    @Override
    void clear() {
        // Must run before super.clear, because the entry names are read from the rows it empties.
        for (int i=0;dados!=null && i<dados.size();i++) {
            fmeMain.delete(getColValue("entrada",i)+".xml");
            fmeMain.delete(getColValue("entrada",i));
        }
        super.clear();
    }

    /**
     * Processamento do evento da alteração do valor numa célula
     */
        @Override
    void on_update(String colname,int row,String v,String x) {
        if (colname.equals("componente_d")) {
            String componente=CTabelas.Componentes.lookup(1,v,0);
            // A description not found in CTabelas.Componentes blanks the edited cell and empties
            // the code column.
            if (componente.length()==0) {
                setColValue(colname,row,"");
            }
            setColValue("componente",row,componente);
        }
        if (colname.equals("componente")) {
            String componente_d=CTabelas.Componentes.lookup(0,v,1);
            // The same rule in reverse: an unknown code blanks both columns.
            if (componente_d.length()==0) {
                setColValue(colname,row,"");
            }
            setColValue("componente_d",row,componente_d);
        }
    }
    
    /**
     * Formato do xml na altura de gravar
     */
    String xmlPrintInternal(int row) {
        String xml="";
        xml+="<Totais>\n";
        // Throws if the totais slot of the row is still null.
        xml+=fmeMain.totais.elementAt(row).xmlPrint();
        xml+="</Totais>\n";
        return xml;
    }

    /**
     * Manipula lista de <Totais>
     * cria um objecto para cada Reg e retorna-o na tag <Totais>
     * Assim as linhas ficam consecutivas no vector de linhas do CBTotal
     */
    @Override
    public XMLDataHandler getHandler(String path) {
        // Each Reg opens a new element, and the Totais that follows fills the last one. This keeps
        // totais in row order.
        if (path.endsWith("/Lista/Reg")) {
            fmeMain.totais.addElement( new CBGrupo_Total() );
        }
        if (path.endsWith("/Totais")) {
            return fmeMain.totais.lastElement();
        }
        return null;
    }

    /**
     * Validação da tabela completa
     */
    CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
        if (err_list==null) err_list = new CHValid_Grp(this,err_text);
        // a lista não pode estar vazia
        if (isEmpty()) {
            err_list.add_msg(new CHValid_Msg("grupo", "Lista vazia"));
        }
        // Todas as candidaturas devem ser validadas
        for(int i=0;i<dados.size();i++) {
            String row[] = dados.elementAt(i);
            // Only the value "1" counts as validated. The loop stops at the first other value so
            // the message appears once.
            if (!row[getColIndex("valido")].equals("1")) {
                err_list.add_msg(new CHValid_Msg("grupo","Todas as candidaturas devem ser validadas individualmente."));
                break;
            }
        }
        // Não pode haver componentes repetidos
        if (!isUnique("componente")) {
            err_list.add_msg(new CHValid_Msg("grupo","Existem números de identificação fiscal com componentes repetidos."));
        }
        // calcula min e max
        int min=Integer.MAX_VALUE;
        int max=Integer.MIN_VALUE;
        for (int i=0;i<fmeMain.totais.size();i++) {
            CBGrupo_Total t = fmeMain.totais.elementAt(i);
            if (t.anoInd!=-1 && t.anoInd<min) min=t.anoInd;
            if (t.anoInd!=-1 && t.anoInd>max) max=t.anoInd;
            if (t.anoAgr!=-1 && t.anoAgr<min) min=t.anoAgr;
            if (t.anoAgr!=-1 && t.anoAgr>max) max=t.anoAgr;
        }
        // Index j stands for year min+j. The 20 extra slots carry each series past the last start
        // year. For example, min=10 and max=13 give m=23.
        int     m  = max-min+20;
        double  vc[]=new double[m];
        double  vv[]=new double[m];
        double  vp[]=new double[m];
        double  vg[]=new double[m];
        boolean fileira=false;
        boolean conjunto=false;
        // Obtem vc, vv, vp e vg para verificação
        for(int i=0;i<fmeMain.totais.size();i++) {
            CBGrupo_Total t= fmeMain.totais.elementAt(i);
            if (t.compras_ind!=null) {
                fileira=true;
                // A non-null series needs a set start year and at least one value. The copy of its
                // last value at index length-1 fails otherwise.
                for (int j=0;j<t.compras_ind.length;j++) vc[t.anoInd-min+j]+=t.compras_ind[j];
                // The last value is carried to the end. For example, anoInd=min+1 and
                // compras_ind={5,7} add 5 at index 1 and 7 at indexes 2 to 22.
                for (int k=t.anoInd-min+t.compras_ind.length;k<m;k++) vc[k]+=t.compras_ind[t.compras_ind.length-1];
            }
            if (t.vendas_exp!=null) {
                for (int j=0;j<t.vendas_exp.length;j++) vv[t.anoAgr-min+j]+=t.vendas_exp[j];
                for (int k=t.anoAgr-min+t.vendas_exp.length;k<m;k++) vv[k]+=t.vendas_exp[t.vendas_exp.length-1];
            }
            if (t.paga_serv!=null) {
                for (int j=0;j<t.paga_serv.length;j++) vp[t.anoAgr-min+j]+=t.paga_serv[j];
                for (int k=t.anoAgr-min+t.paga_serv.length;k<m;k++) vp[k]+=t.paga_serv[t.paga_serv.length-1];
            }
            if (t.gestao!=null) {
                conjunto=true;
                for (int j=0;j<t.gestao.length;j++) vg[t.anoAgr-min+j]+=t.gestao[j]; 
                for (int k=t.anoAgr-min+t.gestao.length;k<m;k++) vg[k]+=t.gestao[t.gestao.length-1];
            }
        }
        // verificação
        if (conjunto) {
            for(int j=0;j<m;j++) {
                // Allows a gap of up to 1% of the mean. vp=100 and vg=101 pass (1 is not above
                // 1.005), while vg=102 fails (2 is above 1.01). Only the first failing year is
                // reported.
                if (Math.abs(vp[j]-vg[j])>(Math.abs(vp[j]+vg[j])/2/100)) {
                    err_list.add_msg(new CHValid_Msg("grupo","Os pagamentos de serviços à entidade gestora ["+vp[j]+"] são diferentes"
                                                                                               +" das prestações de serviços à mesma ["+vg[j]+"]"
                                                                                               +" para o ano "+(min+j)+"."));
                    break;
                }
            }
        }
        // Needs at least two rows in CBData.Grupo.
        if (CBData.Grupo.dados.size()<2) {
            err_list.add_msg(new CHValid_Msg("grupo","O pedido de apoio deve ser apresentado por dois ou mais promotores"));
        }
        // Under agrupamento "11F", at least one total must carry compras_ind.
        if (CBData.agrupamento.equals("11F") && !fileira) {
            err_list.add_msg(new CHValid_Msg("grupo","Um dos promotores deve apresentar investimentos na componente 2"));
        }
        return err_list;
    }
}
