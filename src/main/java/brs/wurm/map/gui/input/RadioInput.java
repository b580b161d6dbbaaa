/*
 * A radio button holding a Boolean; the given toggle group makes it exclusive with the other
 * buttons in that group.
 */
package brs.wurm.map.gui.input;

import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

public class RadioInput extends InputField<Boolean, RadioButton> {

	public RadioInput(final String name, final String tip, final ToggleGroup group) {
		super(name, tip);
		
		this.input = new RadioButton(name);
		this.input.setToggleGroup(group);
		if (this.tooltip != null) {
			this.input.setTooltip(tooltip);
		}
	}

	@Override
	public String getTextValue() {
		return Boolean.toString(this.input.isSelected());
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
