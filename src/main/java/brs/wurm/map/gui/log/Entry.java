/*
 * One log line, formatted once when it is created as time, level name in brackets, then the
 * message.
 */
package brs.wurm.map.gui.log;

import brs.log.Level;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Entry {

	/**
	 * "kk" gives hours 01 to 24, so a line looks like "14:05:09 [name] message".
	 */
	private static SimpleDateFormat fmt = new SimpleDateFormat("kk:mm:ss");

	private String lineData;

	public Entry(final Level level, final String message) {
		this.lineData = createLineData(new Date(), level, message);
	}

	// Synchronized because entries are created on several threads and the one formatter is not
	// thread-safe.
	private static synchronized String createLineData(final Date date, final Level level, final String message) {
		StringBuilder bob = new StringBuilder(fmt.format(date));
		bob.append(" [");
		bob.append(level.getVerboseName());
		bob.append("] ");
		bob.append(message);
		return bob.toString();
	}

	public String getLineData() {
		return lineData;
	}
	
	/**
	 * The stored line with a trailing newline, ready to append to a text display.
	 */
	public String getLine() {
		StringBuilder bob = new StringBuilder(lineData);
		bob.append("\n");
		return bob.toString();
	}
}
