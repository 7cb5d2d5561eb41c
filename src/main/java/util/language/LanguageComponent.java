package util.language;

/**
 * Interface das von Klassen implementiert werden muss, um texte zuverändern.
 * <br />
 *
 */
public interface LanguageComponent {

    /**
     * Called after a language load, once the new entries can be read through Lang.get.
     */
    void languageChanged();
}
