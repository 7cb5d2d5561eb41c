package util.io;

import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Access to application data files by relative path such as "data/fonts". Callers join names from
 * listDataFiles with the directory before opening them.
 */
public interface IOInterface {
    /**
     * Prueft, ob die angegebene Datei existiert.
     */
    public boolean existsDataFile(String filename);

    /**
     * Prueft, ob das angegebene Verzeichnis existiert.
     */
    public boolean existsDataDirectory(String path);

    /**
     * Oeffnet die angegebene Datei und liefert einen Dateizeiger
     * @throws java.io.IOException
     */
    public InputStream openDataFile(String filename) throws IOException;

    /**
     * Liefert ein Feld mit allen Dateien im angegebenen Pfad
     * @throws java.io.IOException
     */
    public String[] listDataFiles(String filename) throws IOException;

    /**
     * Liefert ein Feld mit allen Dateien im angegebenen Pfad, auf die der gegebene Filter zutrifft
     * @throws java.io.IOException
     */
    public String[] listDataFiles(String filename, FilenameFilter filenameFilter) throws IOException;

    /**
     * Liefert die URL zur angegebenen Datei im Datenpfad
     * @throws java.io.IOException
     */
    public URL getDataFileURL(String filename) throws IOException;

    /**
     * Liefert die Daten im angegebenen Verzeichnis
     */
    public ArrayList<String> listDirectory(String path);
}
