/*
 * A drop-down of flower choices whose text value is the selected position in the list, not the
 * label shown to the user.
 */
package brs.wurm.map.gui.input;

import brs.wurm.map.xml.DataError;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ChoiceBox;

public class FlowerTypeInput extends PromptedInputField<String, ChoiceBox<String>> {

	final static ObservableList<String> flowerTypes;
	 
	static {
		flowerTypes =
				FXCollections.observableArrayList(
		                "Random",
		                "None",
		                "Yellow flowers",
		                "Orange-red flowers",
		                "Purple flowers",
		                "White flowers",
		                "Blue flowers",
		                "Greenish-yellow flowers",
		                "White-dotted flowers"
		            );
	}
	
	public FlowerTypeInput() {
		super("Flower Type:", "The type of flowers to populate.");
		this.input = new ChoiceBox<>(flowerTypes);
	}
	
	@Override
	public String getTextValue() {
		int idx = this.input.getSelectionModel().getSelectedIndex();
		// Positions follow the list order: "Random" is 0, "None" is 1, "Purple flowers" is 4. With
		// nothing selected the result is "1", which is the same as choosing "None".
		return idx == -1 ? "1" : Integer.toString(idx);
	}

	@Override
	public String getValue() throws DataError {
		return this.input.getValue();
	}

	@Override
	public void setValue(String value) {
		this.input.setValue(value);
	}

}
