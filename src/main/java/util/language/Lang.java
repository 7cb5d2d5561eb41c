package util.language;

import init.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.AppError;
import util.FileTools;
import util.io.IO;
import util.logging.Log;
import util.xml.XMLReader;

/**
 * Diese Klasse verwaltet einfache Sprachpakete. Als Sprachpakete werden
 * einfache {@code XML}-Dateien verwendet.</br>
 *
 * Es werden alle, im Sprachpaketverzeichnis bereitgestellten {@code XML}-Dateien
 * geladen.</br>
 */
public class Lang {

    /**
     * setLangPath falls back to this path when it is given null.
     */
    private static final String defaultLangPath = "data/languages";
    private static String langPath = "data/languages";
    private static String currentLanguageID = "";  // Bezeichnung für das gewählte Sprachpaket
    /**
     * Empty until the first successful load, so get returns every id unchanged before then.
     */
    private static Hashtable<String, String> entries = new Hashtable<>(1);
    private static ArrayList<LanguageComponent> languageComponents = new ArrayList<>();

    /**
     * Loads every vocabulary file under langPath/id into a fresh table. If none are listed, it
     * falls back to "en". If "en" is missing too, an error is shown and the previous entries stay
     * in place.
     */
    public static void loadLanguage(String id) {
        // Set before loading, so after a fallback the recursive call leaves it as "en". On failure
        // it still names the requested pack.
        currentLanguageID = id;
        String currentFile = "";
        try {
            Log.log(2, "Loading language pack \"" + id + "\"...");
            // Lade alle Dateien
            String[] langFiles = IO.listDataFiles(langPath + "/" + id, FileTools.getVocFilter());
            if (langFiles != null) {
                // Puffert die gelesenen Daten
                entries = new Hashtable<String, String>(100);
                int entriesCount = 0;
                int entriesOverwrittenCount = 0;

                // Lese alle Dateien
                for (int iFiles = 0; iFiles < langFiles.length; iFiles++) {
                    currentFile = new File(langFiles[iFiles]).getName();
                    Log.log(2, "Reading language file \"" + currentFile + "\"...");

                    // XML Datei öffnen
                    Document doc = null;
                    doc = XMLReader.readFile(IO.openDataFile(langPath + "/" + id + "/" + currentFile));
                    Element root = XMLReader.root(doc);

                    // entries durchlaufen und Puffern
                    List eEntries = XMLReader.elements(root, "voc");
                    for (int i = 0; i < eEntries.size(); i++) {
                        Element e = (Element) eEntries.get(i);
                        String eID = XMLReader.attributeNotNull(e, "key");
                        String eValue = XMLReader.attributeNotNull(e, "value");

                        if (eValue.isEmpty()) {
                            // Wenn keine Übersetzung zu einem Bezeichner angegeben ist, wird der Bezeichner selbst verwendet
                            eValue = eID;
                        }

                        // Eintrag in Hashtable einfügen, kommt der Schlüssel bereits vor, wird er überschrieben
                        String oldValue = entries.put(eID, eValue);
                        if (oldValue == null) {
                            entriesCount++;
                        } else {
                            Log.log(3, "Overwritten entry: " + eID);
                            entriesOverwrittenCount++;
                        }
                    }

                    // This runs inside the file loop, so the counts add up across all files read
                    // so far, not per file.
                    Log.log(2, "Language pack loaded. Entries: " + entriesCount + ". Overwritten entries: " + entriesOverwrittenCount);
                }
            } else {
                // Es wurden keine Dateien gefunden
                if (id.equals("en")) {
                    // Bereits versucht "en" zu laden, doch wurde englische Sprache nicht gefunden
                    AppError.showError(AppError.FATAL, new Exception("Language pack \"" + id + "\" not found!"));
                } else {
                    // Versuche englische Sprache zu laden
                    Log.log(4, "Language pack \"" + id + "\" not found! Trying to load \"en\"...");
                    loadLanguage("en");
                }

            }

            // Skipped when a file fails, because the exception jumps straight to the catch block.
            updateLanguageComponents();
        } catch (Exception ex) {
            Log.log(4, "Language pack \"" + id + "\" could not be loaded! "
                    + "Reading file \"" + currentFile + "\" failed! Details:");
            AppError.showError(AppError.FATAL, ex);

        }
    }

    /**
     * Ruft den übersetzten Text zu einem Bezeichner ab.
     *
     * @param id Den Bezeichner nach dem gesucht werden soll.
     * @return Den übersetzten Text zu einem Bezeichner (nicht {@code null}).
     * Wenn kein Bezeichner gefunden wurde, wird der Bezeichner
     * zurückgegeben.
     */
    public static String get(String id) {
        if (id == null) {
            return "";
        }

        String ret = entries.get(id);

        if (ret == null) {
            // Unknown ids come back as they are, without the newline or {app.name} substitution
            // below.
            return id;
        } else {
            // Turns the two-character sequence backslash-n from the XML attribute into a real line
            // break.
            ret = ret.replace("\\n", "\n");
            ret = ret.replace("{app.name}", App.PROJECT_NAME);
            return ret;
        }
    }

    /**
     * Ruft den übersetzten Text zu einem Bezeichner ab und ersetzt alle
     * Placeholder durch die übergebenen Werte.
     *
     * @param id Der Bezeichner nach dem gesucht werden soll.
     * @param replacements Enthält alle Platzhalterwerte, Reihenfolge
     * entspricht der Platzhalter-Fortlaufenden-Zahl
     * @return Den übersetzten Text zum Bezeichner.
     */
    public static String get(String id, String[] replacements) {
        String ret = get(id);

        if (replacements != null) {
            for (int i = 0; i < replacements.length; i++) {
                // {1} takes replacements[0]. quoteReplacement keeps $ and \ literal in the value.
                // Passes run in index order over already substituted text, so a value containing
                // "{2}" is replaced again in the next pass.
                ret = ret.replaceAll("\\{" + (i + 1) + "\\}", Matcher.quoteReplacement(replacements[i]));
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * @return die Bezeichnung der aktuelle Sprache
     */
    public static String getCurrentLanguageID() {
        return currentLanguageID;
    }

    public static String getLangPath() {
        return langPath;
    }

    /**
     * Registriert eine neue zu verwaltende LanguageComponent für automatische
     * Updates, bei Änderung der Sprache.
     *
     * @param component Objekt, dem Text übergeben wird, der übersetzt werden
     * soll.
     */
    public static void registerComponent(LanguageComponent component) {
        if (component != null) {
            // Duplicates are not checked, so a component added twice is notified twice.
            languageComponents.add(component);
        }
    }

    /**
     * Entfernt alle LanguageComponents die für automatische Updates verwaltet
     * werden, bei Änderung der Sprache.
     */
    public static void unregisterAllComponents() {
        languageComponents.clear();
    }

    /**
     * Entfernt LanguageComponent um diese nicht mehr für automatische Updates
     * zu verwalten, bei Änderung der Sprache.
     *
     * @param component Objekt, das aus der Liste gelöscht werden soll.
     */
    public static void unregisterComponent(LanguageComponent component) {
        if (component != null) {
            // ArrayList.remove drops only the first occurrence of a component that was registered
            // twice.
            languageComponents.remove(component);
        }
    }

    /**
     * Notifies components in registration order after each load.
     */
    private static void updateLanguageComponents() {
        for (LanguageComponent component : languageComponents) {
            if (component != null) {
                component.languageChanged();
            } else {
                languageComponents.remove(component);
            }
        }
    }

    /**
     * Folgende Methode darf nur vor {@link #loadLanguage(java.lang.String)}
     * aufgerufen werden, da sonst ein Neuladen der aktuell gewählten Sprache
     * notwendig wird.
     *
     * @param langPath
     */
    static void setLangPath(String langPath) {
        // null resets the path to the default.
        if (langPath == null) {
            Lang.langPath = defaultLangPath;
        } else {
            Lang.langPath = langPath;
        }
    }
}
