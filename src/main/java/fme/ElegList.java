package fme;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * Lista das alíneas de elegibilidade (tabela norms: c0 letra, c1 texto, c2 tipologias onde se aplica
 * ("*" = todas), c3 nota). Cada alínea: texto + caixas Sim/Não/N.A.
 * ("1","0","2"), um CHCampo_Opt prefix+"_"+letra do owner.
 * <br>Só se mostram as alíneas que se aplicam à tipologia de ProjInd (refresh)
 */
class ElegList {
	static final String[] opcoes = {"1","0","2"};
	static final String[] nomes = {"Sim","Não","N.A."};

	CTabela norms;
	int x, w, w_opc, w_cx;
	Vector<JLabel> textos = new Vector<JLabel>();
	Vector<CHCampo_Opt> campos = new Vector<CHCampo_Opt>();

	String notas = "";
	int height = 0;
	int n_notas = 0;

	/**
	 * x, w: coluna da lista no painel; w_opc: largura das opções; w_cx: largura de cada caixa
	 */
	ElegList(CBRegisto owner,CTabela norms,JPanel panel,int top,String prefix,int x,int w,int w_opc,int w_cx) {
		this.norms = norms;
		this.x = x;
		this.w = w;
		this.w_opc = w_opc;
		this.w_cx = w_cx;
		// a página é reutilizada: retira a lista anterior
		ElegList antes = (ElegList) panel.getClientProperty(ElegList.class);
		if (antes!=null) {
			for (int i=0; i<antes.textos.size(); i++) {
				panel.remove(antes.textos.elementAt(i));
				for (int j=0; j<opcoes.length; j++)
					panel.remove(antes.campos.elementAt(i).jcomps.elementAt(j));
			}
		}
		panel.putClientProperty(ElegList.class,this);

		for (int i=0; i<norms.data_table.size(); i++) {
			String letra = norms.data_table.elementAt(i)[0];
			JLabel texto = new JLabel("<html><b>"+letra+")</b> "+norms.data_table.elementAt(i)[1]+"</html>");
			texto.setFont(fmeFrame.letra);
			texto.setVerticalAlignment(JLabel.TOP);
			panel.add(texto,null);
			textos.add(texto);

			CHCampo_Opt opt = new CHCampo_Opt(prefix+"_"+letra,opcoes,owner);
			for (int j=0; j<opcoes.length; j++) {
				JCheckBox cb = new JCheckBox(nomes[j]);
				cb.setFont(fmeFrame.letra);
				cb.setMargin(new Insets(0,0,0,0));
				panel.add(cb,null);
				opt.addComponent(cb);
			}
			owner.Campos.add(opt);
			campos.add(opt);
		}
		refresh(top);
	}

	// a alínea aplica-se à tipologia escolhida (vazia = todas)
	boolean aplica(String[] row,String tipo) {
		if (row[2].length()==0 || row[2].equals("*") || tipo.length()==0) return true;
		return (","+row[2]+",").contains(","+tipo+",");
	}

	/**
	 * Mostra as alíneas que se aplicam, a partir de top; calcula notas, height e n_notas
	 */
	void refresh(int top) {
		String tipo = "";
		if (CBData.ProjInd!=null && CBData.ProjInd.getByName("tipologia")!=null)
			tipo = CBData.ProjInd.getByName("tipologia").v;
		int y = top;
		notas = "";
		n_notas = 0;
		for (int i=0; i<textos.size(); i++) {
			String[] row = norms.data_table.elementAt(i);
			JLabel texto = textos.elementAt(i);
			CHCampo_Opt opt = campos.elementAt(i);
			boolean visivel = aplica(row,tipo);
			texto.setVisible(visivel);
			for (int j=0; j<opcoes.length; j++)
				opt.jcomps.elementAt(j).setVisible(visivel);
			if (!visivel) continue;

			if (row[3].length()>0) {
				notas += (n_notas>0 ? "<br>" : "")+row[3];
				n_notas++;
			}
			int wt = w-w_opc-20;
			View view = (View) texto.getClientProperty(BasicHTML.propertyKey);
			view.setSize(wt,0);
			int h = Math.max(20,(int) view.getPreferredSpan(View.Y_AXIS)+4);
			texto.setBounds(x,y,wt,h);
			for (int j=0; j<opcoes.length; j++)
				opt.jcomps.elementAt(j).setBounds(x+w-w_opc+j*w_cx,y,w_cx+5,18);
			y += h;
		}
		height = y-top;
	}
}
