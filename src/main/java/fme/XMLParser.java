/*
 * Maps XML element paths to data-section handlers, routes begin, value and end events to them
 * while a file is loaded, and turns them back into XML text when saving to a zip archive. The
 * constructor registers a (path, handler) pair for each CBData section whose started flag is set,
 * and that one list drives both reading and writing. While reading, a stack holds the entry for
 * the innermost open element, and every event not claimed by a new entry goes to the handler on
 * top. Saving renders a path and then its direct child paths recursively, writes the text into the
 * temp folder and zips the whole folder; opening unzips into that folder and parses the file
 * chosen by the group flag.
 */
package fme;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

class XMLParser {
    /**
     * Registered (path, handler) pairs kept in registration order; lookups scan it linearly, and
     * xmlSave emits child elements in this same order.
     */
    Vector tlist = new Vector();
    /**
     * Entries for the elements open while reading; xmlBegin pushes and xmlEnd pops when the
     * closing path equals the top entry's path, and the top entry's handler receives every event
     * not claimed by a new entry.
     */
    Stack stk = new Stack();
    /**
     * Section data given to the constructor, which is also registered as the handler of
     * "//AgroInd".
     */
    CBData cdata;
    
    /**
     * Pairs a full element path such as "//AgroInd/Contas" with the handler that reads and prints
     * that element's content.
     */
    class xml_tag_handler {
        public String path;
        public XMLDataHandler handler;
        
        xml_tag_handler(String path, XMLDataHandler handler) {
            this.path = path;
            this.handler = handler;
        }
    }
        
    /**
     * A section whose started flag is false gets no entry, so its element is neither routed on
     * load nor written on save; "//AgroInd" is the only path registered unconditionally.
     * Registration order is the order children appear in saved XML, and a child is only saved when
     * its parent path is also registered and enabled, because xmlSave reaches children only
     * through their parent.
     */
    XMLParser(CBData data) {
        cdata = data;
        
        if (CBData.Grupo.started) {
            // The three group paths share Grupo's flag; by the child rule in xmlSave "//AgroInd"
            // is not below "//Grupo", so saving "//Grupo" does not descend into the
            // single-application tree.
            tlist.add(new xml_tag_handler("//Grupo", CBData.GHead));
            tlist.add(new xml_tag_handler("//Grupo/Lista", CBData.Grupo));
            tlist.add(new xml_tag_handler("//Grupo/Params", CBData.GParams));
        }
        
        tlist.add(new xml_tag_handler("//AgroInd", data));

        if (CBData.Params.started)
            tlist.add(new xml_tag_handler("//AgroInd/Params", CBData.Params));        
        
        if (CBData.DadosGerais.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais", CBData.DadosGerais));        
        
        if (CBData.Promotor.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor", CBData.Promotor));        
        
        if (CBData.PromCae.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/CAEs", CBData.PromCae));  
        
        if (CBData.ParamProj.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/ParamProj", CBData.ParamProj));  
        
        if (CBData.Socios.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/Socios", CBData.Socios));        
        
        if (CBData.Part.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/Part", CBData.Part));        
        
        if (CBData.AutoFin.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/AutoFin", CBData.AutoFin));        
        
        if (CBData.Agricultor.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/Agricultor", CBData.Agricultor));        
        
        if (CBData.ComAgro.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/ComAgro", CBData.ComAgro));        
        
        if (CBData.SocJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/SocJovem", CBData.SocJovem));             
        
        if (CBData.QualJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/QualJovem", CBData.QualJovem));           

        if (CBData.Voluntaria.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/FormVolList", CBData.Voluntaria));        
        
        if (CBData.PlanoForm.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Promotor/FormVolText", CBData.PlanoForm));
             
        if (CBData.EvolEmp.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/EvolEmp", CBData.EvolEmp));        
        
        if (CBData.ProdMerc.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/ProdMerc", CBData.ProdMerc));        
        
        if (CBData.ProjInd.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Proj", CBData.ProjInd));        
        
        if (CBData.ProjCae.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Proj/CAEs", CBData.ProjCae));                 
        
        if (CBData.LocalInd.started)
            tlist.add(new xml_tag_handler("//AgroInd/DadosGerais/Proj/Estabs", CBData.LocalInd));  
        
        if (CBData.ExpJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem", CBData.ExpJovem));  

        if (CBData.LocJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/Estabs", CBData.LocJovem));   
        
        if (CBData.MaoJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/MaoDeObra", CBData.MaoJovem));   
               
        if (CBData.PredJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/PredJovem", CBData.PredJovem));  
        
        if (CBData.ConstrMF.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/ConstrMF", CBData.ConstrMF));  
        
        if (CBData.CultPerm.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/CultPerm", CBData.CultPerm));  
        
        if (CBData.MaqEquip.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/MaqEquip", CBData.MaqEquip));  
        
        if (CBData.EfectRep.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/EfectRep", CBData.EfectRep));  
        
        if (CBData.Analise.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/Analise", CBData.Analise));  
        
        if (CBData.AnaText.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/InfComp", CBData.AnaText));  
        
        if (CBData.AniJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/AniJovem", CBData.AniJovem));  
        
        if (CBData.AniJComp.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/AniJComp", CBData.AniJComp));  

        if (CBData.AniJAlim.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/AniJAlim", CBData.AniJAlim));  
        
        if (CBData.QIJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/QIJovem", CBData.QIJovem));  
        
        if (CBData.FinaJovem.started) {
            // FundFF is registered with ContJovem's handler but gated by FinaJovem's flag;
            // ContJovem's own flag is not consulted.
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/Financ", CBData.FinaJovem));  
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/FundFF", CBData.ContJovem));
        }
        
        if (CBData.ProdJAgr.started) {
            // The three ProdJAgr child paths are registered under the parent's flag alone, without
            // checking their own flags.
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/ProdJAgr", CBData.ProdJAgr));            
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/ProdJAgr/VendasJAgr", CBData.VendasJAgr));
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/ProdJAgr/SubsidJAgr", CBData.SubsidJAgr));        
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/ProdJAgr/CustosJAgr", CBData.CustosJAgr));            
        }
        
        if (CBData.ProdJTur.started) {
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/ProdJTur", CBData.ProdJTur));            
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/ProdJTur/VendasJTur", CBData.VendasJTur));               
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/ProdJTur/CustosJTur", CBData.CustosJTur));                        
        }

        if (CBData.RentJovem.started) {
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/RentJovem", CBData.RentJovem));          
        }

        if (CBData.FundJovem.started) {
            tlist.add(new xml_tag_handler("//AgroInd/AgroJovem/FundJovem", CBData.FundJovem));                   
        }

        if (CBData.Eleg.started)
            tlist.add(new xml_tag_handler("//AgroInd/Eleg", CBData.Eleg));        
        
        if (CBData.ElegJovem.started)
            tlist.add(new xml_tag_handler("//AgroInd/Eleg/ElegJovem", CBData.ElegJovem));        
        
        if (CBData.ElegProm.started)
            tlist.add(new xml_tag_handler("//AgroInd/Eleg/ElegProm", CBData.ElegProm));        
        
        if (CBData.ElegProj.started)
            tlist.add(new xml_tag_handler("//AgroInd/Eleg/ElegProj", CBData.ElegProj));        
        
        if (CBData.ElegNorm.started)
            tlist.add(new xml_tag_handler("//AgroInd/Eleg/ElegNorm", CBData.ElegNorm));        
        
        if (CBData.ImplInd_1.started)
            tlist.add(new xml_tag_handler("//AgroInd/ImplInd1", CBData.ImplInd_1));        
        
        if (CBData.ImplInd_2.started)
            tlist.add(new xml_tag_handler("//AgroInd/ImplInd2", CBData.ImplInd_2));        
        
        if (CBData.ImplInd_3.started)
            tlist.add(new xml_tag_handler("//AgroInd/ImplInd3", CBData.ImplInd_3));        
        
        if (CBData.ContasInd.started)
            tlist.add(new xml_tag_handler("//AgroInd/Contas", CBData.ContasInd));        
            
        if (CBData.FinancInd.started)
            tlist.add(new xml_tag_handler("//AgroInd/Contas/Financ", CBData.FinancInd));        
        
        if (CBData.Balanco.started)
            tlist.add(new xml_tag_handler("//AgroInd/Contas/Balanco", CBData.Balanco));        
        
        if (CBData.DemoRes.started)
            tlist.add(new xml_tag_handler("//AgroInd/Contas/DemoRes", CBData.DemoRes));        
        
        if (CBData.QInv.started)
            tlist.add(new xml_tag_handler("//AgroInd/Inv", CBData.QInv));        
        
        if (CBData.Rentab.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentProj", CBData.Rentab));        
        
        if (CBData.VendasProd.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentProj/VendProd", CBData.VendasProd));        
        
        if (CBData.PrestServ.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentProj/PrestServ", CBData.PrestServ));        
        
        if (CBData.CMPC.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentProj/CMPC", CBData.CMPC));        
        
        if (CBData.Variacoes.started)
            tlist.add(new xml_tag_handler("//AgroInd/Variacoes", CBData.Variacoes));        
        
        if (CBData.VariaProv.started)
            tlist.add(new xml_tag_handler("//AgroInd/Variacoes/Proveitos", CBData.VariaProv));        
        
        if (CBData.VariaCust.started)
            tlist.add(new xml_tag_handler("//AgroInd/Variacoes/Custos", CBData.VariaCust));        
        
        if (CBData.PTrabalho.started)
            tlist.add(new xml_tag_handler("//AgroInd/PostosTrab", CBData.PTrabalho));        
        
        // Permanente and Sazonal are registered under Recursos' flag, not their own.
        if (CBData.Recursos.started) {
            tlist.add(new xml_tag_handler("//AgroInd/Recursos", CBData.Recursos));        
            tlist.add(new xml_tag_handler("//AgroInd/Recursos/Permanente", CBData.Permanente));        
            tlist.add(new xml_tag_handler("//AgroInd/Recursos/Sazonal", CBData.Sazonal));        
        }
        
        if (CBData.Vendas.started)
            tlist.add(new xml_tag_handler("//AgroInd/VendPrestServ", CBData.Vendas));
        
        if (CBData.ProjAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr", CBData.ProjAgr));
        
        if (CBData.LocalAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/Estabs", CBData.LocalAgr));
        
        if (CBData.ParcelAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/Parcelas", CBData.ParcelAgr));
        
        if (CBData.Animais.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/Animais", CBData.Animais));
        
        if (CBData.AniComp.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/AniComp", CBData.AniComp));
        
        if (CBData.AniAlim.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/AniAlim", CBData.AniAlim));
        
        if (CBData.RestoAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/RestoAgr", CBData.RestoAgr));
        
        if (CBData.Construcoes.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/Construcoes", CBData.Construcoes));
        
        if (CBData.Maquinas.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/Maquinas", CBData.Maquinas));
        
        if (CBData.InfResto.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/InfResto", CBData.InfResto));
        
        if (CBData.ImplExp_1.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/ImplExp1", CBData.ImplExp_1));        
        
        if (CBData.ImplExp_2.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/ImplExp2", CBData.ImplExp_2));        
        
        if (CBData.ImplExp_3.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProjAgr/ImplExp3", CBData.ImplExp_3));        
        
        if (CBData.QInvAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/QInvAgr", CBData.QInvAgr));        
        
        if (CBData.InfQInv.started)
            tlist.add(new xml_tag_handler("//AgroInd/InfQInv", CBData.InfQInv));        
            
        if (CBData.ContasAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/ContasAgr", CBData.ContasAgr));        
        
        if (CBData.FinancAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/ContasAgr/Financ", CBData.FinancAgr));        
        
        if (CBData.ProdAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/ProdAgr", CBData.ProdAgr));        
        
        if (CBData.InfProd.started)
            tlist.add(new xml_tag_handler("//AgroInd/InfProd", CBData.InfProd));        
        
        if (CBData.VendasAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/VendasAgr", CBData.VendasAgr));        
        
        if (CBData.SubsidAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/SubsidAgr", CBData.SubsidAgr));        
        
        if (CBData.CustosAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/CustosAgr", CBData.CustosAgr));        
        
        if (CBData.MaoDeObra.started)
            tlist.add(new xml_tag_handler("//AgroInd/MaoDeObra", CBData.MaoDeObra));        
        
        if (CBData.RentAgr.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentAgr", CBData.RentAgr));        
        
        if (CBData.RentText.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentText", CBData.RentText));        
        
        if (CBData.RentabGrupo.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentabGest", CBData.RentabGrupo));        
        
        if (CBData.VendasGest.started)
            tlist.add(new xml_tag_handler("//AgroInd/VendasGest", CBData.VendasGest));        
        
        if (CBData.SubsidGest.started)
            tlist.add(new xml_tag_handler("//AgroInd/SubsidGest", CBData.SubsidGest));        
        
        if (CBData.CustosGest.started)
            tlist.add(new xml_tag_handler("//AgroInd/CustosGest", CBData.CustosGest));        
        
        if (CBData.MaoDeGest.started)
            tlist.add(new xml_tag_handler("//AgroInd/MaoDeGest", CBData.MaoDeGest));        
        
        if (CBData.RentGest.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentGest", CBData.RentGest));        
        
        if (CBData.RentGTxt.started)
            tlist.add(new xml_tag_handler("//AgroInd/RentGTxt", CBData.RentGTxt));        
        
        if (CBData.Formacao.started)
            tlist.add(new xml_tag_handler("//AgroInd/Formacao", CBData.Formacao));        
        
        if (CBData.Formandos.started)
            tlist.add(new xml_tag_handler("//AgroInd/Formandos", CBData.Formandos));
        
        if (CBData.Doc1.started)
            tlist.add(new xml_tag_handler("//AgroInd/Doc1", CBData.Doc1));
        
        if (CBData.Doc2.started)
            tlist.add(new xml_tag_handler("//AgroInd/Doc2", CBData.Doc2));
        
        if (CBData.Doc3.started)
            tlist.add(new xml_tag_handler("//AgroInd/Doc3", CBData.Doc3));
        
        if (CBData.DocJ.started)
            tlist.add(new xml_tag_handler("//AgroInd/DocJ", CBData.DocJ));
        
        if (CBData.DocA.started)
            tlist.add(new xml_tag_handler("//AgroInd/DocA", CBData.DocA));
        
        if (CBData.DocB.started)
            tlist.add(new xml_tag_handler("//AgroInd/DocB", CBData.DocB));
    }
    
    /**
     * An exact match in tlist wins whatever is on the stack; otherwise the top handler may supply
     * a nested handler through getHandler, and only when that returns null is the begin forwarded
     * to the top handler itself. The first element read must be a registered path, since peek on
     * an empty Stack throws EmptyStackException.
     */
    public void xmlBegin(String path) {
        for (int i=0;i<tlist.size();i++) {
            String s = ((xml_tag_handler)tlist.elementAt(i)).path;
            if (path.equals(s)) {
                stk.push(tlist.elementAt(i));
                return;
            }
        }
        // The new entry keeps the full path, so xmlEnd pops it when that same path closes.
        XMLDataHandler h = ((xml_tag_handler)stk.peek()).handler.getHandler(path);
        if (h!=null) {
            xml_tag_handler xtg = new xml_tag_handler(path, h);
            stk.push(xtg);
            return;
        }
        ((xml_tag_handler)stk.peek()).handler.xmlBegin(path);
    }
    
    /**
     * Any end that is not the top entry's own path, such as a field inside a section, goes to the
     * top handler instead of popping; like xmlBegin this needs a non-empty stack.
     */
    public void xmlEnd(String path) {
        String s = ((xml_tag_handler)stk.peek()).path;
        if (path.equals(s)) {
            stk.pop();
        } else {
            ((xml_tag_handler)stk.peek()).handler.xmlEnd(path);
        }
    }
    
    /**
     * Values that arrive before any entry is pushed are dropped instead of throwing.
     */
    public void xmlValue(String path, String tag, String v) {
        if (stk.size()>=1) {
            ((xml_tag_handler)stk.peek()).handler.xmlValue(path, tag, v);
        }
    }

    /**
     * Builds XML for one registered path: the handler's begin text, its own content, each direct
     * child in registration order, then its end text. Returns "?" for an unregistered path and ""
     * for a disabled handler, which also drops that handler's whole subtree.
     */
    public String xmlSave(String path) {
        int i;
        for (i=0;i<tlist.size();i++) {
            String s = ((xml_tag_handler)tlist.elementAt(i)).path;
            if (path.equals(s)) {
                break;
            }            
        }
        // The loop ran past the end without a match.
        if (i==tlist.size()) 
            return "?";
        if (!((xml_tag_handler)tlist.elementAt(i)).handler.enabled) 
            return "";
        String xml = ((xml_tag_handler)tlist.elementAt(i)).handler.xmlPrintBegin();
        xml += ((xml_tag_handler)tlist.elementAt(i)).handler.xmlPrint();
        // direct children only: paths exactly one level below this one
        for (int k=0;k<tlist.size();k++) {
            String s = ((xml_tag_handler)tlist.elementAt(k)).path;
            // Example: for "//AgroInd/Contas" (length 16), "//AgroInd/Contas/Balanco" has its last
            // '/' at index 16 and is included; a path one level deeper has its last '/' further on
            // and is emitted by the recursive call on its own parent instead.
            if (s.startsWith(path)&&s.lastIndexOf('/')==path.length()) {
                xml += xmlSave(s);
            }
        }
        xml += ((xml_tag_handler)tlist.elementAt(i)).handler.xmlPrintEnd();
        return xml;
    }

    /**
     * Reads the temp-folder file named nome plus ".xml" back into the registered handlers: the
     * ano_cruz value is taken from the raw text first, then the file is SAX-parsed with a CParse
     * handler. Every failure, a missing file included, is printed and swallowed, so the caller
     * gets no signal.
     */
    public void loadFromTemp(String nome) {
        try {
            File xml = fmeMain.tempFile(nome+".xml");
            // Throwing here sends a missing file to the same catch as a parse failure.
            if (!xml.exists()) throw new IOException();
            lerAnoCruz(xml);
            SAXParserFactory spf = SAXParserFactory.newInstance();    
            // External general and parameter entities are switched off before the parser is built,
            // so a saved file cannot pull in content from outside itself.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = spf.newSAXParser();
            CParse hp = new CParse();
            // Parsing runs to the end of the document or the first exception; handlers already fed
            // keep whatever they received.
            saxParser.parse(xml, hp);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    // um erro de escrita segue para quem chama (saveInFile não guarda um ficheiro antigo)
    public void saveInTemp(String path, String nome) {
        // Overwrites the temp file for nome with the XML of the subtree at path, encoded as
        // ISO-8859-1 to match the declaration written first; an unregistered path leaves just "?"
        // as the body.
        try (FileOutputStream fos = new FileOutputStream(fmeMain.tempFile(nome+".xml"))) {
            OutputStreamWriter out = new OutputStreamWriter(fos, "ISO-8859-1");
            out.write("<?xml version='1.0' encoding='ISO-8859-1'?>\n");
            out.write(xmlSave(path));
            out.flush();
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
            // Wrapping in an unchecked exception keeps this method free of a throws clause while
            // still reaching the catch in saveInFile.
            throw new UncheckedIOException(e.getMessage(), e);
        }
    }    

    /**
     * The XML goes into the temp folder first, then everything in that folder is zipped into file.
     * Returns true and clears both dirty flags only when both steps succeed; any exception is
     * shown in a dialog and yields false with the flags left set.
     */
    public boolean saveInFile(File file) {
        try {
            if (!CBData.Grupo.started) {
                saveInTemp("//AgroInd", "candidatura_isolada");
            } else {
                // In group mode guarda_cand runs before the group XML is written, so whatever it
                // stores is in place before the zip is built.
                fmeFrame.guarda_cand();
                saveInTemp("//Grupo", "lista_de_candidaturas");
            }
            // The archive holds every file in the temp folder, not only the XML just written.
            zip(fmeMain.TempFolder, file);
            CBData.Grupo.dirty = false;
            CBData.dirty = false;
        } catch(Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro '"+e.getMessage()+"' ao guardar o ficheiro.");
            return false;
        }
        return true;
    }

    /**
     * A file becomes an entry named by the prefix soFar plus its name and is copied in 2048-byte
     * chunks; a directory adds its name and File.separator to the prefix and recurses, so no entry
     * is written for the directory itself.
     */
    private static void saveInZip(ZipOutputStream out, File source, String soFar) throws Exception {
        if (!source.isDirectory()) {
            byte[] data = new byte[2048];
            int count;
            out.putNextEntry(new ZipEntry(soFar+source.getName()));
            try (InputStream in = new FileInputStream(source)) {
            while((count=in.read(data)) != -1) out.write(data,0,count);
            }
        } else {
            File[] list = source.listFiles();
            String soNew = soFar+source.getName()+File.separator;
            for (int i=0;i<list.length;i++) saveInZip(out,list[i],soNew);
        }
    }

    /**
     * Writes the archive to a sibling file with ".temp" appended and only swaps it in once the
     * stream is closed, so an exception while zipping leaves an existing zip untouched. Top-level
     * entries get an empty prefix, so dir's own name is not part of any entry name.
     */
    public static void zip(File dir, File zip) throws Exception {
        File temp = new File(zip.getCanonicalPath()+".temp");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(temp))) {
        File[] list = dir.listFiles();
        for(int i=0;i<list.length;i++) saveInZip(out, list[i], "");
        }
        // Deletion comes before the rename; if renameTo then fails, the IOException is thrown with
        // the old zip already gone and the new one still under the ".temp" name.
        if (zip.exists()) zip.delete();
        if (!temp.renameTo(zip)) throw new IOException();
    }
    
    /**
     * Extracts each entry of zip under dir, creating parent folders as needed and overwriting
     * existing files. tempSlash ends with the separator so the containment check cannot match a
     * sibling folder whose name merely starts with dir's name.
     */
    public static void unzip(File zip,File dir) throws Exception {
        String tempSlash = dir.getCanonicalPath()+File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
        ZipEntry entry;
        while((entry=in.getNextEntry())!=null) {
            File target = new File(tempSlash+entry.getName());
            // skip entries that would land outside the target folder
            if (!target.getCanonicalPath().startsWith(tempSlash)) continue;
            if (entry.isDirectory()) target.mkdirs();
            else {
                File par = target.getParentFile();
                // Parent folders are created here because an archive may list a file before, or
                // without, an entry for its directory.
                if (!par.exists()) par.mkdirs();
                byte[] data = new byte[2048];
                int count;
                try (OutputStream out = new FileOutputStream(target)) {
                // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                // copies exactly one entry before getNextEntry moves on.
                while ((count=in.read(data))>0)
                out.write(data,0,count);
                }
            }
        }
        }
    }

    /**
     * Unzips a saved archive into the temp folder, then parses candidatura_isolada.xml outside
     * group mode or lista_de_candidaturas.xml in group mode. The frame is reconfigured with
     * fmeMain.Config when the parsed componente or agrupamento differs from the running one, and
     * also when the expected file is absent.
     */
    public static void Open(File file) throws Exception {
        if (!file.exists()) {
            JOptionPane.showMessageDialog(null, file.getCanonicalPath()+"\nO ficheiro não foi encontrado!");
            return;
        }
        unzip(file, fmeMain.TempFolder);
        String tempSlash = fmeMain.TempFolder.getCanonicalPath()+File.separator;
        File xml;
        // The assignment inside the condition leaves xml bound to the file just tested; only this
        // single-application branch reads ano_cruz before parsing.
        if (!CBData.Grupo.started&&(xml=new File(tempSlash+"candidatura_isolada"+".xml")).exists()) {
            lerAnoCruz(xml);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = spf.newSAXParser();
            CParse hp = new CParse();
            saxParser.parse(xml, hp);
            // A matching componente means the running configuration already fits the loaded data,
            // so reconfig is skipped.
            if (CBData.componente.equals(fmeMain.componente)) return;
        } else if (CBData.Grupo.started&&(xml=new File(tempSlash+"lista_de_candidaturas"+".xml")).exists()) {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = spf.newSAXParser();
            CParse hp = new CParse();
            saxParser.parse(xml, hp);
            // In group mode the same check is made on agrupamento instead of componente.
            if (CBData.agrupamento.equals(fmeMain.agrupamento)) return;
        }
        fmeMain.frame.reconfig(fmeMain.Config);
    }
    // o ano cruzeiro da produção fixa as colunas de ProdAgr antes de as linhas serem lidas
    static void lerAnoCruz(File xml) {
        // Only runs when InfProd is active and has an ano_cruz field; a null from getAnoCruz
        // leaves that field unchanged.
        if (CBData.InfProd.started&&CBData.InfProd.getByName("ano_cruz")!=null) {
            String acruz = getAnoCruz(xml);
            if (acruz!=null) CBData.InfProd.getByName("ano_cruz").setStringValue(acruz);
        }
    }
    /**
     * Scans the file line by line for the first ano_cruz element after a line that is exactly
     * "<InfProd>", so an indented or inline InfProd tag is never seen. For the line
     * "<ano_cruz>5</ano_cruz>" it returns "5". Returns null when nothing matches or on any
     * exception, such as a line without the closing tag, where indexOf gives -1 and substring
     * throws.
     */
    public static String getAnoCruz(File saved) {
        String ret = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(saved))) {
            boolean passed_infprod = false;
            String line = reader.readLine();
            String infprod = "<InfProd>";
            String anocruz = "<ano_cruz>";
            while(line!=null) {
                // The flag stays set once seen, so an ano_cruz line after InfProd has closed is
                // still accepted.
                if (line.equals(infprod)) passed_infprod = true;
                if (passed_infprod&&line.startsWith(anocruz)) {
                    ret = line.substring(anocruz.length(),line.indexOf("</ano_cruz>"));
                    break;
                }
                line = reader.readLine();
            }
            return ret;
        } catch(Exception e) {
        }
        return ret;
    }
    /**
     * Reads saved into one buffer with lines joined by CRLF and prints to standard output the
     * InfProd contents, the ano_cruz inside them, the ProjAgr contents and the first ano_cruz of
     * the whole buffer between dashes. The file is not written back, and any exception, a missing
     * tag included, is swallowed.
     */
    public static void fixFile(File saved) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(saved));
            StringBuffer sb = new StringBuffer();
            String line = reader.readLine();
            while(line!=null) {
                sb.append(line);
                sb.append("\r\n");
                line = reader.readLine();
            }
            reader.close();
            String infprod = getContents("InfProd",sb);
            System.out.println(infprod);
            String ano_cruz = getContents("ano_cruz",infprod);
            System.out.println(ano_cruz);
            String projagr = getContents("ProjAgr",sb);
            System.out.println(projagr);
            // This second search covers the whole buffer, so it finds the first ano_cruz anywhere,
            // which may lie outside InfProd.
            ano_cruz = getContents("ano_cruz",sb);
            System.out.println("-"+ano_cruz+"-");
        } catch(Exception e) {
        }
    }
    /**
     * Returns the text between the first opening tag and the first closing tag of that name; the
     * +2 skips '<' and '>'. Example: tag "ano_cruz" (8 characters) found at index 0 gives a start
     * index of 10. A missing tag gives -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    public static String getContents(String tag, StringBuffer buf) {
        String ret;
        int idxi = buf.indexOf("<"+tag+">");
        int idxf = buf.indexOf("</"+tag+">");
        ret = buf.substring(idxi+tag.length()+2,idxf);
        return ret;
    }
    /**
     * Same extraction as the StringBuffer overload, applied to a String.
     */
    public static String getContents(String tag, String buf) {
        String ret;
        int idxi = buf.indexOf("<"+tag+">");
        int idxf = buf.indexOf("</"+tag+">");
        ret = buf.substring(idxi+tag.length()+2,idxf);
        return ret;
    }
}
