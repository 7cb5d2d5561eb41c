package util.logging;

/**
 * Package-private, so only classes in util.logging can implement it. AppletLog and NoLog implement
 * every method as a no-op. An implementation without a log file must return "" from getLogFilename
 * rather than null.
 */
interface LogInterface {

    /**
     * Protokolliert eine Nachricht.
     *
     * @param loggingLevel Bestimmt das Protokollierungsdetail.
     * @param sender Das Objekt welches den Aufruf sendet.
     * @param text Die zu protokollierende Nachricht.
     */
    public void log(int loggingLevel, Object sender, String text);

    /**
     * Protokolliert eine Nachricht.
     *
     * @param loggingLevel Bestimmt das Protokollierungsdetail.
     * @param text Die zu protokollierende Nachricht.
     */
    public void log(int loggingLevel, String text);

    /**
     * Protokolliert eine Exception.
     *
     * @param sender Das Objekt welches den Aufruf sendet.
     * @param ex Die Fehlernachricht.
     */
    public void log(Object sender, Exception ex);

    /**
     * Protokolliert eine Exception.
     *
     * @param ex Die Fehlernachricht.
     */
    public void log(Exception ex);

    /**
     * Protokolliert eine Exception.
     *
     * @param loggingLevel Bestimmt das Protokollierungsdetail.
     * @param sender Das Objekt welches den Aufruf sendet.
     * @param ex Die Fehlernachricht.
     */
    public void log(int loggingLevel, Object sender, Exception ex);

    /**
     * Setzt die Protokollierungstiefe
     *
     * @param Level Das Level der Protokollierungstiefe.
     */
    public void setLoggingLevel(int Level);

    /**
     * Beendet die Logging-Session.
     */
    public void close();

    /**
     * Gibt den Pfad zur logging-Datei zurück. Sofern es eine gibt.
     *
     * @return den Pfad zur logging-Datei, oder "" wenn nicht angegeben.
     */
    public String getLogFilename();
}
