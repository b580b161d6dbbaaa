/*
 * Gives an input a Label prompt showing its name and carrying the tooltip; a null name means no
 * prompt is made.
 */
package brs.wurm.map.gui.input;

import javafx.scene.Node;
import javafx.scene.control.Label;

public abstract class PromptedInputField<T, U extends Node> extends InputField<T, U> {

	public PromptedInputField(final String name, final String tip) {
		super(name, tip);
		
		if (name != null) {
			this.prompt = new Label(name);
			prompt.setTooltip(tooltip);
		}
	}
	
}
