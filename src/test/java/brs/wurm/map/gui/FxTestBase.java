/*
 * Test base that brings up the JavaFX platform once per JVM, builds a new main window before each
 * test and hides every window after it. Work runs on the FX thread through onFx, which blocks the
 * test thread until the result arrives. waitFor polls a condition there until it holds, and click
 * finds a button by its text anywhere under a parent and fires it.
 */
package brs.wurm.map.gui;

import static org.junit.jupiter.api.Assertions.fail;

import brs.wurm.map.MapGenerator;
import brs.wurm.map.gui.progress.ProgressWindow;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts JavaFX once (headless under Monocle) and opens a fresh main window for each test, the
 * way MapGenerator.start does.
 */
public abstract class FxTestBase {
    /**
     * Set anew by openWindow before each test.
     */
    protected MainWindow window;

    @BeforeAll
    static void startFx() {
        try {
            Platform.startup(() -> {});
        } catch (IllegalStateException alreadyStarted) {
            // Started by an earlier test class.
        }
        // Keeps the platform alive after closeWindows hides the last window; without it FX could
        // exit and later tests could not run work on it.
        Platform.setImplicitExit(false);
    }

    @BeforeEach
    void openWindow() {
        window = onFx(() -> {
            Stage stage = new Stage();
            new MapGenerator().start(stage);
            // The cast expects start to put a MainWindow at the scene root.
            return (MainWindow) stage.getScene().getRoot();
        });
    }

    /**
     * Closes every window, alerts included, so each test sees only its own.
     */
    @AfterEach
    void closeWindows() {
        runFx(() -> List.copyOf(Window.getWindows()).forEach(Window::hide));
    }

    protected static <T> T onFx(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        // Runs inline on the FX thread, since queuing the task and then blocking on that same
        // thread would wait on itself until the timeout.
        if (Platform.isFxApplicationThread()) {
            task.run();
        } else {
            Platform.runLater(task);
        }
        try {
            // Waits up to 30 seconds; a timeout or an exception thrown by the work comes out as
            // IllegalStateException.
            return task.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void runFx(Runnable work) {
        onFx(() -> {
            work.run();
            return null;
        });
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 50 ms for up to 60 seconds, checking the condition on the FX thread, and
        // fails the test on timeout.
        long end = System.currentTimeMillis() + 60_000;
        while (!onFx(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            sleep(50);
        }
    }

    /**
     * Waits until queued progress items have run and the progress window is closed.
     */
    protected static void waitForIdle() {
        // The pause gives queued work time to open the progress window, since checking at once
        // could find it not yet shown.
        sleep(500);
        waitFor("the progress window to close", () -> !ProgressWindow.isVisible());
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    protected static boolean windowShown(String title) {
        // Matches only stages whose title equals the text exactly.
        return Window.getWindows().stream().anyMatch(w -> w instanceof Stage && title.equals(((Stage) w).getTitle()));
    }

    protected static void click(Parent parent, String text) {
        // If no button has that text, find returns null and fire throws, which onFx reports as
        // IllegalStateException.
        runFx(() -> find(parent, text).fire());
    }

    /**
     * Depth-first search of the node tree in child order; the first match wins.
     */
    private static Button find(Parent parent, String text) {
        for (Node node : parent.getChildrenUnmodifiable()) {
            if (node instanceof Button && text.equals(((Button) node).getText())) {
                return (Button) node;
            }
            if (node instanceof Parent) {
                Button found = find((Parent) node, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
