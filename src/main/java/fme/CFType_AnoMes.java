/*
 * Holds a year-month as text, turning 'MM-YYYY' input into 'YYYY-MM' and checking that the month
 * lies in 1..12; empty text is accepted. parse_as_date turns a seven-character stored value into
 * the first day of that month.
 */
package fme;

import java.util.Date;

import javax.swing.JOptionPane;

class CFType_AnoMes extends CFType {
	String v;
	boolean setText(String text,boolean interact) {
		v= text;
		if (v.length()==0) { return true; }
		if (_lib.exact_match(text,"##-####")) {
			// o formato correcto é: '####-##'
			text= text.substring(3)+"-"+text.substring(0,2);
			v= text;
		}
		boolean ok= _lib.exact_match(text,"####-##");
		if (!ok) {
			if (interact) JOptionPane.showMessageDialog(null,"Ano-Mês inválido.","Erro",JOptionPane.ERROR_MESSAGE);
			return ok;
		}
		int mes= Integer.parseInt(text.substring(5));
		if ((mes==0)||(mes>12)) {
			if (interact) JOptionPane.showMessageDialog(null,"Mês inválido.","Erro",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	boolean setString(String s) {v= s; return true;}
	String getText() {return v;}
	String getString() {return v;}
	static Date parse_as_date(String s) {
		if (s==null) return null;
		// Only the seven-character 'YYYY-MM' form is parsed; any other length or null gives null.
		if (s.length()!=7) { return null; }
		int ano= Integer.parseInt(s.substring(0,4));
		int mes= Integer.parseInt(s.substring(5));
		// Date's old constructor takes years since 1900 and a zero-based month, hence both
		// offsets.
		return new Date(ano-1900,mes-1,1);
	}
	boolean acceptKey(char c) {
		if (Character.isDigit(c)) {return true;}
		if (c=='-') {return true;}
		return false;
	}
}
