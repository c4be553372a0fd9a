package fme;

import javax.swing.JComboBox;

/**
 * Tabela sem página nesta versão do formulário (nunca iniciada)
 * <br>Só tem o combo dos locais, para as actualizações de chaves (update_key)
 */
class CBTabela_Estabs extends CBTabela {
	JComboBox cboEstabs = null;

	CBTabela_Estabs(String tag) {
		this.tag = tag;
	}
}
