package fme;

import javax.swing.JOptionPane;

/**
 * Base dos tipos de validação/formatação de campos e células (CFLib.VLD_*)
 * <br>Instâncias partilhadas: setText valida e guarda o valor, getString devolve-o
 */
abstract class CFType {
	static CFLib _lib = new CFLib();
	String v = "";

	abstract boolean setText(String text,boolean interact);
	boolean setString(String s) {v= s; return true;}
	String getText() {return v;}
	String getString() {return v;}
	boolean acceptKey(char c) {return true;}
	char acceptedKey(char c) {return acceptKey(c) ? c : 0;}

	// mensagem de erro (só se interactivo); devolve sempre false
	boolean erro(String msg,boolean interact) {
		if (interact) JOptionPane.showMessageDialog(null,msg,"Erro",JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
