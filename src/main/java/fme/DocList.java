package fme;

/**
 * Lista de documentos de uma página de Documentos (CBRegisto_Docs.lista)
 */
class DocList {
}
