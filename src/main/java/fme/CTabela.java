package fme;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Tabela de consulta: linhas de String[] (código, descrição, ...)
 */
class CTabela {
	String name= "";
	int cCol= 0;  // coluna do código
	int dCol= 1;  // coluna da descrição
	Vector<String[]> data_table= new Vector<String[]>();

	CTabela() {}

	CTabela(String name,Vector<String[]> data) {
		this.name= name;
		data_table= data;
	}

	// valor da coluna outCol da primeira linha com value na coluna inCol ("" se não existe)
	String lookup(int inCol,String value,int outCol) {
		for (int i=0; i<data_table.size(); i++) {
			String[] row= data_table.elementAt(i);
			if (row[inCol].equals(value)) return row[outCol];
		}
		return "";
	}

	// índices das combos: 0 = linha em branco, 1..size = linhas da tabela
	int getIndexFromCode(String code) {
		for (int i=0; i<data_table.size(); i++)
			if (data_table.elementAt(i)[cCol].equals(code)) return i+1;
		return -1;
	}
	String getCodeFromIndex(int j) {
		return j<1 ? "" : data_table.elementAt(j-1)[cCol];
	}
	String getDesignFromIndex(int j) {
		return j<1 ? "" : data_table.elementAt(j-1)[dCol];
	}

	// tabelas dinâmicas reconstroem-se a partir do formulário
	void refresh() {}

	// linha em branco + descrições; selecciona o código indicado
	@SuppressWarnings({"unchecked","rawtypes"})
	void _populateComboBox(SteppedComboBox cbo,String selectedCode) {
		String[] items= new String[data_table.size()+1];
		items[0]= "";
		for (int i=0; i<data_table.size(); i++) items[i+1]= data_table.elementAt(i)[dCol];
		DefaultComboBoxModel model= new DefaultComboBoxModel(items);
		model.setSelectedItem(items[Math.max(0,getIndexFromCode(selectedCode))]);
		cbo.setModel(model);
	}
}
