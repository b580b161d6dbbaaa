/*
 * A drop-down of power-of-two map sizes from 1024 to 16384 that starts with 2048 selected.
 */
package brs.wurm.map.gui.input;

import javafx.collections.FXCollections;
import javafx.scene.control.ChoiceBox;

public class MapSizeInput extends PromptedInputField<Integer, ChoiceBox<Integer>> {

	public MapSizeInput() {
		super("Map Size", "The map resolution.");
		this.input = new ChoiceBox<Integer>();
		this.input.setItems(FXCollections.observableArrayList(1024, 2048, 4096, 8192, 16384));
		this.setValue(2048);
	}

	@Override
	public String getTextValue() {
		Integer i = this.input.getValue();
		// If the selection is cleared, the text value falls back to "0".
		return i == null ? "0" : i.toString();
	}

	@Override
	public Integer getValue() {
		return this.input.getValue();
	}

	@Override
	public void setValue(Integer value) {
		this.input.setValue(value);
	}

}
