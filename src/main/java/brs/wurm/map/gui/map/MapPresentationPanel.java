/*
 * Shows a strip above the maps with a marker readout on the left and grid-line controls on the
 * right. Any change to the grid settings asks MapTabs to redraw every map. A change counts when
 * the checkbox is toggled, when Enter is pressed in the count field, or when that field loses
 * focus. Maps read the settings back through isGridSelected and getGridCount.
 */
package brs.wurm.map.gui.map;

import brs.log.Log;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.Utils;
import brs.wurm.map.gui.input.BooleanInput;
import brs.wurm.map.gui.input.IntegerInput;
import brs.wurm.map.xml.DataError;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class MapPresentationPanel extends BorderPane {
	private MainWindow mainWindow;
	public BooleanInput gridLines = new BooleanInput("Show Grid Lines", "Displays grid lines on all maps.");
	public IntegerInput gridCount = new IntegerInput("Divisions:", "The number of sections across and down the map.", Integer.valueOf(8), Integer.valueOf(50));
	private Label markerLabel = new Label();

	
	
	// ************************************************************************
	// Public methods
	// ************************************************************************

	
	public MapPresentationPanel(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
		init();
	}
	
	public boolean isGridSelected() {
		return gridLines.getValue();
	}
	
	public Integer getGridCount() {
		try {
			return gridCount.getValue();
		}
		catch (DataError error) {
			Log.error(error.getMessage(), " for Grid count.");
			// Text in the field that cannot be read as a valid count falls back to 8, the same
			// value given to gridCount when it was built.
			return Integer.valueOf(8);
		}
	}
	
	public void setMarkerLabel(String text) {
		if (text == null) {
			// Null restores the hint shown when no marker is placed; MapTabs passes null when a
			// marker is toggled off.
			markerLabel.setText("Right-click the map to place a marker.");
		}
		else {
			markerLabel.setText(text);
		}
	}
	
	
	
	// ************************************************************************
	// Convenience methods
	// ************************************************************************
	
	
	private void init() {
		ChangeListener<? super Boolean> listener = (observable, oldValue, newValue) -> {
			if (!newValue) {		// When this focus is lost, fire the map updated event, otherwise ignore this event.
				Log.debug("Focus changed.");
				fireMapUpdate();
			}
		};
		
		TextField input = gridCount.getInput();
		// Together with the Enter handler below, this redraws whether the count is committed by
		// Enter or by moving focus away.
		input.focusedProperty().addListener(listener);
		input.setOnAction(evt -> fireMapUpdate());
		
		gridLines.getInput().setOnAction(evt -> fireMapUpdate());

		HBox gridBox = new HBox();
		
		HBox.setMargin(markerLabel, new Insets(10, 5, 0, 20));
		HBox.setMargin(gridCount.getPrompt(),	new Insets(10, 5, 0, 5));
		HBox.setMargin(gridLines.getInput(), 	new Insets(10, 10, 0, 5));
		HBox.setMargin(gridCount.getInput(), 	new Insets(5, 5, 0, 0));

		// The count field starts disabled and is enabled only while the grid-lines box is
		// selected.
		gridCount.getInput().setDisable(true);
		// This handler replaces the one set on the same checkbox above, so each toggle both
		// updates the count field's enabled state and redraws.
		gridLines.getInput().setOnAction(evt -> {
			gridCount.getInput().setDisable(!gridLines.getValue());
			fireMapUpdate();
		});
		
		gridBox.getChildren().addAll(
				markerLabel,
				Utils.createBoxSpacer(),
				gridLines.getInput(),
				gridCount.getPrompt(),
				gridCount.getInput()
				);
		
		setTop(gridBox);
		
		setMarkerLabel(null);
	}
	
	private void fireMapUpdate() {
		mainWindow.getMapTabs().redrawMaps();
	}
}
