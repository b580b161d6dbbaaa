/*
 * Base for text-field inputs, where the text value is the raw field text and subclasses parse it.
 */
package brs.wurm.map.gui.input;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public abstract class TextFieldInput<T> extends PromptedInputField<T, TextField> {

	protected Label prompt;

	protected TextFieldInput(final String name, final String tip) {
		super(name, tip);
		
		this.input = new TextField();

		// With a name, the prompt label already shows the tooltip, so the field gets it only when
		// there is no prompt.
		if (name == null && this.tooltip != null) {
			this.input.setTooltip(tooltip);
		}
	}

	@Override
	public String getTextValue() {
		return this.input.getText();
	}
}
