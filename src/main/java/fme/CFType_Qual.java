/*
 * Holds a comma-separated list of certification codes and accepts it only if CTabelas.CertQual
 * knows each entry; empty text passes. In interactive mode the first unknown entry opens a dialog
 * listing every known code, plus an example pair when at least three exist. acceptedKey
 * upper-cases letters, lets commas through and returns 0 for anything else.
 */
package fme;

import javax.swing.JOptionPane;

class CFType_Qual extends CFType {
	String v;
	boolean setText(String value,boolean interact) {
		v= value;
		if (v.length()==0) { return true; }
		// The -1 limit keeps empty pieces, so a doubled or trailing comma yields an empty entry
		// that fails and is reported as "vazia".
		String[] list= v.split(",",-1);
		for (int i=0; i<list.length; i++) {
			if (CTabelas.CertQual.getIndexFromCode(list[i])==-1) {
				if (interact) {
					String erro= "A certificação '"+(list[i].length()==0?"vazia":list[i])+"' não é reconhecida.";
					erro+= " As certificações actualmente reconhecidas são:\n\n";
					// getCodeFromIndex and getDesignFromIndex are called with 1..size, not
					// 0..size-1.
					for (int j=1; j<CTabelas.CertQual.data_table.size()+1; j++) {
						erro+= CTabelas.CertQual.getCodeFromIndex(j)+" - ";
						erro+= CTabelas.CertQual.getDesignFromIndex(j)+"\n";
					}
					erro+= "\nIndique uma lista de certificações separadas por vírgulas";
					if (CTabelas.CertQual.data_table.size()>=3) {
						erro+= ", como: "+CTabelas.CertQual.getCodeFromIndex(3)+","+CTabelas.CertQual.getCodeFromIndex(2);
					}
					JOptionPane.showMessageDialog(null,erro,"Erro",JOptionPane.ERROR_MESSAGE);
					return false;
				} else { return false; }
			}
		}
		return true;
	}
	char acceptedKey(char c) {
		if (Character.isLetter(c)) {return Character.toUpperCase(c);}
		if ((c==',')) {return c;}
		return 0;
	}
	boolean setString(String s) {v= s; return true;}
	String getString() {return v;}
	String getText() {return v;}
}
