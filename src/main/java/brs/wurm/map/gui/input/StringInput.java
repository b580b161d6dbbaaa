package brs.wurm.map.gui.input;

/**
 * Text field whose value is the field's text, so reading it never fails.
 */
public class StringInput extends TextFieldInput<String> {

	public StringInput(final String name, final String tooltip) {
		super(name, tooltip);
	}

	@Override
	public String getValue() {
		return this.input.getText();
	}

	@Override
	public void setValue(String value) {
		this.input.setText(value);
	}

}
