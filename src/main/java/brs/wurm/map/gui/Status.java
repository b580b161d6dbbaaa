/*
 * Shows status text that can be posted from any thread. Messages go on a concurrent queue, and a
 * daemon thread takes at most one every 200 ms and sets the label on the JavaFX thread, so bursts
 * are shown in order rather than lost.
 */
package brs.wurm.map.gui;

import brs.log.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Label;

public class Status {
    private static Status instance = new Status();

    public static Node getDisplay() {
        return instance.display;
    }

    /**
     * Only queues the text; the label changes up to 200 ms later, after earlier messages have been
     * shown.
     */
    public static void post(String message) {
        instance.queue.add(message);
    }

    public static void clear() {
        post("");
    }


    private ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();
    private Label display = new Label();

    private Status() {
        Thread processor = new Thread(()->{
            while (true) {
                try { Thread.sleep(200); } catch (Exception e) { Log.error(e); }
                String polled = queue.poll();
                if (polled != null) {
                    Platform.runLater(()->display.setText(polled));
                }
            }
        });
        // Daemon, so this endless loop does not keep the program alive after the window closes.
        processor.setDaemon(true);
        processor.start();
    }

}
