package util.clipboard;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Singleton.<BR>
 * Reads and writes plain text on the system clipboard.
 */
public class ClipboardHelper {
    private static ClipboardHelper instance;
    /**
     * The text set last; used when the system clipboard cannot be reached.
     */
    private String contents = "";

    /**
     * Get the only instance (singleton).
     * @return the only instance
     */
    public static ClipboardHelper getInstance() {
        if (instance == null) {
            instance = new ClipboardHelper();
        }
        return instance;
    }

    /**
     * Puts the text on the system clipboard.
     */
    public void setClipboardContents(String text) {
        contents = text;
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        } catch (HeadlessException | IllegalStateException ex) {
            // no system clipboard or busy: only the text kept here is available
        }
    }

    /**
     * @return the text on the system clipboard, "" if it holds no text
     */
    public String getClipboardContents() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (!clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
                return "";
            }
            return (String) clipboard.getData(DataFlavor.stringFlavor);
        } catch (HeadlessException | IllegalStateException ex) {
            return contents;
        } catch (UnsupportedFlavorException | IOException ex) {
            return "";
        }
    }
}
