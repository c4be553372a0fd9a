package fme;

import java.util.Calendar;

/**
 * Ano com 4 dígitos (VLD_ANO)
 * <br>Como VLD_ANO_CAND: só anos do horizonte do projecto, de ano_inicial a ano_inicial+19
 */
class CFType_Ano extends CFType {
	int ano_inicial= Calendar.getInstance().get(Calendar.YEAR);
	boolean cand;

	CFType_Ano(boolean cand) {
		this.cand= cand;
	}
	boolean setText(String text,boolean interact) {
		v= "";
		if (text.length()==0) return true;
		if (!_lib.exact_match(text,"####")) return erro("Ano inválido.",interact);
		int ano= Integer.parseInt(text);
		int min= cand ? ano_inicial : 1900;
		int max= cand ? ano_inicial+19 : 2099;
		if (ano<min || ano>max)
			return erro("O ano deve estar entre "+min+" e "+max+".",interact);
		v= text;
		return true;
	}
	boolean acceptKey(char c) {
		return Character.isDigit(c);
	}
}
