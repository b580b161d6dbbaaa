/*
 * A drop-down input that lets the user pick one tile type from the list in
 * BiomeConfig.BIOME_TYPES, with a prompt label and tooltip inherited from PromptedInputField.
 */
package brs.wurm.map.gui.input;

import brs.wurm.map.config.biome.BiomeConfig;

import com.torrodex.mesh.Tiles.Tile;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ChoiceBox;

public class BiomeTypeInput extends PromptedInputField<Tile, ChoiceBox<Tile>> {

	private static ObservableList<Tile> biomeTypes;

	static {
		// One list is built when the class loads and is shared as the item list of every
		// instance's choice box.
		biomeTypes = FXCollections.observableArrayList(BiomeConfig.BIOME_TYPES);
	}

	public BiomeTypeInput() {
		super("Biome Type:", "The type of tile to add.");
		this.input = new ChoiceBox<Tile>(biomeTypes);
	}

	@Override
	public String getTextValue() {
		Tile tile = input.getValue();
		if (tile == null) {
			// When nothing is selected, the text value is an empty string rather than a tile name.
			return "";
		}
		return tile.name();
	}

	@Override
	public Tile getValue() {
		return this.input.getValue();
	}

	@Override
	public void setValue(Tile value) {
		this.input.setValue(value);
	}

}
