/*
 * Builds a file extension filter for "xml" files, with its description looked up through Lang.
 */
package util.io;

import util.language.Lang;

public class XMLFilter extends FileExtensionFilter {
    private static String[] extensions = {"xml"};

    public XMLFilter()
    {
        super(extensions,Lang.get("XML-Dateien"));
    }
}
