/*
 * Static access to data files through a single FileSystemIO rooted at the working directory. Every
 * public method delegates to it, except loadImage, which builds on getDataFileURL and turns a
 * missing file into an empty icon. Paths are resolved against the base directory after one leading
 * slash is stripped. The listing methods sort names by plain String order. They differ on a
 * missing directory: listDataFiles returns null, while listDirectory returns an empty list.
 */
package util.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.ImageIcon;

/**
 * Zugriff auf die Datendateien der Anwendung ueber relative Pfade wie "data/img/...". Die Pfade
 * beziehen sich auf das Arbeitsverzeichnis; ein fuehrendes '/' wird ignoriert.
 */
public final class IO {

    /**
     * user.dir is read once, when the class loads; later changes to the property do not move the
     * base directory.
     */
    private static final IOInterface io = new FileSystemIO(new File(System.getProperty("user.dir")));

    private IO() {
    }

    public static boolean existsDataFile(String filename) {
        return io.existsDataFile(filename);
    }

    /**
     * @throws FileNotFoundException wenn die Datei nicht existiert
     */
    public static InputStream openDataFile(String filename) throws IOException {
        return io.openDataFile(filename);
    }

    /**
     * Liefert die Namen (ohne Pfad) der Dateien im Verzeichnis, sortiert, oder null wenn es das
     * Verzeichnis nicht gibt.
     */
    public static String[] listDataFiles(String path, FilenameFilter filter) throws IOException {
        return io.listDataFiles(path, filter);
    }

    public static URL getDataFileURL(String filename) throws IOException {
        return io.getDataFileURL(filename);
    }

    public static ArrayList<String> listDirectory(String path) {
        return io.listDirectory(path);
    }

    /**
     * Laedt ein Bild; fehlt die Datei, wird ein leeres ImageIcon geliefert (nie null).
     */
    public static ImageIcon loadImage(String filename) {
        try {
            // getDataFileURL throws FileNotFoundException (an IOException) for a missing path, so
            // that case ends in the empty icon below.
            return new ImageIcon(getDataFileURL(filename));
        } catch (IOException ex) {
            return new ImageIcon();
        }
    }

    /**
     * IOInterface ueber das Dateisystem, ausgehend von einem Basisverzeichnis.
     */
    private static final class FileSystemIO implements IOInterface {
        private final File base;

        FileSystemIO(File base) {
            this.base = base;
        }

        private File file(String path) {
            // Only one leading '/' is removed: "/data/x.png" and "data/x.png" resolve to the same
            // file.
            return new File(base, path.startsWith("/") ? path.substring(1) : path);
        }

        @Override
        public boolean existsDataFile(String filename) {
            // isFile is false for directories, so a directory path counts as absent.
            return file(filename).isFile();
        }

        @Override
        public boolean existsDataDirectory(String path) {
            return file(path).isDirectory();
        }

        @Override
        public InputStream openDataFile(String filename) throws IOException {
            return new BufferedInputStream(new FileInputStream(file(filename)));
        }

        @Override
        public String[] listDataFiles(String path) throws IOException {
            // The single-argument form passes a null filter, which the check below treats as
            // accepting every regular file.
            return listDataFiles(path, null);
        }

        @Override
        public String[] listDataFiles(String path, FilenameFilter filter) throws IOException {
            File dir = file(path);
            // listFiles returns null when the path is not a directory or cannot be read, and that
            // null is passed on to the caller.
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            }
            ArrayList<String> names = new ArrayList<>();
            for (File f : files) {
                // Subdirectories are always skipped. The filter gets the directory and the bare
                // file name.
                if (f.isFile() && (filter == null || filter.accept(dir, f.getName()))) {
                    names.add(f.getName());
                }
            }
            // String order is case-sensitive, so "B.xml" sorts before "a.xml".
            Collections.sort(names);
            return names.toArray(new String[0]);
        }

        @Override
        public URL getDataFileURL(String filename) throws IOException {
            File f = file(filename);
            // exists, unlike isFile, is also true for directories, so a directory path still
            // yields a URL.
            if (!f.exists()) {
                throw new FileNotFoundException(f.getPath());
            }
            return f.toURI().toURL();
        }

        @Override
        public ArrayList<String> listDirectory(String path) {
            // list() returns files and directories alike. A null result (no such directory)
            // becomes an empty list.
            String[] names = file(path).list();
            ArrayList<String> list = new ArrayList<>(names == null ? Collections.emptyList() : Arrays.asList(names));
            Collections.sort(list);
            return list;
        }
    }
}
