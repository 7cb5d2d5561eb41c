/*
 * Accepts directories, so the user can browse in a JFileChooser, and files whose text after the
 * last dot equals one of the extensions, ignoring case.
 */
package util.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter fuer JFileChooser: zeigt Verzeichnisse und Dateien mit einer der Endungen
 * (ohne Punkt, Gross-/Kleinschreibung egal).
 */
public class FileExtensionFilter extends FileFilter {
    private final String[] extensions;
    private final String description;

    public FileExtensionFilter(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName();
        // Only the last dot counts: "a.tar.gz" matches "gz" but never "tar.gz". A name with no dot
        // matches nothing.
        int dot = name.lastIndexOf('.');
        for (String e : extensions) {
            if (dot >= 0 && e.equalsIgnoreCase(name.substring(dot + 1))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
