/*
 * Binds the farmer page's checkboxes and text fields to named fields of the Agricultor record and
 * checks them in three validation passes. The constructor looks up the VariosAgro page and, only
 * when it exists, registers each field in Campos. Each option field is paired with its checkboxes
 * and a clear checkbox. The validar_1, validar_2 and validar_3 methods read those fields through
 * getByName and append messages to one shared CHValid_Grp, so they can be chained in any order.
 */
package fme;

import java.util.Calendar;

/**
 * Container for Registo/Agricultor properties
 */
class CBRegisto_Agricultor extends CBRegisto {
	public String getPagina() { return pag; }
	
	Frame_VariosAgro PAG = null;
	String pag = "VariosAgro";
	/**
	 * Builds the <i>Campos</i> properties (built on the fly)
	 */
	CBRegisto_Agricultor() {
		this.tag = "Agricultor";
		PAG = (Frame_VariosAgro) fmeFrame.Paginas.getPage(pag);
		// Without the page, no fields are added and started is not set.
		if (PAG==null) return;
		started = true; // Keep this after PAG
		
		// chk1 holds one option value for fields with a single checkbox, and chk2 holds two values
		// for fields with two checkboxes.
		String[] chk1 = new String[] {"1"};
		String[] chk2 = new String[] {"1","0"};
		CHCampo_Opt sexo = new CHCampo_Opt("sexo",chk2,this);
		sexo.addComponent(PAG.getJCheckBox_Sexo_M());
		sexo.addComponent(PAG.getJCheckBox_Sexo_F());
		sexo.dummy = PAG.jCheckBox_Sexo_Clear;
		Campos.add(sexo);

		Campos.add(new CHCampo_Text("data_nasc", PAG.getJTextField_Nasceu(), 
			CFLib.VLD_DATA,this));

		CHCampo_Opt rend = new CHCampo_Opt("rendimento",chk2,this);
		rend.addComponent(PAG.getJCheckBox_Rend_Mais());
		rend.addComponent(PAG.getJCheckBox_Rend_Menos());
		rend.dummy = PAG.jCheckBox_Rend_Clear;
		Campos.add(rend);

		Campos.add(new CHCampo_Text("tempo_antes", PAG.getJTextField_TempAntes(),
			CFLib.VLD_INT,this));
		Campos.add(new CHCampo_Text("tempo_depois", PAG.getJTextField_TempDepois(),
			CFLib.VLD_INT,this));

		CHCampo_Opt tr = new CHCampo_Opt("tem_resp",chk2,this);
		tr.addComponent(PAG.getJCheckBox_Difere_Sim());
		tr.addComponent(PAG.getJCheckBox_Difere_Nao());
		tr.dummy = PAG.jCheckBox_Difere_Clear;
		Campos.add(tr);
		Campos.add(new CHCampo_Text("resp_nome", PAG.getJTextField_RespNome(), null, this));
		Campos.add(new CHCampo_Text("resp_funcao", PAG.getJTextField_RespFunc(), null, this));
		Campos.add(new CHCampo_Text("resp_telefone", PAG.getJTextField_RespMovel(), null, this));
		Campos.add(new CHCampo_Text("resp_email", PAG.getJTextField_RespEMail(), 
			CFLib.VLD_EMAIL, this));

		// The three qualification checkboxes are separate fields sharing one clear checkbox, so
		// more than one may be set; validar_3 only requires at least one.
		CHCampo_Opt qual1 = new CHCampo_Opt("curso_sup",chk1,this);
		qual1.addComponent(PAG.getJCheckBox_Qual1());
		qual1.dummy = PAG.jCheckBox_Qual_Clear;
		Campos.add(qual1);
		
		CHCampo_Opt qual2 = new CHCampo_Opt("empr_agro",chk1,this);
		qual2.addComponent(PAG.getJCheckBox_Qual2());
		qual2.dummy = PAG.jCheckBox_Qual_Clear;
		Campos.add(qual2);
		
		CHCampo_Opt qual3 = new CHCampo_Opt("nao_tem",chk1,this);
		qual3.addComponent(PAG.getJCheckBox_Qual3());
		qual3.dummy = PAG.jCheckBox_Qual_Clear;
		Campos.add(qual3);

		CHCampo_Opt contab = new CHCampo_Opt("contab",chk2,this);
		contab.addComponent(PAG.getJCheckBox_Contab_Sim());
		contab.addComponent(PAG.getJCheckBox_Contab_Nao());
		contab.dummy = PAG.jCheckBox_Contab_Clear;
		Campos.add(contab);

		CHCampo_Opt e_coop = new CHCampo_Opt("coop",chk2,this);
		e_coop.addComponent(PAG.getJCheckBox_Coop_Sim());
		e_coop.addComponent(PAG.getJCheckBox_Coop_Nao());
		e_coop.dummy = PAG.jCheckBox_Coop_Clear;
		Campos.add(e_coop);		
	}

	/**
	 * Compares the contact fields with those of the Promotor page (no further effect)
	 */
	void on_update(String tag)
	{
		if ( (getByName("resp_nome").v.equalsIgnoreCase("") || 
			CBData.Promotor.getByName("resp_nome").v.equalsIgnoreCase("")) &&
			(getByName("resp_funcao").v.equalsIgnoreCase("") || 
			CBData.Promotor.getByName("resp_funcao").v.equalsIgnoreCase("")) &&
			(getByName("resp_telefone").v.equalsIgnoreCase("") || 
			CBData.Promotor.getByName("resp_telefone").v.equalsIgnoreCase("")) &&
			(!getByName("resp_email").v.equalsIgnoreCase("") || 
			!CBData.Promotor.getByName("resp_email").v.equalsIgnoreCase(""))) 
		{
		}
	}
	CHValid_Grp validar_1(CHValid_Grp err_list,String err_text)
	{
		// Each validar pass reuses the caller's group, or creates one labelled err_text when none
		// is given, and returns it.
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);
	
		if (getByName("sexo").isEmpty())
			err_list.add_msg( new CHValid_Msg("sexo",
				PAG.individual ? 
					"Género do Agricultor - %o" :
					"Género do Responsável - %o"));

		if (getByName("data_nasc").isEmpty())
			err_list.add_msg( new CHValid_Msg("data_nasc","Data de Nascimento - %o"));
		else {
			// Age is counted in whole years: the year difference drops by one while this year's
			// birthday is still ahead. Born 2000-09-10 and checked on 2020-03-01 gives 20, but the
			// birthday moved to 2020-09-10 is after today, so the age is 19. Ages below 18 or
			// above 108 are rejected.
			Calendar hoje   = Calendar.getInstance();
			Calendar nasceu = Calendar.getInstance();
			nasceu.setTime( CFType_Data.parse_date(getByName("data_nasc").v) );
			int idade = hoje.get(Calendar.YEAR)-nasceu.get(Calendar.YEAR);
			nasceu.add( Calendar.YEAR, idade );
			if (hoje.before( nasceu ))
				idade--;
			if (idade<18 || idade>108)
				err_list.add_msg( new CHValid_Msg("data_nasc","A idade deve ser razoável, a partir de 18 anos"));
		}

		if (getByName("rendimento").isEmpty())
			err_list.add_msg( new CHValid_Msg("rendimento","Rendimentos obtidos na exploração - %o"));

		// tempo_antes is optional and only capped at 365, while tempo_depois is required and
		// capped the same way.
		if (!getByName("tempo_antes").isEmpty() && getByName("tempo_antes").valueAsDouble()>365.0)
			err_list.add_msg( new CHValid_Msg("tempo_antes","Antes do Investimento - Obviamente exagerado"));
		if (getByName("tempo_depois").isEmpty())
			err_list.add_msg( new CHValid_Msg("tempo_depois","Depois do Investimento - %o"));
		else if (getByName("tempo_depois").valueAsDouble()>365.0)
			err_list.add_msg( new CHValid_Msg("tempo_depois","Depois do Investimento - Obviamente exagerado"));

		return err_list;
	}

	CHValid_Grp validar_2(CHValid_Grp err_list,String err_text)
	{
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);

		if (getByName("tem_resp").isEmpty())
			err_list.add_msg( new CHValid_Msg("tem_resp","Responsável pela Exploração diferente - %o"));
		else if (getByName("tem_resp").v.equals("1")) {
			if (getByName("resp_nome").isEmpty())
				err_list.add_msg( new CHValid_Msg("resp_nome",
					"Nome do Responsável pela Exploração - %o"));
			if (getByName("resp_funcao").isEmpty())
				err_list.add_msg( new CHValid_Msg("resp_funcao",
					"Função do Responsável pela Exploração - %o"));
		}
			
		return err_list;
	}

	CHValid_Grp validar_3(CHValid_Grp err_list,String err_text)
	{
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);
			
		// More than one qualification may be checked; at least one is required
		if (getByName("curso_sup").isEmpty() && getByName("empr_agro").isEmpty() && getByName("nao_tem").isEmpty())
  			err_list.add_msg( new CHValid_Msg("curso_sup", "Qualificação - %o")); 
		
		if (getByName("coop").isEmpty())
			err_list.add_msg( new CHValid_Msg("coop","O promotor pertence a uma Cooperativa e/ou Organização de Produtores? - %o"));

		return err_list;
	}
}
