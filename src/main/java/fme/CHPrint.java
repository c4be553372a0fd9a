package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.HashSet;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Impressão de uma página: o conteúdo da página é escalado à largura do papel,
 * repartido por folhas, com cabeçalho e rodapé
 */
class CHPrint {
	/**
	 * Page being printed. print_page requires it to be a Pagina_Base.
	 */
	DefaultFrame page;
	PrinterJob job = null;
	PageFormat pf = null;
	int dx_expand = 0;				// largura extra de tabelas para além da scrollpane
	int margem_x = 10;
	int margem_y = 50;				// espaço do cabeçalho
	int largura = 0;				// largura (pixels) a ocupar a largura imprimível
	String header = "";
	String footer_medida = "";
	String footer_pag = "";
	String footer_promotor = null;
	static final int RODAPE = 30;	// altura do rodapé (pixels da página)

	CHPrint(DefaultFrame page) { this.page = page; }

	void start() {
		job = PrinterJob.getPrinterJob();
		pf = job.defaultPage();
	}

	void scaleToWidth(int w) { largura = w; }

	/**
	 * Imprime na impressora escolhida pelo utilizador
	 */
	void print_page() {
		// Without any print service there is nothing to choose from, so the user is told and
		// nothing is sent.
		if (PrinterJob.lookupPrintServices().length == 0) {
			JOptionPane.showMessageDialog(fmeMain.frame, "Não existe nenhuma impressora instalada neste computador.\nA página não foi impressa.");
			return;
		}
		try {
			job.setJobName(header);
			job.setPrintable((Pagina_Base) page, pf);
			// A cancelled dialog prints nothing.
			if (job.printDialog()) job.print();
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(fmeMain.frame, "Erro '" + e.getMessage() + "' ao imprimir a página.");
		}
	}

	/**
	 * Alarga as tabelas mais largas que a sua scrollpane (e os painéis que as contêm) em dx
	 */
	private void alargar(Container p, HashSet<Component> largos, int dx) {
		for (Component k : p.getComponents()) {
			// Nested containers are searched only when they are not themselves such a scroll pane.
			if (k instanceof JScrollPane && ((JScrollPane) k).getViewport().getView() instanceof JTable
					&& ((JScrollPane) k).getViewport().getView().getWidth() > ((JScrollPane) k).getViewport().getWidth()) {
				// The walk up stops at the first component already in largos, since its parents
				// were widened with it. A shared panel therefore grows by dx only once.
				for (Component a = k; a != page.getContentPane().getParent() && largos.add(a); a = a.getParent())
					a.setSize(a.getWidth() + dx, a.getHeight());
				k.validate();
			} else if (k instanceof Container)
				alargar((Container) k, largos, dx);
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		Container c = page.getContentPane();
		// A page never shown has width 0. Laying it out at its preferred size first gives real
		// measurements.
		if (c.getWidth() == 0) {
			page.setSize(page.getPreferredSize());
			page.validate();
		}
		// Example: content 640 wide with no forced width gives w = 1.05 * 640 = 672.
		int w = largura > 0 ? largura : (int) (1.05 * (c.getWidth() + dx_expand));
		// Converts page pixels to paper units. With an imageable width of 468 and w 672, the scale
		// is about 0.70.
		double scale = pf.getImageableWidth() / w;
		int alto = (int) (pf.getImageableHeight() / scale);	// altura da folha em pixels da página
		// With an imageable height of 648, alto is about 930 and fatia is 930 - 50 - 30 = 850.
		int fatia = alto - margem_y - RODAPE;				// conteúdo por folha
		int altura = Math.min(c.getHeight(), page.getPreferredSize().height);
		// Rounds up, so 1700 pixels of content need 2 sheets. Never fewer than 1.
		int folhas = Math.max(1, (altura + fatia - 1) / fatia);
		if (pageIndex >= folhas) return Printable.NO_SUCH_PAGE;

		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.scale(scale, scale);
		g2.setColor(Color.black);
		// cabeçalho
		g2.setFont(fmeFrame.letra_titulo);
		FontMetrics fm = g2.getFontMetrics();
		// The title is centred vertically in the margem_y band. The rule sits 8 pixels above the
		// content.
		g2.drawString(header == null ? "" : header, margem_x, margem_y / 2 + fm.getAscent() / 2);
		g2.drawLine(margem_x, margem_y - 8, w - margem_x, margem_y - 8);
		// rodapé
		g2.setFont(fmeFrame.letra);
		fm = g2.getFontMetrics();
		int y = alto - RODAPE + 10 + fm.getAscent();
		g2.drawLine(margem_x, alto - RODAPE + 5, w - margem_x, alto - RODAPE + 5);
		g2.drawString(footer_medida == null ? "" : footer_medida, margem_x, y);
		if (footer_promotor != null)
			g2.drawString(footer_promotor, (w - fm.stringWidth(footer_promotor)) / 2, y);
		// Right-aligned sheet counter, shown as "1/2".
		String pag = (footer_pag == null ? "" : footer_pag) + "  " + (pageIndex + 1) + "/" + folhas;
		g2.drawString(pag, w - margem_x - fm.stringWidth(pag), y);
		// conteúdo
		g2.clipRect(margem_x, margem_y, w, fatia);
		g2.translate(margem_x, margem_y - pageIndex * fatia);
		HashSet<Component> largos = new HashSet<>();
		// Wide tables are widened only while printing and restored right after, on every sheet.
		if (dx_expand > 0) alargar(c, largos, dx_expand);
		c.printAll(g2);
		// All widths are restored before any validate runs.
		for (Component a : largos) a.setSize(a.getWidth() - dx_expand, a.getHeight());
		for (Component a : largos) a.validate();
		g2.dispose();
		return Printable.PAGE_EXISTS;
	}
}
