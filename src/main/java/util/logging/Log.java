package util.logging;

/**
 * Statischer Zugang zur Protokollierung. Bis zur Initialisierung wird nichts protokolliert.
 */
public final class Log {

    private static LogInterface logger = new NoLog();

    private Log() {
    }

    /**
     * Schaltet die Protokollierung ab.
     */
    public static void initNoLog() {
        logger = new NoLog();
    }

    /**
     * Protokolliert eine Nachricht (Level 1 Debug, 2 Info, 3 Warnung, 4 Fehler).
     */
    public static void log(int loggingLevel, String text) {
        logger.log(loggingLevel, text);
    }

    /**
     * Protokolliert eine Exception.
     */
    public static void log(int loggingLevel, Object sender, Exception ex) {
        logger.log(loggingLevel, sender, ex);
    }

    /**
     * Beendet die Logging-Session.
     */
    public static void close() {
        logger.close();
    }
}
