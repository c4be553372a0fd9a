/*
 * Holds the application's global state in static fields and rebuilds every XML section handler
 * whenever it is constructed, while also handling the //AgroInd root and its Header element
 * itself. The constructor nulls the handlers, keeps the group handlers when the Grupo page is
 * unchanged, then creates each handler; each one decides from the configured pages whether it is
 * started. Finally it wires a new XMLParser to this object and recalculates, unless a file is
 * loading. Opening a file runs before_open, the parse and then after_open, which may reconfigure
 * and reload before recalculating. The calc_ methods copy column totals from investment tables
 * into record fields, and they do nothing while loading or when either handler is not started.
 */
package fme;

/**
 * Dados da candidatura: todos os handlers do XML e os valores globais
 * <br>Reconstruído em cada reconfig (fmeFrame), depois das páginas configuradas
 * <br>É também o handler do nó //AgroInd (cabeçalho da candidatura)
 */
class CBData extends XMLDataHandler {

	// Valores globais
	static String pir = "0";
	static String medida = "";
	/**
	 * Only read by no_ambito, where code 'F' matches when this equals "11F" and a group
	 * configuration is set.
	 */
	static String agrupamento = "";
	/**
	 * Digits naming the components of the application, in ascending order, such as "14". It is set
	 * from cfg_param in the constructor, from the Header on load, or by Params.aplicar, and
	 * no_ambito tests it digit by digit.
	 */
	static String componente = "";
	static String exportado = "";
	static String T = "";
	static String T_subst = "";
	/**
	 * Header version as read from the file; clearCand resets it to "".
	 */
	static String vs_lida = "";
	/**
	 * When set, it is passed as the first entry of every configuration pair given to reconfig, and
	 * no_ambito needs it to be non-null for code 'F'.
	 */
	static String cfg_grupo = null;
	/**
	 * Configuration id, "C" followed by the component digits plus any edition suffix. The
	 * constructor takes the component back from its digits only, so "C14JOVEM" gives "14".
	 */
	static String cfg_param = "C";
	static String cfg_edicao = "C";	// configuração de uma candidatura nova (Novo) da edição em vigor
	static int pagina = 1;
	static String isolada = "proder";
	/**
	 * Set by typing in PIR texts and by Params.aplicar; after_open clears it once recalculation is
	 * done.
	 */
	static boolean dirty = false;
	/**
	 * Stays -1 until on_update_proj_ind stores anoB here; clearCand resets it to -1.
	 */
	static int anoInd = -1;
	/**
	 * Built last in the constructor with this object as root handler, so it is null between
	 * limpar_handlers and the end of construction.
	 */
	static XMLParser xml_parser = null;

	// a carregar um ficheiro (sem recálculos)
	static boolean loading = false;
	// componente para que os handlers foram construídos
	static String montado = "";

	// Grupo
	static CBGrupo_Header GHead;
	static CBTabela_Grupo Grupo;
	static CBRegisto_GParams GParams;

	// Parâmetros e promotor
	static CBRegisto_Params Params;
	static CBRegisto_DadosGerais DadosGerais;
	static CBRegisto_Promotor Promotor;
	static XMLDataHandler PromCae, ParamProj, Socios, Part;
	static CBRegisto_AutoFin AutoFin;
	static CBRegisto_Agricultor Agricultor;
	static XMLDataHandler ComAgro, SocJovem, QualJovem, Voluntaria, PlanoForm, EvolEmp, ProdMerc;

	// Projecto industrial
	static CBRegisto_ProjInd ProjInd;
	static XMLDataHandler ProjCae;
	static CBTabela_LocalInd LocalInd;

	// Jovem agricultor
	static XMLDataHandler ExpJovem;
	static CBTabela_LocJovem LocJovem;
	static CBTabela_MaoJovem MaoJovem;
	static CBTabela_Estabs PredJovem, ConstrMF, CultPerm;
	static XMLDataHandler MaqEquip;
	static CBTabela_Estabs EfectRep;
	static XMLDataHandler Analise, AnaText;
	static CBTabela_Estabs AniJovem, AniJComp;
	static XMLDataHandler AniJAlim;
	static CBTabela_QIJovem QIJovem;
	static CBRegisto_FinaJovem FinaJovem;
	static XMLDataHandler ContJovem;
	static CBTabela_RentAgr RentJovem;
	static CBTabela_Estabs ProdJAgr;
	static CBTabela_VendasAgr VendasJAgr;
	static CBTabela_SubsidAgr SubsidJAgr;
	static CBTabela_CustosAgr CustosJAgr;
	static CBTabela_ProdJTur ProdJTur;
	static CBTabela_VendasAgr VendasJTur;
	static CBTabela_CustosAgr CustosJTur;
	static XMLDataHandler FundJovem;

	// Elegibilidade e implementação
	static XMLDataHandler Eleg, ElegJovem, ElegProm, ElegProj;
	static CBRegisto_ElegNorm ElegNorm;
	static XMLDataHandler ImplInd_1, ImplInd_2, ImplInd_3;

	// Contas e investimento industrial
	static XMLDataHandler ContasInd, FinancInd;
	static CBTabela_Balanco Balanco;
	static CBTabela_DemoRes DemoRes;
	static CBTabela_QInv QInv;
	static XMLDataHandler Rentab, VendasProd, PrestServ, CMPC, Variacoes, VariaProv, VariaCust;
	static XMLDataHandler PTrabalho, Recursos, Permanente, Sazonal, Vendas;

	// Exploração agrícola
	static CBRegisto_ProjAgr ProjAgr;
	static CBTabela_LocalAgr LocalAgr;
	static CBTabela_Parcelas ParcelAgr;
	static CBTabela_Estabs Animais, AniComp;
	static XMLDataHandler AniAlim;
	static CBTabela_RestoAgr RestoAgr;
	static CBTabela_Construcoes Construcoes;
	static CBTabela_Maquinas Maquinas;
	static XMLDataHandler InfResto, ImplExp_1, ImplExp_2, ImplExp_3;
	static CBTabela_QInvAgr QInvAgr;
	static XMLDataHandler InfQInv, ContasAgr, FinancAgr;
	static CBTabela_ProdAgr ProdAgr;
	static CBRegisto_InfProd InfProd;
	static CBTabela_RentAgr RentAgr;
	static CBTabela_VendasAgr VendasAgr;
	static CBTabela_SubsidAgr SubsidAgr;
	static CBTabela_CustosAgr CustosAgr;
	static CBTabela_MaoDeObra MaoDeObra;
	static XMLDataHandler RentText;

	// Entidade gestora
	static CBRegisto_RentabGrupo RentabGrupo;
	static CBTabela_RentAgr RentGest;
	static CBTabela_VendasAgr VendasGest;
	static CBTabela_SubsidAgr SubsidGest;
	static CBTabela_CustosAgr CustosGest;
	static CBTabela_MaoDeObra MaoDeGest;
	static XMLDataHandler RentGTxt;

	// Formação e documentos
	static CBTabela_Formacao Formacao;
	static CBTabela_Formandos Formandos;
	static CBRegisto_Docs Doc1, Doc2, Doc3, DocJ, DocA, DocB;

	/**
	 * Constrói todos os handlers para as páginas configuradas
	 */
	CBData() {
		// Root tag; the parser routes to this object the Header values and the values of any
		// section with no registered handler, and xmlValue filters those out.
		tag = "AgroInd";

		// a lista do grupo mantém-se enquanto a página Grupo for a mesma
		boolean manter_grupo = Grupo != null && Grupo.started
				&& Grupo.PAG == fmeFrame.Paginas.getPage("Grupo");
		// Every handler assignment below runs after this nulling. A handler passed to or read by a
		// later constructor must therefore be assigned first, or that constructor sees null.
		limpar_handlers(manter_grupo);

		if (!manter_grupo) {
			GHead = new CBGrupo_Header();
			Grupo = new CBTabela_Grupo();
			GParams = new CBRegisto_GParams();
		}

		// a configuração da candidatura em construção ("C"+componente[+edição], acertada por reconfig)
		// define as componentes; a página Params mostra-as
		if (fmeFrame.Paginas.getPage("Params") != null)
			componente = cfg_param.replaceAll("\\D", "");
		// Remembers which component these handlers were built for; after_open compares it with the
		// component read from a file.
		montado = componente;
		// Built after componente is set because its constructor calls extract, which ticks the
		// boxes from CBData.componente.
		Params = new CBRegisto_Params();

		DadosGerais = new CBRegisto_DadosGerais();
		Promotor = new CBRegisto_Promotor();

		PromCae = new XMLDataHandler();
		ParamProj = new XMLDataHandler();
		Socios = new XMLDataHandler();
		Part = new XMLDataHandler();
		AutoFin = new CBRegisto_AutoFin();
		Agricultor = new CBRegisto_Agricultor();
		ComAgro = new XMLDataHandler();
		SocJovem = new XMLDataHandler();
		QualJovem = new XMLDataHandler();
		Voluntaria = new XMLDataHandler();
		PlanoForm = new XMLDataHandler();
		EvolEmp = new XMLDataHandler();
		ProdMerc = new XMLDataHandler();

		ProjInd = new CBRegisto_ProjInd();
		ProjCae = new XMLDataHandler();
		LocalInd = new CBTabela_LocalInd();

		// A section with no fields of its own, started when the ExpJovem page is configured.
		ExpJovem = seccao("AgroJovem", "ExpJovem");
		LocJovem = new CBTabela_LocJovem();
		MaoJovem = new CBTabela_MaoJovem();
		PredJovem = new CBTabela_Estabs("PredJovem");
		ConstrMF = new CBTabela_Estabs("ConstrMF");
		CultPerm = new CBTabela_Estabs("CultPerm");
		MaqEquip = new XMLDataHandler();
		EfectRep = new CBTabela_Estabs("EfectRep");
		Analise = new XMLDataHandler();
		AnaText = new XMLDataHandler();
		AniJovem = new CBTabela_Estabs("AniJovem");
		AniJComp = new CBTabela_Estabs("AniJComp");
		AniJAlim = new XMLDataHandler();
		QIJovem = new CBTabela_QIJovem();
		FinaJovem = new CBRegisto_FinaJovem();
		ContJovem = seccao("FundFF", "QIJovem");

		// RentJovem and AniJovem must already exist here, since the four jovem revenue and cost
		// tables below receive them as references.
		RentJovem = new CBTabela_RentAgr("RentJovem", "RentJovem", CTabelas.Rentab, true);
		ProdJAgr = new CBTabela_Estabs("ProdJAgr");
		VendasJAgr = new CBTabela_VendasAgr("RentJAgr1", "VendasJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false, true);
		SubsidJAgr = new CBTabela_SubsidAgr("RentJAgr1", "SubsidJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false, true);
		CustosJAgr = new CBTabela_CustosAgr("RentJAgr1", "CustosJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false, true);
		ProdJTur = new CBTabela_ProdJTur();
		// The tourism tables get null in place of an animals table and true for the flag that the
		// agricultural ones pass as false.
		VendasJTur = new CBTabela_VendasAgr("RentJTur1", "VendasJTur", CTabelas.EstJovem, null, RentJovem, true, true);
		CustosJTur = new CBTabela_CustosAgr("RentJTur1", "CustosJTur", CTabelas.EstJovem, null, RentJovem, true, true);
		FundJovem = new XMLDataHandler();

		// Eleg, ContasInd and ContJovem are section wrappers, started by whether their child page
		// (ElegNorm, DemoRes, QIJovem) is configured rather than by their own tag.
		Eleg = seccao("Eleg", "ElegNorm");
		ElegJovem = new XMLDataHandler();
		ElegProm = new XMLDataHandler();
		ElegProj = new XMLDataHandler();
		ElegNorm = new CBRegisto_ElegNorm();
		ImplInd_1 = new XMLDataHandler();
		ImplInd_2 = new XMLDataHandler();
		ImplInd_3 = new XMLDataHandler();

		ContasInd = seccao("Contas", "DemoRes");
		FinancInd = new XMLDataHandler();
		Balanco = new CBTabela_Balanco();
		DemoRes = new CBTabela_DemoRes();
		QInv = new CBTabela_QInv();

		Rentab = new XMLDataHandler();
		VendasProd = new XMLDataHandler();
		PrestServ = new XMLDataHandler();
		CMPC = new XMLDataHandler();
		Variacoes = new XMLDataHandler();
		VariaProv = new XMLDataHandler();
		VariaCust = new XMLDataHandler();
		PTrabalho = new XMLDataHandler();
		Recursos = new XMLDataHandler();
		Permanente = new XMLDataHandler();
		Sazonal = new XMLDataHandler();
		Vendas = new XMLDataHandler();

		ProjAgr = new CBRegisto_ProjAgr();
		LocalAgr = new CBTabela_LocalAgr();
		// Receives LocalAgr, built on the line before; moving either line would pass null.
		ParcelAgr = new CBTabela_Parcelas("Exploracao", "Parcelas", CTabelas.EstabAgr, LocalAgr);
		Animais = new CBTabela_Estabs("Animais");
		AniComp = new CBTabela_Estabs("AniComp");
		AniAlim = new XMLDataHandler();
		RestoAgr = new CBTabela_RestoAgr();
		Construcoes = new CBTabela_Construcoes();
		Maquinas = new CBTabela_Maquinas();
		InfResto = new XMLDataHandler();
		ImplExp_1 = new XMLDataHandler();
		ImplExp_2 = new XMLDataHandler();
		ImplExp_3 = new XMLDataHandler();

		// QInvAgr tem de estar a null enquanto é construído
		QInvAgr = new CBTabela_QInvAgr(LocalAgr);
		InfQInv = new XMLDataHandler();
		ContasAgr = new XMLDataHandler();
		FinancAgr = new XMLDataHandler();

		ProdAgr = new CBTabela_ProdAgr();
		InfProd = new CBRegisto_InfProd();
		RentAgr = new CBTabela_RentAgr("RentAgr2", "RentAgr", CTabelas.Rentab, false);
		// The exploration tables share Animais and RentAgr; the entidade gestora tables below
		// reuse the same Animais with their own RentGest.
		VendasAgr = new CBTabela_VendasAgr("RentAgr1", "VendasAgr", CTabelas.EstabAgr, Animais, RentAgr, false, false);
		SubsidAgr = new CBTabela_SubsidAgr("RentAgr1", "SubsidAgr", CTabelas.EstabAgr, Animais, RentAgr, false, false);
		CustosAgr = new CBTabela_CustosAgr("RentAgr1", "CustosAgr", CTabelas.EstabAgr, Animais, RentAgr, false, false);
		MaoDeObra = new CBTabela_MaoDeObra("RentAgr1", "MaoDeObra", false);
		RentText = new XMLDataHandler();

		RentabGrupo = new CBRegisto_RentabGrupo();
		RentGest = new CBTabela_RentAgr("RentGest2", "RentGest", CTabelas.Rentab, false);
		VendasGest = new CBTabela_VendasAgr("RentGest1", "VendasGest", CTabelas.EstabAgr, Animais, RentGest, false, false);
		SubsidGest = new CBTabela_SubsidAgr("RentGest1", "SubsidGest", CTabelas.EstabAgr, Animais, RentGest, false, false);
		CustosGest = new CBTabela_CustosAgr("RentGest1", "CustosGest", CTabelas.EstabAgr, Animais, RentGest, false, false);
		MaoDeGest = new CBTabela_MaoDeObra("RentGest1", "MaoDeGest", false);
		RentGTxt = new XMLDataHandler();

		Formacao = new CBTabela_Formacao();
		Formandos = new CBTabela_Formandos();

		Doc1 = new CBRegisto_Docs("Doc1", "Doc1", null);
		Doc2 = new CBRegisto_Docs("Doc2", "Doc2", null);
		Doc3 = new CBRegisto_Docs("Doc3", "Doc3", null);
		DocJ = new CBRegisto_Docs("DocJ", "DocJ", null);
		DocA = new CBRegisto_Docs("DocA", "DocA", null);
		DocB = new CBRegisto_Docs("DocB", "DocB", null);

		// Created after every handler exists, so the parser is given a fully built root.
		xml_parser = new XMLParser(this);

		// While a file is loading, recalculation is left to after_open, so nothing is computed
		// from half-read data.
		if (!loading) recalcular();
	}

	/**
	 * Anula os handlers antes de reconstruir (os construtores testam alguns a null)
	 */
	private static void limpar_handlers(boolean manter_grupo) {
		// The group handlers are nulled only when they are about to be rebuilt; when kept they
		// retain their loaded list.
		if (!manter_grupo) {
			GHead = null; Grupo = null; GParams = null;
		}
		// Nulled with the handlers so that nothing can parse into the old set while the new one is
		// being built.
		xml_parser = null;
		Params = null; DadosGerais = null; Promotor = null;
		PromCae = null; ParamProj = null; Socios = null; Part = null;
		AutoFin = null; Agricultor = null; ComAgro = null; SocJovem = null; QualJovem = null;
		Voluntaria = null; PlanoForm = null; EvolEmp = null; ProdMerc = null;
		ProjInd = null; ProjCae = null; LocalInd = null;
		ExpJovem = null; LocJovem = null; MaoJovem = null; PredJovem = null; ConstrMF = null;
		CultPerm = null; MaqEquip = null; EfectRep = null; Analise = null; AnaText = null;
		AniJovem = null; AniJComp = null; AniJAlim = null; QIJovem = null; FinaJovem = null;
		ContJovem = null; RentJovem = null; ProdJAgr = null; VendasJAgr = null; SubsidJAgr = null;
		CustosJAgr = null; ProdJTur = null; VendasJTur = null; CustosJTur = null; FundJovem = null;
		Eleg = null; ElegJovem = null; ElegProm = null; ElegProj = null; ElegNorm = null;
		ImplInd_1 = null; ImplInd_2 = null; ImplInd_3 = null;
		ContasInd = null; FinancInd = null; Balanco = null; DemoRes = null; QInv = null;
		Rentab = null; VendasProd = null; PrestServ = null; CMPC = null; Variacoes = null;
		VariaProv = null; VariaCust = null; PTrabalho = null; Recursos = null; Permanente = null;
		Sazonal = null; Vendas = null;
		ProjAgr = null; LocalAgr = null; ParcelAgr = null; Animais = null; AniComp = null;
		AniAlim = null; RestoAgr = null; Construcoes = null; Maquinas = null; InfResto = null;
		ImplExp_1 = null; ImplExp_2 = null; ImplExp_3 = null;
		QInvAgr = null; InfQInv = null; ContasAgr = null; FinancAgr = null;
		ProdAgr = null; InfProd = null; RentAgr = null; VendasAgr = null; SubsidAgr = null;
		CustosAgr = null; MaoDeObra = null; RentText = null;
		RentabGrupo = null; RentGest = null; VendasGest = null; SubsidGest = null;
		CustosGest = null; MaoDeGest = null; RentGTxt = null;
		Formacao = null; Formandos = null;
		Doc1 = null; Doc2 = null; Doc3 = null; DocJ = null; DocA = null; DocB = null;
	}

	/**
	 * Handlers da candidatura (todos menos os do grupo)
	 */
	private static XMLDataHandler[] candidatura() {
		// Returns the current static references in construction order, without GHead, Grupo and
		// GParams. Entries may be null or not started, so callers filter them with ok.
		return new XMLDataHandler[] {
			Params, DadosGerais, Promotor, PromCae, ParamProj, Socios, Part, AutoFin, Agricultor,
			ComAgro, SocJovem, QualJovem, Voluntaria, PlanoForm, EvolEmp, ProdMerc,
			ProjInd, ProjCae, LocalInd,
			ExpJovem, LocJovem, MaoJovem, PredJovem, ConstrMF, CultPerm, MaqEquip, EfectRep,
			Analise, AnaText, AniJovem, AniJComp, AniJAlim, QIJovem, FinaJovem, ContJovem,
			RentJovem, ProdJAgr, VendasJAgr, SubsidJAgr, CustosJAgr, ProdJTur, VendasJTur, CustosJTur, FundJovem,
			Eleg, ElegJovem, ElegProm, ElegProj, ElegNorm, ImplInd_1, ImplInd_2, ImplInd_3,
			ContasInd, FinancInd, Balanco, DemoRes, QInv,
			Rentab, VendasProd, PrestServ, CMPC, Variacoes, VariaProv, VariaCust,
			PTrabalho, Recursos, Permanente, Sazonal, Vendas,
			ProjAgr, LocalAgr, ParcelAgr, Animais, AniComp, AniAlim, RestoAgr, Construcoes, Maquinas,
			InfResto, ImplExp_1, ImplExp_2, ImplExp_3,
			QInvAgr, InfQInv, ContasAgr, FinancAgr,
			ProdAgr, InfProd, RentAgr, VendasAgr, SubsidAgr, CustosAgr, MaoDeObra, RentText,
			RentabGrupo, RentGest, VendasGest, SubsidGest, CustosGest, MaoDeGest, RentGTxt,
			Formacao, Formandos,
			Doc1, Doc2, Doc3, DocJ, DocA, DocB };
	}

	/**
	 * Secção do xml sem dados próprios, iniciada com a página dos seus filhos
	 */
	private static XMLDataHandler seccao(String tag, String pag) {
		XMLDataHandler h = new XMLDataHandler();
		h.tag = tag;
		// Started from the child page's presence, not from its own tag; for example, Eleg starts
		// when the ElegNorm page is configured.
		h.started = fmeFrame.Paginas.getPage(pag) != null;
		return h;
	}

	/**
	 * Null-safe test shared by every guard below; a handler that is absent or was built for a
	 * missing page counts as not there.
	 */
	private static boolean ok(XMLDataHandler h) {
		return h != null && h.started;
	}

	//CABEÇALHO //AgroInd

	public String xmlPrint() {
		// Written as the first child of //AgroInd; xmlValue reads back only the elements under
		// //AgroInd/Header.
		String xml = "\n<Header>\n";
		xml += "<vs>6.02 de 2011-02-08</vs>\n";
		xml += "<pir>" + pir + "</pir>\n";
		xml += "<medida>" + medida + "</medida>\n";
		xml += "<componente>" + componente + "</componente>\n";
		xml += "<exportado>" + exportado + "</exportado>\n";
		xml += "<T_subst>" + T_subst + "</T_subst>\n";
		xml += "<T>" + T + "</T>\n";
		xml += "</Header>\n";
		return xml;
	}

	/**
	 * Receives every value the parser has no other handler for.
	 */
	public void xmlValue(String path, String tag, String v) {
		// só o cabeçalho: as secções sem handler registado vêm aqui parar
		if (!path.startsWith("//AgroInd/Header"))
			return;
		if (tag.equals("vs"))
			vs_lida = v;
		// The component read from the file sets cfg_param through cfg_comp, so the edition suffix
		// is kept when that configuration exists.
		if (tag.equals("componente")) {
			componente = v;
			cfg_param = cfg_comp(v);
			// a configuração do ficheiro é outra: XMLParser.Open reconfigura
			if (!v.equals(fmeMain.componente))
				fmeMain.Config = new String[] {cfg_grupo, cfg_param};
		}
		if (tag.equals("exportado"))
			exportado = v;
		if (tag.equals("T_subst"))
			T_subst = v;
		if (tag.equals("T"))
			T = v;
	}

	/**
	 * Configuração da candidatura com as componentes comp, na edição em vigor
	 * <br>(o sufixo de cfg_edicao depois dos dígitos: C4JOVEM, comp 14 -> C14JOVEM;
	 * se a edição não a tem, a normal: C4JOVEM, comp 12 -> C12)
	 */
	static String cfg_comp(String comp) {
		// With cfg_edicao "C" the stripped suffix is empty, so the id is just "C"+comp and both
		// branches give the same result.
		String id = "C" + comp + cfg_edicao.replaceFirst("^C\\d*", "");
		// Falls back to the plain id when the edition has no configuration for this combination of
		// components.
		return fmeFrame.configs.containsKey(id) ? id : "C" + comp;
	}

	//CARREGAMENTO

	/**
	 * Limpa a candidatura (handlers iniciados e valores do cabeçalho)
	 */
	static void clearCand() {
		// Handlers that are not started are skipped. Plain section handlers, being neither
		// CBRegisto nor CBTabela, have nothing cleared.
		XMLDataHandler[] h = candidatura();
		for (int i = 0; i < h.length; i++) {
			if (!ok(h[i]))
				continue;
			if (h[i] instanceof CBRegisto)
				((CBRegisto) h[i]).clear();
			else if (h[i] instanceof CBTabela)
				((CBTabela) h[i]).clear();
		}
		componente = "";
		// Back to "C", whose digits give an empty component, matching componente = "".
		cfg_param = "C";
		exportado = "";
		T_subst = "";
		T = "";
		vs_lida = "";
		anoInd = -1;
	}

	static void before_open() {
		// Raising this flag stops the calc_ methods and set_jqdoc, the recalculation at the end of
		// the constructor, and the deferred reconfiguration in CBRegisto_Params.
		loading = true;
	}

	/**
	 * Depois de carregar: reconfigura se a componente lida é outra (grupo), e recalcula
	 */
	static void after_open() {
		// Runs only in group mode with an input file, and when the component read from the Header
		// differs from the one the handlers were built for. It reconfigures with the read
		// configuration, then parses the same input again so the new handlers receive its data.
		if (ok(Grupo) && fmeMain.entrada != null && !componente.equals(montado)) {
			// Kept true across reconfig and the second parse so that neither the new constructor
			// nor the reload recalculates early.
			loading = true;
			fmeMain.frame.reconfig(new String[] {cfg_grupo, cfg_param});
			xml_parser.loadFromTemp(fmeMain.entrada);
		}
		// Must be cleared before recalcular, since each calc_ method returns at once while loading
		// is set.
		loading = false;
		recalcular();
		// Reset after recalcular, so a freshly opened file starts unmodified whatever the
		// recalculation wrote.
		dirty = false;
	}

	private static void recalcular() {
		// Year limits come first because, per its own note, the columns must exist before lines
		// are filled; the investment totals follow, then the dependent documents and the lookup
		// tables of started pages.
		on_update_proj_ind();
		calc_dados_proj_agr();
		calc_dados_proj_ind();
		calc_dados_pro_jovem();
		set_jqdoc();
		if (ok(LocalAgr))
			CTabelas.EstabAgr.refresh();
		if (ok(LocJovem))
			CTabelas.EstJovem.refresh();
		if (ok(Formacao))
			CTabelas.Formacao.refresh();
	}

	//CÁLCULOS

	// soma de uma coluna, "" se nula
	private static String total(CBTabela t, String col) {
		return _lib.to_string(t.getSum(col));
	}

	/**
	 * Investimento total e elegível da exploração (QInvAgr -> ProjAgr)
	 */
	static void calc_dados_proj_agr() {
		// Skipped while loading or when either handler is not started, which leaves the fields as
		// read from the file.
		if (loading || !ok(ProjAgr) || !ok(QInvAgr))
			return;
		ProjAgr.getByName("investimento").setStringValue(total(QInvAgr, "montante"));
		ProjAgr.getByName("elegivel").setStringValue(total(QInvAgr, "elegivel"));
	}

	/**
	 * Investimento total e elegível da agro-indústria (QInv -> ProjInd)
	 */
	static void calc_dados_proj_ind() {
		if (loading || !ok(ProjInd) || !ok(QInv))
			return;
		ProjInd.getByName("investimento").setStringValue(total(QInv, "montante"));
		ProjInd.getByName("elegivel").setStringValue(total(QInv, "elegivel"));
	}

	/**
	 * Investimento total do jovem (QIJovem -> FinaJovem, se tiver esse campo)
	 * <br>Os anos do investimento (ano_inicio, ano_fim) são do utilizador: validam as datas do quadro
	 */
	static void calc_dados_pro_jovem() {
		if (loading || !ok(FinaJovem) || !ok(QIJovem))
			return;
		CHCampo inv = FinaJovem.getByName("investimento");
		if (inv != null)
			inv.setStringValue(total(QIJovem, "montante"));
	}

	/**
	 * Limites dos anos da agro-indústria (DemoRes, Balanço)
	 * <br>anoB: ano seguinte às últimas contas, ou o ano de candidatura
	 * <br>anoC: ano cruzeiro do projecto
	 * <br>Também a carregar: as colunas (Intercalar) têm de existir antes das linhas serem lidas
	 */
	static void on_update_proj_ind() {
		// The default is the first valid application year. A filled balanço year Y gives anoB =
		// Y+1; otherwise a filled ano_cand year Y gives anoB = Y.
		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		if (ok(AutoFin) && !AutoFin.getByName("balanco").isEmpty())
			anoB = Integer.parseInt(AutoFin.getByName("balanco").v) + 1;
		else if (ok(DadosGerais) && !DadosGerais.getByName("ano_cand").isEmpty())
			anoB = Integer.parseInt(DadosGerais.getByName("ano_cand").v);
		// Interim balance columns are requested only when bal_intercalar holds exactly "1".
		boolean inter = ok(AutoFin) && AutoFin.getByName("bal_intercalar").v.equals("1");
		int anoC = anoB - 1; // sem ano cruzeiro, sem anos de projecção
		if (ok(ProjInd) && !ProjInd.getByName("ano_cruz").isEmpty()) {
			int ano_cruz = Integer.parseInt(ProjInd.getByName("ano_cruz").v);
			// A cruise year is accepted only from anoB to anoB+21. With anoB = B, ano_cruz = B+25
			// is ignored and anoC stays B-1, which gives no projection years.
			if (ano_cruz >= anoB && ano_cruz < anoB + 22)
				anoC = ano_cruz;
		}
		// Records the first industrial year globally, even when neither DemoRes nor Balanco is
		// started.
		anoInd = anoB;
		if (ok(DemoRes))
			DemoRes.on_update_limites(anoB, inter, anoC);
		if (ok(Balanco))
			Balanco.on_update_limites(anoB, inter, anoC);
	}

	/**
	 * Documentos do jovem agricultor dependem da produção turística
	 */
	static void set_jqdoc() {
		// Skipped during loading; after_open reaches it through recalcular once the flag is
		// cleared.
		if (!loading && ok(DocJ))
			DocJ.refresh();
	}

	/**
	 * A candidatura abrange o código?
	 * <br>A AgroInd, E AgroExp, G EntGest, J Jovem, F agrupamento 11F; "" ou "*" sempre
	 */
	static boolean no_ambito(String code) {
		// An empty code or "*" matches any application, even one with no components.
		if (code.length() == 0 || code.equals("*"))
			return true;
		// Each letter is tested in turn and any single match returns true. For example, "AJ" with
		// componente "14": A looks for "2" and fails, then J finds "4", giving true. Letters
		// outside the switch are ignored.
		for (int i = 0; i < code.length(); i++) {
			switch (code.charAt(i)) {
			case 'A': if (componente.contains("2")) return true; break;
			case 'E': if (componente.contains("1")) return true; break;
			case 'G': if (componente.contains("3")) return true; break;
			case 'J': if (componente.contains("4")) return true; break;
			// Needs both a group configuration and the exact agrupamento "11F"; the component
			// digits play no part.
			case 'F': if (cfg_grupo != null && agrupamento.equals("11F")) return true; break;
			}
		}
		return false;
	}
}
