package brs.log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class implements the LogWriter interface for the BRS logger,
 * writing to standard output or standard error.
 *
 */
public class DefaultLogWriter implements LogWriter<Level> {
    private boolean displayVerboseNames = true;
    private boolean emphasizeWarnings = true;
    private boolean useSystemError = true;

    @Override
    public void write(Level level, String message) {
        // A new formatter is built per call because SimpleDateFormat instances are not
        // thread-safe. "kk" gives hours 1 to 24, so midnight prints as 24.
        SimpleDateFormat fmt = new SimpleDateFormat("kk:mm:ss ddMMMyy");
        StringBuilder bob = new StringBuilder(fmt.format(new Date()));
        bob.append(" [");
        // Relies on Level declaration order: WRN and ERR, the two highest ordinals, are
        // upper-cased when emphasis is on.
        if (emphasizeWarnings && level.ordinal() >= Level.WRN.ordinal()) {
            bob.append(getEnumValue(level).toUpperCase());
        }
        else {
            bob.append(getEnumValue(level));
        }
        bob.append("] ");
        bob.append(message);
        // Only ERR goes to standard error; warnings stay on standard output.
        if (level == Level.ERR && useSystemError) {
            System.err.println(bob.toString());
        } else {
            System.out.println(bob.toString());
        }
    }

    public void setDisplayVerboseNames(boolean displayVerboseNames, boolean emphasizeWarnings) {
        this.displayVerboseNames = displayVerboseNames;
        if (displayVerboseNames) {
            this.emphasizeWarnings = emphasizeWarnings;
        }
        else {
            emphasizeWarnings = false;
        }
    }

    public void setUseSystemError(boolean useSystemError) {
        this.useSystemError = useSystemError;
    }

    /**
     * Returns the verbose or simple name for the request level, depending on
     * the setting of {@link #displayVerboseNames}.
     */
    protected String getEnumValue(Level level) {
        if (displayVerboseNames) {
            return level.getVerboseName();
        }
        else {
            return level.name();
        }
    }
}
