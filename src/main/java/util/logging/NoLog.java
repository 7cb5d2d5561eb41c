/*
 * Implements LogInterface by discarding every message, exception and logging-level change, so
 * callers can keep logging without producing any output.
 */
package util.logging;

public class NoLog implements LogInterface {

    public static final String FILENAME_DEFAULT = "data/app.log";

    @Override
    public void log(int loggingLevel, Object sender, String text) {
        // no Logging

    }

    @Override
    public void log(int loggingLevel, String text) {
        // no Logging
    }

    @Override
    public void log(Object sender, Exception ex) {
        // no Logging
    }

    @Override
    public void log(Exception ex) {
        // no Logging
    }

    @Override
    public void log(int loggingLevel, Object sender, Exception ex) {
        // no Logging
    }

    @Override
    public void setLoggingLevel(int Level) {
        // no Logging
    }

    @Override
    public void close() {
        // no Logging
    }

    /**
     * Returns an empty string, the value LogInterface defines for no log file, so callers get no
     * file path to open.
     */
    @Override
    public String getLogFilename() {
        return "";
    }
}
