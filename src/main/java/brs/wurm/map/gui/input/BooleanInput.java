/*
 * A check-box input holding a Boolean, labelled with its own name instead of a separate prompt, so
 * it also carries the tooltip directly.
 */
package brs.wurm.map.gui.input;

import javafx.scene.control.CheckBox;

public class BooleanInput extends InputField<Boolean, CheckBox> {

	public BooleanInput(final String name, final String tip, final Boolean defaultValue) {
		super(name, tip);

		this.input = new CheckBox(name);

		// The tooltip is null when no tip text was given.
		if (this.tooltip != null) {
			input.setTooltip(this.tooltip);
		}

		// With a null default the box keeps its unselected state, so getValue returns false.
		if (defaultValue != null) {
			this.setValue(defaultValue);
		}
	}

	public BooleanInput(final String name, final String tooltip) {
		this(name, tooltip, null);
	}

	@Override
	public String getTextValue() {
		return getValue().toString();
	}

	@Override
	public Boolean getValue() {
		return this.input.isSelected();
	}

	@Override
	public void setValue(Boolean value) {
		this.input.setSelected(value);
	}

}
