package util.language;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;

import util.FileTools;
import util.io.IO;

/**
 * Beschreibt ein verfügbares Sprachpaket, d.h. ein Verzeichnis unter {@link Lang#getLangPath()}
 * mit mindestens einer Sprachdatei. Der Verzeichnisname ist die ID für
 * {@link Lang#loadLanguage(String)}.
 */
public class LangInfo {

    private final String id;
    private final String localName;
    private final Icon flag16;

    private LangInfo(String id) {
        this.id = id;
        // Name der Sprache in der Sprache selbst, z.B. "Deutsch" für "de"
        Locale locale = new Locale(id);
        String name = locale.getDisplayLanguage(locale);
        this.localName = name.isEmpty() ? id : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
        // Optionale Flagge (16x16) im Verzeichnis des Sprachpakets
        String flagFile = Lang.getLangPath() + "/" + id + "/flag16.png";
        this.flag16 = IO.existsDataFile(flagFile) ? IO.loadImage(flagFile) : null;
    }

    /**
     * Liefert alle Sprachpakete, nach ID sortiert (leere Liste, wenn keine vorhanden sind).
     */
    public static List<LangInfo> getAvailableLanguages() {
        List<LangInfo> languages = new ArrayList<>();
        for (String id : IO.listDirectory(Lang.getLangPath())) {
            try {
                String[] files = IO.listDataFiles(Lang.getLangPath() + "/" + id, FileTools.getVocFilter());
                if (files != null && files.length > 0) {
                    languages.add(new LangInfo(id));
                }
            } catch (IOException ex) {
                // kein lesbares Sprachpaket
            }
        }
        return languages;
    }

    public String getID() {
        return id;
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * @return die Flagge (16x16) oder null
     */
    public Icon getFlag16() {
        return flag16;
    }
}
