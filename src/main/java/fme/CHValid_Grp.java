package fme;

import java.util.Vector;

/**
 * Grupo de mensagens de validação (uma secção ou uma página) com subgrupos
 */
class CHValid_Grp {
	String title;
	XMLDataHandler owner;
	Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();
	Vector<CHValid_Grp> grps = new Vector<CHValid_Grp>();
	int msg_count = 0;

	CHValid_Grp(XMLDataHandler owner,String title) {
		this.owner = owner;
		this.title = title;
	}
	CHValid_Grp(String title) {
		this(null,title);
	}
	void add_msg(CHValid_Msg m) {
		msgs.add(m);
		msg_count++;
	}
	// ignora grupos sem mensagens
	void add_grp(CHValid_Grp g) {
		if (g!=null && g.total()>0) grps.add(g);
	}
	// mensagens deste grupo e dos subgrupos
	int total() {
		int n = msg_count;
		for (int i=0; i<grps.size(); i++) n += grps.elementAt(i).total();
		return n;
	}
}
