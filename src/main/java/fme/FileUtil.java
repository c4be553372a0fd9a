/*
 * Copies and deletes files or whole directory trees recursively, turning a failed directory
 * creation, listing or delete into an IOException that names the path.
 */
package fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Cópia e remoção de ficheiros e árvores de directórios
 */
class FileUtil {
	/**
	 * Merges src into dst: existing directories are reused and existing files overwritten, while
	 * files already in dst but absent from src stay.
	 */
	static void copy(File src, File dst) throws IOException {
		if (src.isDirectory()) {
			if (!dst.isDirectory() && !dst.mkdirs()) throw new IOException("Não foi possível criar " + dst);
			File[] l = src.listFiles();
			if (l == null) throw new IOException("Não foi possível ler " + src);
			for (int i = 0; i < l.length; i++) copy(l[i], new File(dst, l[i].getName()));
		} else {
			Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	static void delete(File f) throws IOException {
		if (f.isDirectory()) {
			File[] l = f.listFiles();
			if (l == null) throw new IOException("Não foi possível ler " + f);
			for (int i = 0; i < l.length; i++) delete(l[i]);
		}
		// Children are deleted first because a directory must be empty to go; a path that no
		// longer exists is not an error.
		if (f.exists() && !f.delete()) throw new IOException("Não foi possível apagar " + f);
	}
}
