package brs.log;

import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * <p>
 * TBD: A base logger class to log all our messages.
 * </p>
 *
 * @param <T extends Enum<?>> An Enum that implements the desired log levels.
 */
public class Logger<T extends Enum<?>> {

    /**
     * Convenience function to make sure Suppliers used as logging arguments
     * retain their proper types.  This makes it possible to enable or disable
     * in formatting information without formatting the message through
     * String.format().
     *
     * @param supplier
     * @return Returns the same Supplier that was passed into this method.
     */
    public static Supplier<?> as(Supplier<?> supplier) {
        // Returns its argument unchanged. A lambda has no type when passed as an Object vararg, so
        // wrapping it here gives it the Supplier target type it needs to compile. It is then
        // evaluated only if the level is enabled.
        return supplier;
    }

    /**
     * This is the class reference for the log levels that should be acceptible
     * for this logger.
     */
    Class<T> logLevels;

    /**
     * <p>
     * This is the current log level and all severities that are below this level
     * will be ignored.  By specifying the lowest item within {@link logLevels},
     * you should get all messages written.  Similarly, you can only have error
     * messages written by specifying the highest {@link logLevels} item.
     * </p>
     */
    private T loggingLevel;

    /**
     * True if the logging level has been overridden by an external process.
     */
    private boolean levelOverridden;

    /**
     * This is the logging mechanism used to put the information that
     * is requested to be logged.
     */
    private LogWriter<T> logWriter;

    /**
     * This constructors sets up the logging class which will write log
     * messages.  The default level for the class is passed in to supply both
     * the default logging level but also to know which Enum class the
     * logging levels should be drawn from--we should never try to compare
     * one Enum to another of a different type.
     *
     * @param defaultLevel The log level with the lowest priority to be logged.
     */
    public Logger(T defaultLevel) {
        // The writer must be set before setDefaultLogLevel, which may log "Logging started."
        // through it. The double cast through the raw type lets the Level-typed DefaultLogWriter
        // stand in for any T.
        setLogWriter((LogWriter<T>)(LogWriter)new DefaultLogWriter());
        logLevels = (Class<T>)defaultLevel.getClass();
        setDefaultLogLevel(defaultLevel);
    }

    /**
     * This method updates the logging level to the requested level unless an
     * external process has overridden it.
     *
     * @param level
     */
    public void setLoggingLevel(T level) {
        // An override from the properties file wins: the requested level is ignored and the
        // current level is reported instead.
        if (levelOverridden) {
            // A message logged at loggingLevel itself always passes isEnabled, so this notice is
            // always written.
            log(loggingLevel, "Logging level is overridden to use: ", loggingLevel.name());
        }
        else {
            loggingLevel = level;
            // Logged at the new level, so it is always written as well.
            log(loggingLevel, "Logging level set to: ", loggingLevel.name());
        }
    }

    /**
     * This method takes a series of strings and appends them to the message
     * that will be written to the log writer.  This will only be done if the
     * logger is set to the same logging level or lower (lower Ordinal value)
     * than the provided logging level.
     *
     * @param level A logging level to be compared with the current logging level.
     * This value must be of the Enum type associated with the LogHelper class
     * you want to use.
     *
     * @param values One or more Objects, including but not limited to any
     * segments of a message as well as any Suppliers.  The Suppliers do not
     * have to be generic, allowing formatting computations to be saved until
     * after the logging decision has been made.
     */
    public void log(T level, Object... values) {
        // Values, including Suppliers, are formatted only after the level check, so a disabled
        // call builds no string.
        if (isEnabled(level)) {
            logWriter.write(level, getText(values));
        }
    }

    /**
     * This method takes a series of strings and appends them to the message
     * that will be written to the log writer, including the information
     * within the supplied stack trace.
     *
     * @param tossed A thrown object that will be passed to
     *   this method so we can extract the stack trace and include it
     *   in the message that is generated.
     *
     * @param level A logging level to be compared with the current logging level.
     * This value must be of the Enum type associated with the LogHelper class
     * you want to use.
     *
     * @param values One or more Objects, including but not limited to any
     * segments of a message as well as any Suppliers.  The Suppliers do not
     * have to be generic, allowing formatting computations to be saved until
     * after the logging decision has been made.
     */
    public void log(Throwable tossed, T level, Object... values) {
        // The stack trace is also rendered only when the level is enabled.
        if (isEnabled(level)) {
            logWriter.write(level, getErrorText(tossed, values));
        }
    }

    /**
     * This method returns true if the proposed message should be logged, false
     * if it should not.
     *
     * @param level A logging level to be compared with the current logging level.
     * This value must be of the Enum type associated with the LogHelper class
     * you want to use.
     *
     * @return boolean True if we are at the same logging level as the severity
     * provided or we are at a lower logging level.  False otherwise.
     */
    public boolean isEnabled(T level) {
        // If neither are set, nothing should be logged.
        if (level == null && loggingLevel == null) {
            return false;
        }

        // If the level argument is at or above (same or higher ordinal) the
        // currently desired logging setting, then return true.
        if (level.ordinal() >= loggingLevel.ordinal()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns the stack trace from the provided Throwable as a String object.
     * If no Throwable is provided, this method will return a zero-length string.
     *
     * @param tossed A Throwable that occurred which we are interested in
     * finding out more about.
     * @return The stack trace of the Throwable, or a zero-length String if
     * the Throwable is null.
     */
    public String getStackTrace(Throwable tossed) {
        // A null Throwable gives an empty string rather than an exception.
        if (tossed == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter p = new PrintWriter(writer);
        tossed.printStackTrace(p);
        return writer.toString();
    }

    /**
     * Use this method to change the log writer of this logger.  This
     * is generally used for testing or customization.
     *
     * @param logWriter The new LogWriter to use.
     */
    public void setLogWriter(LogWriter<T> logWriter) {
        this.logWriter = logWriter;
    }

    public LogWriter<T> getLogWriter() {
        return logWriter;
    }

    /**
     * This method returns the text to append as part of the log message.
     *
     * @param values One or more Objects, including Objects as well as
     * Suppliers which will be evaluated here after loggingLevel is vetted.
     * @return String A message is returned that represents the list of
     * provided Objects.
     */
    protected String getText(Object[] values) {
        StringBuilder bob = new StringBuilder();
        addLogValue(bob, values);
        return bob.toString();
    }

    /**
     * This method returns the text to append as part of the log message,
     * followed by the stack trace of the provided Throwable.
     *
     * @param tossed A thrown object that will be passed to
     *   this method so we can extract the stack trace and include it
     *   in the message that is generated.
     *
     * @param values One or more Strings as well as
     * Suppliers which will be evaluated here after loggingLevel is vetted.
     * @return String A message is returned that represents the list of provided
     * arguments.
     */
    protected String getErrorText(Throwable tossed, Object[] values) {
        StringBuilder bob = new StringBuilder();
        addLogValue(bob, values);
        // A newline separates the message from the trace. A null Throwable gets a placeholder line
        // instead of a trace.
        if (tossed == null) {
            bob.append("\n(No stack trace available.)");
        }
        else {
            bob.append("\n");
            addLogValue(bob, getStackTrace(tossed)); // the stack trace is always a String
        }
        return bob.toString();
    }

    /**
     * Takes the provided value and attempts to append it to the
     * logging string that will eventually be written out.  If
     * the value is an array of Objects, the object is broken down
     * into its individual elements that are passed back into this
     * method as a parameter--allowing the array of Objects to be
     * an arbitrary length and include Suppliers.  If the value is
     * a Supplier, the value it supplies is appended.
     *
     * @param value A potentially complex Object.
     */
    protected void addLogValue(StringBuilder bob, Object value) {

        // If this is an array, step through all the elements.
        if (value instanceof Object[]) {
            // Nested Object arrays, including a varargs array passed on as one argument, are
            // flattened recursively. Primitive arrays are not Object[] and fall through to
            // toString. Example: values {"a", new Object[]{1, null}} produce "a1(null)".
            for (Object o : (Object[])value) {
                addLogValue(bob, o);
            }
            return;
        }

        // If this is a supplier, use its output.
        if (value instanceof Supplier<?>) {
            // The supplier is called here, after filtering. A null result appends "null" through
            // StringBuilder, not formatNull(). An array result is not flattened.
            bob.append(((Supplier<?>)value).get());
        }

        // Otherwise, assume toString() produces the desired result.
        else if (value == null) {
            bob.append(formatNull());
        }
        else {
            bob.append(value.toString());
        }
    }

    /**
     * Used by {@link #addLogValue(StringBuilder, Object)}} to give
     * meaning to a value that is null.
     */
    protected String formatNull() {
        // Subclasses may override this to change how null arguments appear in messages.
        return "(null)";
    }

    /**
     * This method checks the file system to see if a log level is requested
     * for any instance.  If this is set, it will be preferred to the default
     * logging level that is supplied by the constructor and the loggingLevel
     * will be marked as overridden.  Otherwise the logging level is set to
     * the default level we've been provided.
     *
     * @param defaultLevel The log level with the lowest priority to be logged.
     */
    protected void setDefaultLogLevel(T defaultLevel) {
        // Looks for brs.log.properties in the user's home folder. Its "level" key must be an enum
        // constant name, such as DBG, not a verbose name such as Debug.
        File logProperties = new File(System.getProperty("user.home"), "brs.log.properties");
        if (logProperties.exists()) {
            try (FileReader reader = new FileReader(logProperties)) {
                Properties props = new Properties();
                props.load(reader);
                String level = props.getProperty("level");
                if (level != null) {
                    // An unknown name throws IllegalArgumentException, which is caught below, and
                    // the default level is kept.
                    Enum<?> value = Enum.valueOf(defaultLevel.getClass(), level);
                    if (value != null) {
                        loggingLevel = (T)value;
                        // From here on, setLoggingLevel no longer changes the level for this
                        // logger.
                        levelOverridden = true;

                        // Log the first log message to reflect the logging set by the user.
                        log(loggingLevel, "Logging started.");

                        // We can return here as our new logging level has been set.
                        return;
                    }
                }
            }
            catch (Exception e) {
                // Any failure while reading or parsing the file is printed, and the default level
                // is used.
                e.printStackTrace();
            }
        }

        // If the log properties file didn't exist or we couldn't find a level
        // property, then we'll go with the default value supplied.
        loggingLevel = defaultLevel;
    }
}
