/*
 * Static facade that sends every call through one shared Log instance to Logger's level check and
 * writer. Each static method tags its values with a fixed level, and the Throwable overloads
 * append that throwable's stack trace. The constructor defaults to WRN. A "level" entry in
 * brs.log.properties in the user's home folder overrides that default and makes setLevel ignore
 * later requests.
 */
package brs.log;

/**
 * <p>
 * This class implements the static log writing functionality for BRS
 * projects, backed by a singleton instance.
 * </p>
 *
 */
public class Log extends Logger<Level> {

    /**
     * Demo run: with WRN set, only the warn line and the two error lines pass isEnabled (ordinal
     * >= WRN), unless the properties file overrides the level.
     */
    public static void main(String[] args) {
        Log.setLevel(Level.WRN);
        Log.trace("This is a trace message.");
        Log.debug("This is a debug message.");
        Log.info("This is an informational message.");
        Log.warn("This is a warning message.");
        Log.error("This is an error message.");
        Log.error(new Exception("Test"), "This is an error message with a stack trace.");
    }

    /**
     * Created during class initialization, so the properties file is read then.
     */
    protected static Log instance = new Log();

    public static void setLevel(Level level) {
        instance.setLoggingLevel(level);
    }

    public static Log getInstance() {
        return instance;
    }

    public static void trace(Object... values) {
        instance.log(Level.TRC, values);
    }

    public static void debug(Object... values) {
        instance.log(Level.DBG, values);
    }

    public static void debug(Throwable tossed, Object... values) {
        instance.log(tossed, Level.DBG, values);
    }

    public static void info(Object... values) {
        instance.log(Level.INF, values);
    }

    public static void warn(Object... values) {
        instance.log(Level.WRN, values);
    }

    public static void error(Object... values) {
        instance.log(Level.ERR, values);
    }

    public static void error(Throwable tossed, Object... values) {
        instance.log(tossed, Level.ERR, values);
    }

    private Log() {
        super(Level.WRN);
    }
}
