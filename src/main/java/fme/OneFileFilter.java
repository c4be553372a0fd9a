/*
 * File chooser filter that shows directories, so the user can navigate, and files whose
 * lower-cased name ends in a dot plus CBData.isolada.
 */
package fme;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro das candidaturas isoladas (extensão CBData.isolada)
 */
class OneFileFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + CBData.isolada);
	}

	public String getDescription() {
		return "Candidaturas PRODER (*." + CBData.isolada + ")";
	}
}
