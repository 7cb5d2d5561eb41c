/*
 * Implements LogInterface with empty bodies, so every message, exception, level change and close
 * call is silently discarded.
 */
package util.logging;

public class AppletLog implements LogInterface {

    @Override
    public void log(int loggingLevel, Object sender, String text) {
    }

    @Override
    public void log(int loggingLevel, String text) {
    }

    @Override
    public void log(Object sender, Exception ex) {
    }

    @Override
    public void log(Exception ex) {
    }

    @Override
    public void log(int loggingLevel, Object sender, Exception ex) {
    }

    @Override
    public void setLoggingLevel(int Level) {
    }

    @Override
    public void close() {
    }

    /**
     * Returns an empty string, which LogInterface defines as meaning no log file.
     */
    @Override
    public String getLogFilename() {
        return "";
    }
}
