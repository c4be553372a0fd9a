/*
 * Holds the balance-sheet fields of the Empresa page and checks their years against the
 * application year in DadosGerais, the accounting start date in Promotor and the project start
 * date in ProjInd. Changes to balanco or bal_intercalar trigger CBData.on_update_proj_ind, and the
 * interim choice is also pushed back to the page.
 */
package fme;

import java.util.Date;

class CBRegisto_AutoFin extends CBRegisto {
	public String getPagina() { return pag; }
	
	Frame_Empresa PAG = null;
	String pag = "Empresa";
	
	/**
	 * Builds the <i>Campos</i> properties (built on the fly)
	 */
	CBRegisto_AutoFin() {
		this.tag = "AutoFin";

		PAG = (Frame_Empresa) fmeFrame.Paginas.getPage(pag);
		if (PAG==null) return;
		started = true; // Keep this after PAG

		// bal_intercalar has the options "1" and "0"; only "1" triggers the data_bi checks in
		// validar.
		CHCampo_Opt opt_BI_ = new CHCampo_Opt("bal_intercalar",this);
		opt_BI_.setOptions("1","0");
		opt_BI_.addComponent(PAG.getJCheckBox_BI_Sim());
		opt_BI_.addComponent(PAG.getJCheckBox_BI_Nao());
		opt_BI_.dummy = PAG.jCheckBox_BI_Clear;
		Campos.add(opt_BI_);
		Campos.add(new CHCampo_Text("data_bi",PAG.getJTextField_DataBI(),CFLib.VLD_DATA,this));

		Campos.add(new CHCampo_Text("balanco",PAG.getJTextField_AnoBal(),CFLib.VLD_ANO,this));
		Campos.add(new CHCampo_Text("act_liq",PAG.getJTextField_Activo(),CFLib.VLD_VALOR_S));
		Campos.add(new CHCampo_Text("cap_prop",PAG.getJTextField_CapProp(),CFLib.VLD_VALOR_S));
		Campos.add(new CHCampo_Text("suprim",PAG.getJTextField_Sup(),CFLib.VLD_VALOR_S));
	}
	/**
	 * Extra-table field business logic
	 */
	void on_update(String tag)
	{
		if (tag.equals("balanco") || tag.equals("bal_intercalar"))
		{
			CBData.on_update_proj_ind();
			// The page is told whether the interim option equals "1", so any other value,
			// including empty, passes false.
			if (tag.equals("bal_intercalar"))
				PAG.set_intercalar(getByName(tag).v.equals("1"));
		}
	}
	/**
	 * Extra-table validation logic
	 */
	CHValid_Grp validar(CHValid_Grp err_list,String err_text)
	{
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);

		// Linked datasets, via references
		int ano_cand = Integer.parseInt(CBData.DadosGerais.getByName("ano_cand").v);
	
		if (getByName("bal_intercalar").isEmpty())
			err_list.add_msg( new CHValid_Msg("bal_intercalar","Balanço Intercalar certificado por um ROC - %o"));
		else if (getByName("bal_intercalar").v.equals("1"))
		{
			if (getByName("data_bi").isEmpty()) 
				err_list.add_msg( new CHValid_Msg("data_bi","Data do Balanço Intercalar - %o"));
			else {
				// The year is taken from the first four characters of data_bi. With ano_cand 2010,
				// the years 2010 and 2009 pass, and any other year adds a 'W' message.
				int ano_bali = Integer.parseInt(getByName("data_bi").v.substring(0,4));
				if (ano_bali!=ano_cand && ano_bali!=(ano_cand-1))
				{
					err_list.add_msg( new CHValid_Msg("data_bi", 'W',
						"Ano do Balanço Intercalar deve ser o mesmo ou o anterior ao de Candidatura ("+ano_cand+")"));
				}
			    if (!CBData.Promotor.getByName("data_ini_cont").isEmpty())
				{
					String data_ini_cont = CBData.Promotor.getByName("data_ini_cont").v;
					Date data_bali = CFType_Data.parse_date(getByName("data_bi").v);
					Date data_cont = CFType_Data.parse_date(data_ini_cont);
					if (data_bali.before(data_cont))
				  		err_list.add_msg( new CHValid_Msg("data_bi", 'W',
							"Data do Balanço Intercalar não deve ser anterior ao início da contabilidade ("+data_ini_cont+")"));
				}
				if (!getByName("balanco").isEmpty())
				{
					int balanco = Integer.parseInt(getByName("balanco").v);
					if (ano_bali<balanco)
						err_list.add_msg( new CHValid_Msg("data_bi",'W',
							"Ano do Balanço Intercalar não deve ser anterior ao ano das últimas contas"));
				}
			}
		}

		// A missing last-accounts year is an error only if accounting began before the year
		// preceding ano_cand. With ano_cand 2010, a start in 2008 is flagged and one in 2009 is
		// not.
		if (getByName("balanco").isEmpty())
		{
		    if (!CBData.Promotor.getByName("data_ini_cont").isEmpty())
			{
				String data_ini_cont = CBData.Promotor.getByName("data_ini_cont").v;
				int ano_cont = Integer.parseInt(data_ini_cont.substring(0,4));
				if (ano_cont<ano_cand-1)
					err_list.add_msg( new CHValid_Msg("balanco","Ano das Últimas Contas - %o"));
			}
		} else {
				int balanco = Integer.parseInt(getByName("balanco").v);

				CHCampo data_inicio = CBData.ProjInd.getByName("data_inicio");
				// -1 marks a missing project start date, so the 2007 case below cannot match.
				int ano_inicio    = data_inicio.isEmpty() ? -1 :
							   Integer.parseInt(data_inicio.v.substring(0,4));
			// Project started in 2007 with a 2008 application: only 2007 accounts are accepted
			if (ano_inicio==2007 && ano_cand==2008) {
				if (balanco!=2007)
					err_list.add_msg( new CHValid_Msg("balanco", "Ano das Últimas Contas só pode ser 2007"));
			} else if (balanco!=ano_cand-1 && balanco!=ano_cand-2)
				err_list.add_msg( new CHValid_Msg("balanco",
					"Ano das Últimas Contas só pode ser um dos dois anteriores ao de Candidatura ("+ano_cand+")"));
		}
		return err_list;
	}
	}
