package fme;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Arranque do formulário PRODER
 * Argumentos: identificadores das configurações (config.txt);
 * sem argumentos é a candidatura isolada, com GRUPO o modo de grupo.
 */
public class fmeMain {
	static File TempFolder = null;	// directório de trabalho
	static fmeFrame frame = null;	// janela principal
	static String[] Config = null;	// configuração em vigor
	static String componente = "";
	static String agrupamento = "";
	static Vector<CBGrupo_Total> totais = new Vector<>();	// totais por linha da lista do grupo
	static String entrada = null;	// candidatura aberta no grupo
	static int n_grupo = -1;		// linha da candidatura aberta
	static private int n_entrada = 0;

	public static void main(String[] args) throws Exception {
		Config = args.length == 0 ? new String[] { null, "C" } : args;
		init_temp();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new fmeFrame().setVisible(true);
			}
		});
	}

	/**
	 * Cria a pasta temporária (única) e apaga-a à saída
	 */
	static void init_temp() throws Exception {
		if (TempFolder != null) FileUtil.delete(TempFolder);
		TempFolder = File.createTempFile("fme", "");
		TempFolder.delete();
		if (!TempFolder.mkdir()) throw new java.io.IOException("Não foi possível criar " + TempFolder);
		final File t = TempFolder;
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try { FileUtil.delete(t); } catch (Exception e) {}
			}
		});
	}

	/**
	 * Limpa a pasta temporária (Novo / Abrir)
	 */
	static void clear_temp() {
		File[] l = TempFolder.listFiles();
		for (int i = 0; l != null && i < l.length; i++)
			try { FileUtil.delete(l[i]); } catch (Exception e) {}
	}

	static File tempFile(String name) { return new File(TempFolder, name); }

	/**
	 * Nova entrada única na pasta temporária
	 */
	static String nova_entrada() {
		String e;
		do {
			e = "cand_" + (++n_entrada);
		} while (tempFile(e + ".xml").exists() || tempFile(e).exists());
		return e;
	}

	static void delete(String name) {
		try { FileUtil.delete(tempFile(name)); } catch (Exception e) {}
	}
}
