package brs.log;

/**
 * <p>
 * This enum implements the log levels for the BRS logging logic.
 * </p>
 *
 */
public enum Level {

    /**
     * Declaration order is severity order. Filtering and emphasis compare ordinals, so reordering
     * changes both.
     */
    TRC("Trace"),
    DBG("Debug"),
    INF("Info"),
    WRN("Warning"),
    ERR("Error");

    private String verboseName;

    private Level(String verboseName) {
        this.verboseName = verboseName;
    }

    public String getVerboseName() {
        return verboseName;
    }
}
