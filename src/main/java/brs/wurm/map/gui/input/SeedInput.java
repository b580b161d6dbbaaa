/*
 * A text input whose seed is the hash of the entered string.
 */
package brs.wurm.map.gui.input;

public class SeedInput extends StringInput {

	public SeedInput(final String name, final String tooltip) {
		super(name, tooltip);
	}

	public int getSeedValue() {
		// Any text, including letters, maps to an int seed this way.
		return this.getValue().hashCode();
	}

	public void randomize() {
		this.setValue(Long.toString((long) (Math.random() * System.currentTimeMillis())));
	}

}
