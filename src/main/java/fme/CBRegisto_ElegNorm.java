/*
 * Maps the eligibility-rule table CTabelas.ElegNorm to option fields named norm_ plus each row's
 * letter, laid out on the ElegNorm page by ElegList. xmlPrint writes one Reg per existing field,
 * and xmlValue and xmlEnd read them back into the matching field. validar checks each visible
 * option against the project's tipologia and sector.
 */
package fme;


/**
 * Container for Registo/ElegNorm properties
 * <br>Eligibility regulation
 */
class CBRegisto_ElegNorm extends CBRegisto {
	public String getPagina() { return pag; }
	
	Frame_ElegNorm PAG = null;
	String pag = "ElegNorm";
	ElegList mostra = null;

	static final String prefix = "norm";

	/**
	 * Builds the <i>Campos</i> properties (built on the fly)
	 */
	CBRegisto_ElegNorm() {
		this.tag = "ElegNorm";
		PAG = (Frame_ElegNorm) fmeFrame.Paginas.getPage(pag);
		if (PAG==null) return;
		started = true; // Keep this after PAG

		mostra = new ElegList(this,
			CTabelas.ElegNorm,PAG.getJPanel_Normas(),PAG.get_normas_top(),
			prefix,14,610,127,43);
		refresh();
	}
	/**
	 * Redraws the list at the page's current top position, then resizes the page to the list
	 * height and note count.
	 */
	void refresh() {
		mostra.refresh(PAG.get_normas_top());
		PAG.jLabel_Notas.setText("<html>"+mostra.notas+"</html>");
		PAG.set_normas_size(mostra.height,mostra.n_notas);
	}
	void on_update(String tag)
	{
	}
	
	//////// XML
	
	public String xmlPrint() {
		String xml = "";
		int j = 0;
		for (int i=0; i<CTabelas.ElegNorm.data_table.size(); i++)
		{
			String letra = CTabelas.ElegNorm.data_table.elementAt(i)[0];
			CHCampo fld = getByName(prefix+"_"+letra);
			if (fld!=null) {
				xml += "<Reg>\n";
				// j counts only letters that have a field, so n_ordem stays consecutive when table
				// rows are skipped.
				xml += "<n_ordem>"+Integer.toString(++j)+"</n_ordem>\n";
				xml += "<simbolo>"+letra+")"+"</simbolo>\n";
				xml += "<valor>"+fld.getStringValue()+"</valor>\n";
				xml += "</Reg>\n";
			}
		}
		return xml;
	}
	public void xmlBegin(String path) {}
	String reg_letra, reg_valor;
	public void xmlValue(String path, String tag, String v) {
		if (tag.equals("simbolo"))
			reg_letra = v.substring(0,v.length()-1);
		if (tag.equals("valor"))
			reg_valor = v;
	}
	/**
	 * Applies the last simbolo and valor seen when a Reg closes. Both persist across records, so a
	 * Reg lacking one reuses the previous value.
	 */
	public void xmlEnd(String path) {
		if (!path.endsWith("ElegNorm/Reg")) return ;
		CHCampo opt = getByName(prefix+"_"+reg_letra);
		if (opt!=null)
			opt.setStringValue(reg_valor);
	}
	
	/**
	 * Validates Data
	 * <br>All optional fields, must be selected only if the respective eligibility options are visible
	 */
	CHValid_Grp validar(CHValid_Grp err_list,String err_text)
	{
		if (err_list==null)
			err_list = new CHValid_Grp(this,err_text);

		String tipo= CTabelas.Tipologia.lookup(0,CBData.ProjInd.getByName("tipologia").v,2);
		String impacto = CTabelas.Sectores.lookup(0,CBData.ProjInd.getByName("sector").v,3);

		for (int i=0; i<CTabelas.ElegNorm.data_table.size(); i++) {
			String letra = CTabelas.ElegNorm.data_table.elementAt(i)[0];
			CHCampo_Opt opt = (CHCampo_Opt) getByName(prefix+"_"+letra);
			if (opt==null) continue;

			// Options whose first checkbox is hidden are neither required nor checked.
			boolean visible = opt.jcomps.elementAt(0).isVisible();
			if (!visible) continue;

			if (opt.isEmpty())
				err_list.add_msg( new CHValid_Msg(prefix+"_"+letra,
					"Alínea "+letra+") - %o"));
			else if (tipo.equals("C") && opt.v.equals("2") &&
				( letra.equals("a") || letra.equals("b") ||
				( letra.equals("c") && impacto.equals("S") ) )
			) {
				err_list.add_msg( new CHValid_Msg(prefix+"_"+letra,
					"Alínea "+letra+") - Neste caso não pode ser N/A"));
			}
		}
		return err_list;
	}
}
