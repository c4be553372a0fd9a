/*
 * Validates an e-mail: trimmed text needs one @ and a final dotted label; empty text clears v and
 * passes.
 */
package fme;

/**
 * Endereço de correio electrónico (VLD_EMAIL)
 */
class CFType_Email extends CFType {
	boolean setText(String text,boolean interact) {
		v= "";
		String s= text.trim();
		if (s.length()==0) return true;
		if (!s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+"))
			return erro("Endereço de e-mail inválido.",interact);
		v= s;
		return true;
	}
	boolean acceptKey(char c) {
		return !Character.isWhitespace(c);
	}
}
