package util.io;

/**
 * Base64-Kodierung (Standardalphabet mit Auffuellung, ohne Zeilenumbrueche) fuer Binaerdaten in XML.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * @return den Base64-Text, "" fuer null
     */
    public static String encodeBytes(byte[] source) {
        return source == null ? "" : java.util.Base64.getEncoder().encodeToString(source);
    }

    /**
     * Dekodiert Base64-Text; Leerraum und Zeilenumbrueche werden ignoriert.
     */
    public static byte[] decode(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
