package util;

import java.io.FilenameFilter;

/**
 * Dateifilter fuer die Datendateien der Anwendung.
 */
public final class FileTools {

    private FileTools() {
    }

    /**
     * @return Filter fuer Sprachdateien (*.xml)
     */
    public static FilenameFilter getVocFilter() {
        return endsWith(".xml");
    }

    /**
     * @return Filter fuer TrueType-Schriften (*.ttf)
     */
    public static FilenameFilter getTTFFilter() {
        return endsWith(".ttf");
    }

    private static FilenameFilter endsWith(String ext) {
        return (dir, name) -> name.regionMatches(true, name.length() - ext.length(), ext, 0, ext.length());
    }
}
