package fme;

/**
 * Lista de documentos de uma página de Documentos (CBRegisto_Docs.lista; ainda sem conteúdo)
 */
class DocList {
}
