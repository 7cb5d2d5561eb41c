/*
 * Builds a file extension filter for "pdf" files, with its description looked up through Lang.
 */
package util.io;

import util.language.Lang;

public class PDFFilter extends FileExtensionFilter {
    private static String[] extensions = {"pdf"};

    public PDFFilter()
    {
        super(extensions,Lang.get("PDF-Dateien"));
    }
}
