/*
 * Binds the fields of the project identification page to named entries and checks them in three
 * validation groups. The constructor looks the page up and, if it is found, registers each field
 * under a name. The validators, the XML hook and the update hook all refer to fields by those
 * names. Date and cruise-year changes go to on_update, which asks CBData to recompute the shared
 * project data.
 */
package fme;

import java.util.Date;

class CBRegisto_ProjInd extends CBRegisto {

    @Override
    public String getPagina() {
        return pag;
    }

    /**
     * Page looked up once in the constructor; it stays null when the page is not registered.
     */
    Frame_ProjInd PAG=null;
    String pag="ProjInd";
    
    CBRegisto_ProjInd() {
        tag="Proj";

        PAG=(Frame_ProjInd)fmeFrame.Paginas.getPage(pag);
        // With no page, the constructor returns before started is set and before any field is
        // added, so getByName finds nothing.
        if (PAG==null) return;

        started=true;

        Campos.add( new CHCampo_Text("designacao",PAG.getJTextField_Designacao(),null) );

        Campos.add( new CHCampo_Combo("tipologia",CTabelas.Tipologia,PAG.getJComboBox_Tipologia(),this) );
        Campos.add( new CHCampo_Combo("natureza",CTabelas.Natureza,PAG.getJComboBox_Natureza(),this) );
        Campos.add( new CHCampo_Combo("sector",CTabelas.Sectores,PAG.getJComboBox_Sector(),this) );

        Campos.add( new CHCampo_Text("data_inicio",PAG.getJTextField_Inicio(),CFLib.VLD_DATA,this) );
        Campos.add( new CHCampo_Text("data_fim",PAG.getJTextField_Fim(),CFLib.VLD_DATA,this) );

        Campos.add( new CHCampo_Text("ano_cruz",PAG.getJTextField_AnoCruzeiro(),CFLib.VLD_ANO,this) );
        Campos.add( new CHCampo_Text("ano_conc",PAG.getJTextField_AnoFimProj(),CFLib.VLD_ANO,this) );

        Campos.add( new CHCampo_Text("investimento",PAG.getJTextField_InvTotal(),CFLib.VLD_VALOR_S) );
        Campos.add( new CHCampo_Text("elegivel",PAG.getJTextField_InvEleg(),CFLib.VLD_VALOR_S) );

        // The two values are given in the same order as the two check boxes added to each option
        // field below.
        String [] opt2={"1","0"};
        CHCampo_Opt tem_iso=new CHCampo_Opt("tem_iso",opt2,this);
        tem_iso.addComponent(PAG.getJCheckBox_TemIso14_Sim());
        tem_iso.addComponent(PAG.getJCheckBox_TemIso14_Nao());
        // The clear box is read as a public field of the page rather than through a getter.
        tem_iso.dummy=PAG.jCheckBox_TemIso14_Clear;
        Campos.add(tem_iso);

        CHCampo_Opt e_coop=new CHCampo_Opt("coop",opt2,this);
        e_coop.addComponent(PAG.getJCheckBox_Coop_Sim());
        e_coop.addComponent(PAG.getJCheckBox_Coop_Nao());
        e_coop.dummy=PAG.jCheckBox_Coop_Clear;
        Campos.add(e_coop);
    }

    @Override
    String on_xml(String tag) {
        // For data_fim the hook yields an extra ano_base element holding CBData.anoInd; each combo
        // tag is decoded against the same table it was built from, and every other tag yields an
        // empty string.
        if (tag.equals("data_fim"))
            return _lib.xml_encode("ano_base", Integer.toString(CBData.anoInd) );
        else if (tag.equals("tipologia"))
            return on_xml_d(tag,CTabelas.Tipologia);
        else if (tag.equals("natureza"))
            return on_xml_d(tag,CTabelas.Natureza);
        else if (tag.equals("sector"))
            return on_xml_d(tag,CTabelas.Sectores);
        return "";
    }

    @Override
    void on_update(String tag) {
        // Only the start date, end date and cruise year trigger a recompute, though other fields
        // were also registered with this as listener.
        if (tag.equals("data_inicio")||tag.equals("data_fim")||tag.equals("ano_cruz"))
            CBData.on_update_proj_ind();
    }


    CHValid_Grp validar_1(CHValid_Grp err_list,String err_text) {
        // Passing an existing group lets a caller gather the messages of several validar_ methods
        // into one list.
        if (err_list==null) err_list = new CHValid_Grp(this,err_text);

        if (getByName("designacao").isEmpty())
                err_list.add_msg(new CHValid_Msg("designacao","Designação - %o"));
        if (getByName("tipologia").isEmpty())
                err_list.add_msg(new CHValid_Msg("tipologia","Tipologia - %o"));
        if (getByName("natureza").isEmpty())
                err_list.add_msg(new CHValid_Msg("natureza","Natureza - %o"));
        if (getByName("sector").isEmpty())
                err_list.add_msg(new CHValid_Msg("sector","Fileira - %o"));

        return err_list;
    }

    CHValid_Grp validar_2(CHValid_Grp err_list,String err_text) {
        if (err_list==null) err_list = new CHValid_Grp(this,err_text);
        if (getByName("data_inicio").isEmpty())
                err_list.add_msg(new CHValid_Msg("data_inicio","Data de Início da Operação - %o"));
        if (getByName("data_fim").isEmpty())
                err_list.add_msg(new CHValid_Msg("data_fim","Data de Termo da Operação - %o"));

        // The checks below need both parsed values, so an empty or unparseable date is skipped
        // here.
        Date data_inicio = CFType_Data.parse_date(getByName("data_inicio").v);
        Date data_fim = CFType_Data.parse_date(getByName("data_fim").v);
        Date min_inv = CFType_Data.parse_date("2007-01-01");
        if (data_inicio!=null && data_inicio.before(min_inv))
            err_list.add_msg(new CHValid_Msg("data_inicio","Início da Operação não pode ser anterior a 2007"));

        // An end date one day before the start adds a message on data_fim, while the same day
        // passes because before is strict.
        if (data_inicio!=null && data_fim!=null && data_fim.before(data_inicio))
            err_list.add_msg(new CHValid_Msg("data_fim","Termo da Operação não pode ser anterior ao Início"));

        return err_list;
    }

    CHValid_Grp validar_3(CHValid_Grp err_list,String err_text) {
        if (err_list==null) err_list = new CHValid_Grp(this,err_text);

        // Only coop is checked; tem_iso is not required.
        if (getByName("coop").isEmpty())
                err_list.add_msg(new CHValid_Msg("coop","O promotor é uma Cooperativa e/ou Organização de Produtores? - %o"));

        System.out.println(getByName("coop").v);

        return err_list;
    }

}
