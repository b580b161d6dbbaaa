/*
 * A text-field input whose text is parsed into an Integer by getValue, which can throw DataError,
 * with an optional default and preferred width.
 */
package brs.wurm.map.gui.input;

import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.ParsingTool;

public class IntegerInput extends TextFieldInput<Integer> {

	public IntegerInput(final String name, final String tooltip, final Integer defaultValue,
			final Integer prefWidth) {
		super(name, tooltip);

		// A null default leaves the field empty, and a null width keeps the text field's own
		// preferred width.
		if (defaultValue != null) {
			this.setValue(defaultValue);
		}
		if (prefWidth != null) {
			this.input.setPrefWidth(prefWidth);
		}

	}

	public IntegerInput(final String name, final String tooltip, final Integer defaultValue) {
		this(name, tooltip, defaultValue, null);
	}

	public IntegerInput(final String name, final String tooltip) {
		this(name, tooltip, null, null);
	}

	@Override
	public Integer getValue() throws DataError {
		return ParsingTool.getInt(input.getText(), name);
	}

	@Override
	public void setValue(Integer value) {
		this.input.setText(Integer.toString(value));
	}

}
