/*
 * Runs two entry points with standard output and error swapped for in-memory buffers, then checks
 * what they printed. The fields keep the real streams so that restore puts them back after every
 * test, whether it passed or failed.
 */
package brs.wurm.map;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brs.log.DefaultLogWriter;
import brs.log.Log;
import brs.wurm.map.config.Folders;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MainsTest {
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final ByteArrayOutputStream errors = new ByteArrayOutputStream();

    /**
     * Autoflush makes each printed line reach its buffer before the assertions read it.
     */
    private void capture() {
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(errors, true));
    }

    @AfterEach
    void restore() {
        System.setOut(out);
        System.setErr(err);
    }

    @Test
    void mapTesterPrintsTheDefaultMapsFolder() {
        capture();
        // The default maps folder must appear as a whole printed line holding its absolute path.
        MapTester.main(new String[0]);
        assertTrue(printed.toString().lines().anyMatch(Folders.getDefaultMapsFolder().getAbsolutePath()::equals));
    }

    @Test
    void logDemoPrintsOnlyWarningsAndErrors() {
        // The writer is set before the streams are swapped. The demo must then send warnings to
        // output, errors and the stack trace to error, and no informational line at all.
        Log.getInstance().setLogWriter(new DefaultLogWriter());
        capture();
        Log.main(new String[0]);
        assertTrue(printed.toString().contains("[WARNING] This is a warning message."));
        assertFalse(printed.toString().contains("informational"));
        assertTrue(errors.toString().contains("[ERROR] This is an error message.\n"));
        assertTrue(errors.toString().contains("This is an error message with a stack trace.\njava.lang.Exception: Test"));
    }
}
