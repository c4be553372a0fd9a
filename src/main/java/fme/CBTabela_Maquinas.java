/*
 * Binds a two-column machine table (description and purchase year) to the machine JTable of the
 * RestoAgr page, then validates it by reporting incomplete rows. If the page is not found, the
 * constructor stops early and leaves started unset.
 */
package fme;

/**
 * Tabela de máquinas da página RestoAgr
 */
class CBTabela_Maquinas extends CBTabela {
	
	@Override
	public String getPagina() {return pag;}
	
	Frame_RestoAgr PAG=null;
	String pag="RestoAgr";
	
	CBTabela_Maquinas () {
		tag="Maquinas";
		PAG = (Frame_RestoAgr)fmeFrame.Paginas.getPage(pag);
		if (PAG==null) {return;}
		started=true;
		PAG.getJTable_Maquinas().tab=this;
		PAG.getJTable_Maquinas().setName(tag);
		PAG.getJTable_Maquinas().addKeyListener(new TableKeyListener(this));
		cols=new CHTabColModel[2];
		//                      column name	header	mandatory	editable	searchable(index)
		cols[0] = new CHTabColModel("designacao","Designação e características",true,true,true,null);
		cols[1] = new CHTabColModel("ano_compra","Ano de aquisição",true,true,true, CFLib.VLD_INT);
		init_handler(PAG.getJTable_Maquinas());
		// The column fractions 0.84 and 0.16 below are shares of this width and add up to 1.
		handler.width=PAG.getJScrollPane_Maquinas().getWidth()-21;
		handler.set_col_text(0,0.84,"L");
		handler.set_col_text(1,0.16,"R");
		init_dados(14);
	}
	
	void on_update(String colname,int nRow,String v,String x) {}
	
	CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
		if (err_list==null) {err_list=new CHValid_Grp(this,err_text);}
		// One mask character per column, matching the two entries of cols.
		String mask="RR";
		for (int i=0; i<dados.size(); i++) {
				// Blank rows are skipped, so empty padding rows never produce errors.
				if (isRowEmpty(i)) {continue;}
				TabError [] e=isIncompletAll(i,mask);
				for (int ii=0; e!=null && ii<e.length; ii++) {err_list.add_msg(new CHValid_Msg(e[ii]));}
		}
		return err_list;
	}
}
