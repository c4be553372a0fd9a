/*
 * Validates numeric text for the shared validators: decimais caps the digits after the point, and
 * sinal allows a leading minus. The normalised text is kept in v.
 */
package fme;

/**
 * Números (VLD_INT, VLD_NUM, VLD_QUANT, VLD_VALOR, VLD_VALOR_0, VLD_VALOR_S)
 * <br>Aceita vírgula ou ponto; guarda com ponto decimal
 */
class CFType_Num extends CFType {
	int decimais;
	boolean sinal;

	CFType_Num(int decimais,boolean sinal) {
		this.decimais= decimais;
		this.sinal= sinal;
	}
	boolean setText(String text,boolean interact) {
		v= "";
		String s= text.trim().replace(',','.');
		if (s.length()==0) return true;
		// A trailing point is dropped, so "12," becomes "12" before the pattern check.
		if (s.endsWith(".")) s= s.substring(0,s.length()-1);
		if (!s.matches("-?[0-9]+(\\.[0-9]+)?"))
			return erro(decimais==0 ? "Número inteiro inválido." : "Número inválido.",interact);
		if (!sinal && s.startsWith("-"))
			return erro("Não são permitidos valores negativos.",interact);
		// Digits after the point are counted: with decimais 2, "1.234" has 3 and is rejected.
		int p= s.indexOf('.');
		if (p>=0 && s.length()-p-1>decimais)
			return erro(decimais==0 ? "Número inteiro inválido." :
				"Número com mais de "+decimais+" casas decimais.",interact);
		v= s;
		return true;
	}
	boolean acceptKey(char c) {
		if (Character.isDigit(c)) return true;
		if (decimais>0 && (c=='.' || c==',')) return true;
		return sinal && c=='-';
	}
}
