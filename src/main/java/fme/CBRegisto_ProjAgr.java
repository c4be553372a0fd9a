/*
 * Registers the fields of the ProjAgr page in a registo and checks them in three groups. The
 * constructor fetches the page and, only when it exists, marks the registo started and adds text,
 * date, year, combo and yes/no option fields; designacao is created with a null owner. on_xml
 * answers only for natureza, through on_xml_d with the Natureza table. clear recomputes derived
 * data after emptying the fields. validar_1 to validar_3 each add missing-field or date messages
 * to an error group.
 */
package fme;

import java.util.Date;

import javax.swing.JCheckBox;

/**
 * Caracterização da operação na exploração agrícola (página ProjAgr)
 */
class CBRegisto_ProjAgr extends CBRegisto {

	@Override
	public String getPagina() {
		return pag;
	}

	Frame_ProjAgr PAG = null;
	String pag = "ProjAgr";

	CBRegisto_ProjAgr() {
		tag = "ProjAgr";

		PAG = (Frame_ProjAgr) fmeFrame.Paginas.getPage(pag);
		// Without the page, no fields are registered and started stays false.
		if (PAG == null) return;

		started = true;

		Campos.add(new CHCampo_Text("designacao", PAG.getJTextField_Designacao(), null));
		Campos.add(new CHCampo_Combo("natureza", CTabelas.Natureza, PAG.getJComboBox_Natureza(), this));

		Campos.add(new CHCampo_Text("data_inicio", PAG.getJTextField_Inicio(), CFLib.VLD_DATA, this));
		Campos.add(new CHCampo_Text("data_fim", PAG.getJTextField_Fim(), CFLib.VLD_DATA, this));

		Campos.add(new CHCampo_Text("ano_cruz", PAG.getJTextField_AnoCruzeiro(), CFLib.VLD_ANO, this));
		Campos.add(new CHCampo_Text("ano_conc", PAG.getJTextField_AnoFimProj(), CFLib.VLD_ANO, this));

		// calculados a partir do quadro de investimentos
		Campos.add(new CHCampo_Text("investimento", PAG.getJTextField_InvTotal(), CFLib.VLD_VALOR_S));
		Campos.add(new CHCampo_Text("elegivel", PAG.getJTextField_InvEleg(), CFLib.VLD_VALOR_S));

		opcao("fileira", PAG.getJCheckBox_Fileira_Sim(), PAG.getJCheckBox_Fileira_Nao(), PAG.jCheckBox_Fileira_Clear);
		opcao("assoc_op", PAG.getJCheckBox_AssocOP_Sim(), PAG.getJCheckBox_AssocOP_Nao(), PAG.jCheckBox_AssocOP_Clear);
		opcao("corte_oli", PAG.getJCheckBox_CortOli_Sim(), PAG.getJCheckBox_CortOli_Nao(), PAG.jCheckBox_CortOli_Clear);
		opcao("corte_sob", PAG.getJCheckBox_CortSob_Sim(), PAG.getJCheckBox_CortSob_Nao(), PAG.jCheckBox_CortSob_Clear);
	}

	// par Sim/Não
	private void opcao(String tag, JCheckBox sim, JCheckBox nao, JCheckBox clear) {
		// Yes is stored as "1" and no as "0", matching the order in which the two boxes are added;
		// the third box goes in dummy.
		CHCampo_Opt opt = new CHCampo_Opt(tag, new String[] {"1", "0"}, this);
		opt.addComponent(sim);
		opt.addComponent(nao);
		opt.dummy = clear;
		Campos.add(opt);
	}

	@Override
	String on_xml(String tag) {
		if (tag.equals("natureza"))
			return on_xml_d(tag, CTabelas.Natureza);
		return "";
	}

	// investimento e elegível vêm do quadro de investimentos
	@Override
	void clear() {
		// Order matters: super.clear empties the fields first, and only then does
		// calc_dados_proj_agr refill the values derived elsewhere.
		super.clear();
		CBData.calc_dados_proj_agr();
	}

	CHValid_Grp validar_1(CHValid_Grp err_list, String err_text) {
		// A null list starts a new group titled err_text; otherwise messages are appended to the
		// caller's group, so the three validar methods can share one.
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		if (getByName("designacao").isEmpty())
			err_list.add_msg(new CHValid_Msg("designacao", "Designação - %o"));
		if (getByName("natureza").isEmpty())
			err_list.add_msg(new CHValid_Msg("natureza", "Natureza - %o"));
		if (getByName("fileira").isEmpty())
			err_list.add_msg(new CHValid_Msg("fileira", "Fileira Estratégica ? - %o"));

		return err_list;
	}

	CHValid_Grp validar_2(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		if (getByName("data_inicio").isEmpty())
			err_list.add_msg(new CHValid_Msg("data_inicio", "Data de Início da Operação - %o"));
		if (getByName("data_fim").isEmpty())
			err_list.add_msg(new CHValid_Msg("data_fim", "Data de Termo da Operação - %o"));

		// parse_date returns null for empty or malformed text, so the date-order checks below are
		// skipped and only the missing-field messages apply.
		Date data_inicio = CFType_Data.parse_date(getByName("data_inicio").v);
		Date data_fim = CFType_Data.parse_date(getByName("data_fim").v);
		// Example: a start of 2006-12-31 is before 2007-01-01 and is flagged, while 2007-01-01
		// itself passes.
		Date min_inv = CFType_Data.parse_date("2007-01-01");
		if (data_inicio != null && data_inicio.before(min_inv))
			err_list.add_msg(new CHValid_Msg("data_inicio", "Início da Operação não pode ser anterior a 2007"));
		// Equal start and end dates pass, because before is strict.
		if (data_inicio != null && data_fim != null && data_fim.before(data_inicio))
			err_list.add_msg(new CHValid_Msg("data_fim", "Termo da Operação não pode ser anterior ao Início"));

		return err_list;
	}

	CHValid_Grp validar_3(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		if (getByName("corte_oli").isEmpty())
			err_list.add_msg(new CHValid_Msg("corte_oli", "Arranque de Oliveiras - %o"));
		if (getByName("corte_sob").isEmpty())
			err_list.add_msg(new CHValid_Msg("corte_sob", "Corte de Sobreiros, Azinheiras - %o"));

		return err_list;
	}
}
