package fme;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Validadores partilhados (VLD_*) e funções auxiliares (via _lib)
 */
class CFLib {
	static CFType_Data   VLD_DATA     = new CFType_Data();
	static CFType_AnoMes VLD_ANO_MES  = new CFType_AnoMes();
	static CFType_Qual   VLD_QUAL     = new CFType_Qual();
	static CFType_Ano    VLD_ANO      = new CFType_Ano(false);
	static CFType_Ano    VLD_ANO_CAND = new CFType_Ano(true);
	static CFType_Num    VLD_INT      = new CFType_Num(0,false);	// contagens, dias, horas
	static CFType_Num    VLD_NUM      = new CFType_Num(2,false);	// quantidades, UTA
	static CFType_Num    VLD_QUANT    = new CFType_Num(3,false);	// capacidades
	static CFType_Num    VLD_VALOR    = new CFType_Num(4,false);	// áreas (ha), cabeças, quantidades
	static CFType_Num    VLD_VALOR_0  = new CFType_Num(2,false);	// montantes em euros
	static CFType_Num    VLD_VALOR_S  = new CFType_Num(2,true);	// montantes com sinal (resultados)
	static CFType_Email  VLD_EMAIL    = new CFType_Email();

	// arredonda a 2 casas decimais
	double round(double d) {
		return new BigDecimal(Double.toString(d)).setScale(2,RoundingMode.HALF_UP).doubleValue();
	}
	// texto de célula/campo para double; vazio ou inválido = 0
	double to_double(String s) {
		try {
			return Double.parseDouble(s.trim().replace(',','.'));
		} catch (Exception e) {
			return 0;
		}
	}
	// valor calculado para uma célula editável: sempre 2 casas, ponto decimal
	String to_number(double d) {
		return new BigDecimal(Double.toString(d)).setScale(2,RoundingMode.HALF_UP).toPlainString();
	}
	// valor calculado para mostrar: até 2 casas, sem zeros à direita; 0 = vazio
	String to_string(double d) {
		BigDecimal b= new BigDecimal(Double.toString(d)).setScale(2,RoundingMode.HALF_UP);
		if (b.signum()==0) return "";
		return b.stripTrailingZeros().toPlainString();
	}
	String xml_encode(String tag,String value) {
		String s= value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
		// o ficheiro é ISO-8859-1: os outros caracteres (€...) vão como referências
		StringBuilder b= new StringBuilder();
		s.codePoints().forEach(cp -> { if (cp>0xFF) b.append("&#").append(cp).append(';'); else b.appendCodePoint(cp); });
		return "<"+tag+">"+b+"</"+tag+">\n";
	}
	// '#' = algarismo, restantes caracteres literais, mesmo comprimento
	boolean exact_match(String text,String pattern) {
		if (text.length()!=pattern.length()) return false;
		for (int i=0; i<text.length(); i++) {
			char p= pattern.charAt(i), c= text.charAt(i);
			if (p=='#' ? (c<'0' || c>'9') : c!=p) return false;
		}
		return true;
	}
	// título do cabeçalho da impressão de uma página
	String get_titulo(String caption) {
		return "PRODER - "+fmeFrame.clean(caption);
	}
	// identificação da página no rodapé da impressão
	String get_pagina(String caption) {
		return "Página: "+fmeFrame.clean(caption);
	}
}
