/*
 * Prints the Params page into a white 612x792 image through a CHPrint handler, then counts dark
 * pixels in horizontal bands to show that the header, footer and content are drawn. escuros sets
 * up the handler, installs it as print_handler, calls print with a default PageFormat, stores
 * print's return value in ret[0] and returns the count. The test compares bands with and without
 * header or footer text, and asks for a sheet past the end.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Impressão de uma página para uma imagem: cabeçalho, conteúdo e rodapé em folhas
 */
public class ImpressaoTest {

	@BeforeClass
	public static void arranque() throws Exception {
		fmeMain.main(new String[0]);
	}

	// pixels escuros da faixa y0..y1 de uma folha impressa
	static int escuros(Frame_Params p, int folha, String header, String promotor, int y0, int y1, int[] ret) {
		CHPrint h = new CHPrint(p);
		h.start();
		h.scaleToWidth(700);
		h.header = header;
		h.footer_medida = header.length() == 0 ? "" : "Formulário PRODER";
		h.footer_pag = header.length() == 0 ? "" : "Página 1";
		h.footer_promotor = promotor;
		p.print_handler = h;
		BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 612, 792);
		ret[0] = p.print(g, new PageFormat(), folha);
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < 612; x++)
				if ((img.getRGB(x, y) & 0xff) < 128) n++;
		return n;
	}

	@Test
	public void cabecalhoConteudoERodape() throws Exception {
		ArranqueTest.edt(() -> {
			Frame_Params p = (Frame_Params) fmeFrame.Paginas.getPage("Params");
			int[] r = new int[1];
			// papel Letter: área imprimível 72..540 x 72..720, escala 468/700
			int semCab = escuros(p, 0, "", null, 72, 95, r);
			int comCab = escuros(p, 0, "INÍCIO DO FORMULÁRIO", null, 72, 95, r);
			assertEquals(Printable.PAGE_EXISTS, r[0]);
			// The 72..95 band is the top of the printable area, and the header must add more than
			// 50 dark pixels there.
			assertTrue(comCab > semCab + 50);
			int semRod = escuros(p, 0, "", null, 705, 720, r);
			int comRod = escuros(p, 0, "X", "Empresa X, Lda", 705, 720, r);
			// The 705..720 band sits at the bottom of the printable area, where footer text must
			// add more than 100 dark pixels.
			assertTrue(comRod > semRod + 100);
			assertTrue(escuros(p, 0, "X", null, 120, 680, r) > 1000);	// o conteúdo da página
			// Sheet index 5 is past the last sheet, so print returns NO_SUCH_PAGE.
			escuros(p, 5, "X", null, 0, 1, r);
			assertEquals(Printable.NO_SUCH_PAGE, r[0]);
		});
	}
}
