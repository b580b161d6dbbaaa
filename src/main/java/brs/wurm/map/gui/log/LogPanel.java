/*
 * A panel that puts a Ledger's text area in its centre and passes log writes to it.
 */
package brs.wurm.map.gui.log;

import brs.log.Level;
import brs.log.LogWriter;

import javafx.application.Platform;
import javafx.scene.layout.BorderPane;

public class LogPanel extends BorderPane implements LogWriter<Level> {

	private Ledger ledger;

	public LogPanel() {
		super();
		ledger = new Ledger();
		this.setCenter(ledger.getDisplay());
	}

	public void addEntry(final Level level, final String message) {
		// Off the JavaFX thread the write is scheduled with runLater; either way it only queues
		// the entry, and the ledger's own thread shows it later.
		if (Platform.isFxApplicationThread()) {
			this.write(level, message);
		} else {
			Platform.runLater(() -> {
				this.write(level, message);
			});
		}
	}

	@Override
	public void write(final Level level, final String message) {
		ledger.add(level, message);
	}
}
