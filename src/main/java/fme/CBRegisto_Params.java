package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Página inicial: componentes da candidatura e textos do PIR
 */
class CBRegisto_Params extends CBRegisto {
	public String getPagina() { return pag; }

	Frame_Params PAG = null;
	String pag = "Params";

	// componentes pela ordem dos campos e o dígito de cada uma em CBData.componente
	static final String[] tags = {"agroind", "agroexp", "entgest", "jovem"};
	static final String[] digitos = {"2", "1", "3", "4"};
	JCheckBox[] caixas = null;

	// escrever um texto do PIR altera a candidatura (na página do grupo, a lista)
	static final KeyAdapter alterado = new KeyAdapter() {
		public void keyTyped(KeyEvent e) {
			CBData.dirty = true;
			CBData.Grupo.dirty = true;
		}
	};

	// há um mount_config pendente na fila do Swing
	static boolean pendente = false;

	CBRegisto_Params() {
		tag = "Params";

		PAG = (Frame_Params) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		caixas = new JCheckBox[] {PAG.getJCheckBox_AgroInd(), PAG.getJCheckBox_AgroExp(),
				PAG.getJCheckBox_EntGest(), PAG.getJCheckBox_Jovem()};
		String[] chk1 = new String[] {"1"};
		for (int i = 0; i < caixas.length; i++) {
			CHCampo_Opt opt = new CHCampo_Opt(tags[i], chk1, this);
			opt.addComponent(caixas[i]);
			opt.dummy = PAG.jCheckBox_Clear;
			Campos.add(opt);
		}
		// as caixas mostram as componentes da configuração (CBData.Params ainda é null: sem mount_config)
		extract();
	}

	/**
	 * Componentes assinaladas, em dígitos crescentes ("", "1", "2", "12", "3", "4", "14")
	 */
	String componente() {
		String c = "";
		if (caixas[1].isSelected()) c += "1";
		if (caixas[0].isSelected()) c += "2";
		if (caixas[2].isSelected()) c += "3";
		if (caixas[3].isSelected()) c += "4";
		return c;
	}

	private void marcar(int i, boolean sel) {
		caixas[i].setSelected(sel);
		Campos.elementAt(i).setStringValue(sel ? "1" : "");
	}

	/**
	 * Mudança de componente: reconfigura mais tarde, na fila do Swing
	 * <br>(os listeners disparam também dentro de reconfig, clear e leituras)
	 */
	void mount_config() {
		if (pendente) return;
		pendente = true;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pendente = false;
				if (CBData.Params != null && CBData.Params.started && !CBData.loading)
					CBData.Params.aplicar();
			}
		});
	}

	/**
	 * Reconfigura as páginas para as componentes assinaladas, mantendo os dados
	 */
	void aplicar() {
		sincronizar();
		String comp = componente();
		if (comp.equals(CBData.componente)) return;

		String temp = "mudar_config";
		CBData.componente = comp;
		CBData.cfg_param = CBData.cfg_comp(comp);
		CBData.xml_parser.saveInTemp("//AgroInd", temp);
		fmeMain.frame.reconfig(new String[] {CBData.cfg_grupo, CBData.cfg_param});
		CBData.before_open();
		CBData.xml_parser.loadFromTemp(temp);
		CBData.after_open();
		fmeMain.delete(temp + ".xml");
		CBData.dirty = true;
	}

	/**
	 * Repõe nas caixas as componentes da configuração actual
	 */
	void extract() {
		if (!started) return;
		for (int i = 0; i < caixas.length; i++)
			marcar(i, CBData.componente.contains(digitos[i]));
	}

	void clear() {
		if (!started) return;
		for (int i = 0; i < caixas.length; i++)
			marcar(i, false);
		PAG.getJTextArea_ObjectInv().setText("");
		PAG.getJTextArea_Fundament().setText("");
	}

	// as exclusões da página (setSelected) não passam pelos campos: acerta os valores
	private void sincronizar() {
		for (int i = 0; i < caixas.length; i++)
			Campos.elementAt(i).v = caixas[i].isSelected() ? "1" : "";
	}

	public String xmlPrint() {
		sincronizar();
		String xml = super.xmlPrint();
		xml += _lib.xml_encode("objectinv_texto", PAG.getJTextArea_ObjectInv().getText());
		xml += _lib.xml_encode("fundament_texto", PAG.getJTextArea_Fundament().getText());
		return xml;
	}

	public void xmlValue(String path, String tag, String v) {
		if (tag.equals("objectinv_texto"))
			PAG.getJTextArea_ObjectInv().setText(v);
		else if (tag.equals("fundament_texto"))
			PAG.getJTextArea_Fundament().setText(v);
		else {
			for (int i = 0; i < tags.length; i++)
				if (tag.equals(tags[i])) marcar(i, v.equals("1"));
		}
	}

	/**
	 * Textos do PIR obrigatórios
	 */
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);
		if (vazio(PAG.getJTextArea_ObjectInv()))
			err_list.add_msg(new CHValid_Msg("objectinv_texto", "Objecto do Investimento - %o"));
		if (vazio(PAG.getJTextArea_Fundament()))
			err_list.add_msg(new CHValid_Msg("fundament_texto", "Fundamentos justificativos para ser considerado PIR - %o"));
		return err_list;
	}

	static boolean vazio(JTextArea t) {
		return t.getText().trim().length() == 0;
	}
}
