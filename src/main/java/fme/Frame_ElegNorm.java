/*
 * Lays out the eligibility page: a title, a bordered panel whose contents start at get_normas_top,
 * and a notes label below it. set_normas_size grows the panel to fit a list of a given height,
 * then moves the notes and resizes the whole frame to match. Each time the content pane gains a
 * showing ancestor, the data block CBData.ElegNorm is refreshed. Validation refreshes it again, so
 * the checks use the current list.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Página das condições de elegibilidade (lista construída por ElegList)
 */
public class Frame_ElegNorm extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Normas = null;
	private JLabel jLabel_Normas = null;
	public JLabel jLabel_Notas = null;

	public Frame_ElegNorm() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(670, 470);
		setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   ELEGIBILIDADE DA OPERAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jLabel_Notas = new JLabel();
			// Provisional position; set_normas_size recomputes it once the list height is known.
			jLabel_Notas.setBounds(20, 410, 630, 40);
			jLabel_Notas.setVerticalAlignment(SwingConstants.TOP);
			jLabel_Notas.setFont(fmeFrame.letra);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Normas(), null);
			jContentPane.add(jLabel_Notas, null);
			// A lista depende da tipologia e fileira escolhidas na página ProjInd
			jContentPane.addAncestorListener(new AncestorListener() {
				// Fires when the pane, or one of its ancestors, becomes part of a visible
				// hierarchy, so the list is rebuilt each time the page is opened.
				public void ancestorAdded(AncestorEvent e) {
					// a página pode ser mostrada antes de CBData a ligar
					if (CBData.ElegNorm != null && CBData.ElegNorm.started)
						CBData.ElegNorm.refresh();
				}
				public void ancestorRemoved(AncestorEvent e) {}
				public void ancestorMoved(AncestorEvent e) {}
			});
		}
		return jContentPane;
	}

	public JPanel getJPanel_Normas() {
		if (jPanel_Normas == null) {
			jLabel_Normas = new JLabel();
			jLabel_Normas.setBounds(12, 10, 500, 18);
			jLabel_Normas.setText("Condições de Elegibilidade da Operação");
			jLabel_Normas.setFont(fmeFrame.letra_titulo);
			jPanel_Normas = new JPanel();
			jPanel_Normas.setLayout(null);
			jPanel_Normas.setBounds(15, 50, 640, 350);
			jPanel_Normas.setBorder(fmeFrame.bordo_gravado);
			jPanel_Normas.add(jLabel_Normas, null);
		}
		return jPanel_Normas;
	}

	// Primeira linha da lista dentro do painel
	public int get_normas_top() {
		// Offset inside the panel just below the heading (y 10, height 18); set_normas_size also
		// adds it into the panel height.
		return 36;
	}

	// Ajusta o painel à lista e põe as notas por baixo
	public void set_normas_size(int height, int n_notas) {
		// Example: a 200-pixel list with 2 notes gives a panel 36 + 200 + 14 = 250 high at y 50.
		// The notes then sit at y 310 and are 64 high (32 per note), and the frame becomes 310 +
		// 64 + 20 = 394 high.
		jPanel_Normas.setSize(640, get_normas_top() + height + 14);
		jLabel_Notas.setBounds(20, jPanel_Normas.getY() + jPanel_Normas.getHeight() + 10, 630, n_notas * 32);
		setSize(670, jLabel_Notas.getY() + jLabel_Notas.getHeight() + 20);
		// Makes the enclosing container lay out again with the new frame size.
		revalidate();
	}

	// Pagina_Base
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.dx_expand = 0;
		int w = jPanel_Normas.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int) (1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		CBData.ElegNorm.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ElegNorm"));
		CBData.ElegNorm.refresh();	// a tipologia pode ter mudado sem a página ser mostrada
		grp.add_grp(CBData.ElegNorm.validar(null, jLabel_Normas.getText()));
		return grp;
	}
}
