/*
 * A text-field input whose text is parsed into a Double only when getValue is called, so a bad
 * entry surfaces there as a DataError naming the field.
 */
package brs.wurm.map.gui.input;

import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.ParsingTool;

public class DoubleInput extends TextFieldInput<Double> {

	public DoubleInput(final String name, final String tooltip, final Double defaultValue) {
		super(name, tooltip);
		this.setValue(defaultValue);
	}

	public DoubleInput(final String name, final String tooltip, final Integer defaultValue) {
		super(name, tooltip);
		// The Integer default is widened to a double before display, so 5 is shown as "5.0".
		double doubleValue = defaultValue.intValue();
		this.setValue(doubleValue);
	}

	/**
	 * This constructor sets no default, leaving the field empty.
	 */
	public DoubleInput(final String name) {
		super(name, null);
	}

	@Override
	public Double getValue() throws DataError {
		return ParsingTool.getDouble(input.getText(), name);
	}

	@Override
	public void setValue(Double value) {
		this.input.setText(Double.toString(value));
	}

}
