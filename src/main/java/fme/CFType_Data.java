package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Data no formato aaaa-mm-dd (VLD_DATA)
 * <br>Aceita também dd-mm-aaaa e reordena
 */
class CFType_Data extends CFType {
	boolean setText(String text,boolean interact) {
		v= text;
		if (v.length()==0) return true;
		if (_lib.exact_match(text,"##-##-####")) {
			// o formato correcto é: 'aaaa-mm-dd'
			v= text.substring(6)+"-"+text.substring(3,5)+"-"+text.substring(0,2);
		}
		if (parse_date(v)==null) {
			v= "";
			return erro("Data inválida (aaaa-mm-dd).",interact);
		}
		return true;
	}
	boolean acceptKey(char c) {
		return Character.isDigit(c) || c=='-';
	}
	/**
	 * Data estrita aaaa-mm-dd; null se vazia ou inválida
	 */
	static Date parse_date(String s) {
		if (s==null || !_lib.exact_match(s,"####-##-##")) return null;
		SimpleDateFormat f= new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return f.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
}
