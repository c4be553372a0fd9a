package fme;

/**
 * Mensagem de validação: erro ('E') ou aviso ('W') sobre um campo (tag) ou uma célula (err)
 * <br>No texto: %o = preenchimento obrigatório, %L = nº da linha, %T = título da coluna
 */
class CHValid_Msg {
	String tag;
	char type = 'E';
	TabError err;
	String text;

	CHValid_Msg(String tag,String text) {
		this(tag,'E',text);
	}
	CHValid_Msg(String tag,char type,String text) {
		this.tag = tag;
		this.type = type;
		this.text = text;
	}
	CHValid_Msg(TabError err) {
		this(err,err.tipo=='N' ? "Linha %L: %T - Não deve ser preenchido" : "Linha %L: %T - %o");
	}
	CHValid_Msg(TabError err,String text) {
		this.err = err;
		this.text = text;
	}
	String getText() {
		String s = text.replace("%o","Preenchimento obrigatório");
		if (err!=null) {
			s = s.replace("%L",Integer.toString(err.row+1));
			if (s.contains("%T"))
				s = s.replace("%T",fmeFrame.clean(err.title!=null ? err.title : err.tab.cols[err.col].col_name));
		}
		return s;
	}
}
