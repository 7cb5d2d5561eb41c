/*
 * Holds the alternative words offered for a misspelled word, together with two int bounds,
 * replaceFrom and replaceTo. The constructor sets all three values, and the setters can replace
 * them later. Nothing here checks that the list is non-null or that the bounds are in order.
 */
package document.text;

import java.util.List;

public class Suggestions {
    /**
     * Left null when null is passed in, so callers must check it before iterating.
     */
    List<String> suggestions=null;        // list of all suggestions if word is misspelled
    /**
     * The fields are package-private, so other classes in document.text can change them directly
     * without going through the setters.
     */
    int           replaceFrom;
    int           replaceTo;

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }

    public int getReplaceFrom() {
        return replaceFrom;
    }

    public void setReplaceFrom(int replaceFrom) {
        this.replaceFrom = replaceFrom;
    }

    public int getReplaceTo() {
        return replaceTo;
    }

    public void setReplaceTo(int replaceTo) {
        this.replaceTo = replaceTo;
    }

    public Suggestions(List<String> suggestions, int replaceFrom, int replaceTo) {
        this.suggestions = suggestions;
        this.replaceFrom = replaceFrom;
        this.replaceTo = replaceTo;
    }
    
}
