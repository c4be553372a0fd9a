/*
 * Turns SAX events into calls on CBData.xml_parser. It keeps a stack of element names, so the path
 * of b inside a is "//a/b". It calls xmlBegin on each start, xmlEnd on each end, and xmlValue with
 * the collected text for elements that have no child elements.
 */
package fme;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Leitura SAX de um xml para CBData.xml_parser
 * caminho = "//" + nomes separados por "/"
 */
class CParse extends DefaultHandler {
	private Vector<String> nomes = new Vector<>();
	private StringBuilder texto = new StringBuilder();
	private boolean folha = false;

	private String path() { return "//" + String.join("/", nomes); }

	public void startElement(String uri, String local, String qName, Attributes atts) {
		nomes.add(qName);
		CBData.xml_parser.xmlBegin(path());
		texto.setLength(0);
		folha = true;
	}

	public void characters(char[] ch, int start, int length) {
		texto.append(ch, start, length);
	}

	public void endElement(String uri, String local, String qName) {
		String path = path();
		// A child's endElement clears folha, so a parent element never receives xmlValue. Text
		// accumulated since the last start or end is what gets reported.
		if (folha) CBData.xml_parser.xmlValue(path, qName, texto.toString());
		CBData.xml_parser.xmlEnd(path);
		nomes.remove(nomes.size() - 1);
		texto.setLength(0);
		folha = false;
	}
}
