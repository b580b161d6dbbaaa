/*
 * Collects log entries and shows them in a read-only text area. add may be called from any thread
 * and only queues an entry under the lock. A daemon thread drains the queue every 200 ms and hands
 * each entry to the JavaFX thread, which prints it to standard output, appends it, then cuts whole
 * lines from the top so the text stays near MAX_SIZE characters.
 */
package brs.wurm.map.gui.log;

import brs.log.Level;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.IndexRange;
import javafx.scene.control.TextArea;

public class Ledger {

	/**
	 * Limit in characters, not lines.
	 */
	private static final int MAX_SIZE = 10000;

	private TextArea textArea;
	private ArrayList<Entry> queue;
	private Object lock;

	private Thread updater;

	public Ledger() {
		textArea = new TextArea();
		queue = new ArrayList<>();
		lock = new Object();

		updater = new Thread() {
			public void run() {
				add(Level.INF, "Startup");
				while (true) {
					try {
						// Any exception is printed and the loop keeps running, so one failure does
						// not stop later updates.
						Thread.sleep(200);
						postUpdates();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		textArea.setEditable(false);
		updater.setDaemon(true);
		updater.start();
	}

	public Node getDisplay() {
		return textArea;
	}

	public void add(final Level level, final String message) {
		Entry entry = new Entry(level, message);

		synchronized (lock) {
			queue.add(entry);
		}
	}

	public void showScrollValue() {
		System.out.println(textArea.getScrollTop());
	}

	private void postUpdates() {
		synchronized (lock) {
			while (queue.size() > 0) {
				Entry entry = queue.remove(0);
				// Text-area changes must happen on the JavaFX thread, so each entry is scheduled
				// there and appended in queue order.
				Platform.runLater(() -> {
					String data = entry.getLine();
					System.out.print(data);
					addText(data);
				});
			}
		}
	}

	private void addText(final String data) {
		textArea.appendText(data);
		trimLedger();
	}

	private void trimLedger() {
		int size = textArea.getLength();
		if (size > MAX_SIZE) {
			String text = textArea.getText();
			// Example: at 10050 characters at least 50 must go, so everything up to and including
			// the first newline at or after index 50 is deleted.
			int minDelete = size - MAX_SIZE;
			int toDelete = text.indexOf("\n", minDelete);
			// If no newline follows that point, nothing is trimmed this time.
			if (toDelete > -1) {
				IndexRange range = new IndexRange(0, toDelete + 1);
				textArea.deleteText(range);
			}
		}
	}
}
