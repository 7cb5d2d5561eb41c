/*
 * Loads the native Hunspell library once through JNA and opens dictionaries on it. getInstance
 * must succeed before getDictionary can be called. getDictionary checks that both the .aff and the
 * .dic file exist, then creates a native handle. Each Dictionary wraps one handle, and all its
 * calls share the outer library object. Each Dictionary encodes words in the charset that the
 * dictionary itself reports.
 */
package com.renvavo;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Zugang zur nativen Hunspell-Library (libhunspell-1.7) ueber JNA.
 */
public class Hunspell {

    /**
     * Set lazily by getInstance, which is synchronized, so only one load attempt runs at a time.
     */
    private static Hunspell instance = null;

    private final HunspellLibrary lib;

    private Hunspell(HunspellLibrary lib) {
        this.lib = lib;
    }

    /**
     * Laedt beim ersten Aufruf die Library; fehlt sie, gibt es eine Exception statt eines Errors.
     */
    public static synchronized Hunspell getInstance() throws Exception {
        if (instance == null) {
            try {
                // Native.load signals a missing library with an UnsatisfiedLinkError, which is a
                // LinkageError. instance then stays null, so a later call tries the load again.
                instance = new Hunspell(Native.load("hunspell-1.7", HunspellLibrary.class));
            } catch (LinkageError e) {
                throw new Exception("Hunspell-Library nicht gefunden", e);
            }
        }
        return instance;
    }

    /**
     * Oeffnet das Woerterbuch baseFileName + ".aff"/".dic" (relativ zum Arbeitsverzeichnis).
     */
    public Dictionary getDictionary(String baseFileName) throws Exception {
        File aff = new File(baseFileName + ".aff");
        File dic = new File(baseFileName + ".dic");
        // The .aff file is checked first, so if both files are missing only the .aff path is named
        // in the exception.
        for (File f : new File[] {aff, dic}) {
            if (!f.isFile()) throw new FileNotFoundException(f.getPath());
        }
        // Both paths are resolved against the Java working directory, the same base the isFile
        // checks used.
        return new Dictionary(lib.Hunspell_create(aff.getAbsolutePath(), dic.getAbsolutePath()));
    }

    /**
     * Ein geoeffnetes Woerterbuch. Woerter werden in dessen Kodierung uebergeben.
     */
    public class Dictionary {

        private final Pointer handle;
        private final Charset charset;

        private Dictionary(Pointer handle) {
            this.handle = handle;
            // Charset.forName throws if the encoding name the dictionary reports is unknown to
            // Java, and then no Dictionary is created.
            this.charset = Charset.forName(lib.Hunspell_get_dic_encoding(handle));
        }

        /** Das Wort als C-String (mit abschliessendem 0-Byte). */
        private byte[] toBytes(String word) {
            byte[] b = word.getBytes(charset);
            // The native side expects a C string, so copyOf appends one zero byte. For example,
            // "ab" in UTF-8 becomes the three bytes a, b, 0.
            return Arrays.copyOf(b, b.length + 1);
        }

        /**
         * The lock is per Dictionary, so native calls on the same handle run one at a time.
         */
        public synchronized boolean misspelled(String word) {
            // The native check returns nonzero for a known word, so 0 means misspelled.
            return lib.Hunspell_spell(handle, toBytes(word)) == 0;
        }

        public synchronized List<String> suggest(String word) {
            List<String> list = new ArrayList<String>();
            PointerByReference slst = new PointerByReference();
            int n = lib.Hunspell_suggest(handle, slst, toBytes(word));
            // If n is 0 or less, no array is read or freed and the list comes back empty.
            if (n > 0) {
                for (Pointer p : slst.getValue().getPointerArray(0, n)) {
                    // The strings are copied into Java with the dictionary charset before the
                    // native list is freed below.
                    list.add(p.getString(0, charset.name()));
                }
                lib.Hunspell_free_list(handle, slst, n);
            }
            return list;
        }
    }
}
