/*
 * Form for a rectangular region given by its north, south, west and east edges in map cells, used
 * to seed a biome. An edge is clamped when its field loses focus or Enter is pressed. North and
 * west are held to 0..mapSize-1, while south and east must lie above their opposite edge and be at
 * most mapSize-1. After clamping, the biome panel redraws its region maps if its region mode is
 * on. getRegion turns the four edges into a Rectangle2D.
 */
package brs.wurm.map.gui.ops;

import brs.log.Log;
import brs.wurm.map.gui.input.IntegerInput;
import brs.wurm.map.gui.input.NodeLayout;
import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.RegionSettings;
import brs.wurm.map.xml.RootTags;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;

public class RegionPanel extends OperationsPanel<RegionSettings> {
    public IntegerInput northConstraint = new IntegerInput("North Edge:", "Distance from the north border.", null, 100);
    public IntegerInput southConstraint = new IntegerInput("South Edge:", "Distance from the north border.", null, 100);
    public IntegerInput westConstraint = new IntegerInput("West Edge:", "Distance from the west border.", null, 100);
    public IntegerInput eastConstraint = new IntegerInput("East Edge:", "Distance from the west border.", null, 100);

    private NodeLayout spacerMargin = (node) -> setMargin(node, new Insets(20, 5, 5, 5));
    /**
     * Upper bound used for every edge; it stays 1024 until setDefaults supplies the real size.
     */
    private int mapSize = 1024;

    public RegionPanel(OpTabs opTabs, String title) {
	super(RootTags.region, opTabs, title, 1);

	Label description = new Label("This will define a specific area to seed a biome.");
	layoutNode(description, promptLocation, spacerMargin, spanColumns);

	Region spacer = new Region();
	layoutNode(spacer, promptLocation , spacerMargin, spanColumns);

	layoutFields(defaultLayout, northConstraint, southConstraint);

	Region spacer2 = new Region();
	layoutNode(spacer2, promptLocation, spacerMargin, spanColumns);

	layoutFields(defaultLayout, westConstraint, eastConstraint);

	getChildren().addAll(description, spacer, spacer2);

	addFields(northConstraint, southConstraint, westConstraint, eastConstraint);
	setActions(northConstraint, southConstraint, westConstraint, eastConstraint);
    }

    /**
     * Width and height are edge differences, not inclusive counts: the defaults for a 1024 map
     * give x 0, y 0, w 1023, h 1023. If any field fails to parse, the error is logged and null is
     * returned.
     */
    public Rectangle2D getRegion() {
	try {
	    int x = westConstraint.getValue();
	    int y = northConstraint.getValue();
	    int w = eastConstraint.getValue() - x;
	    int h = southConstraint.getValue() - y;

	    return new Rectangle2D(x, y, w, h);
	} catch (DataError e) {
	    Log.error(e, "Invalid region setting.");
	}
	return null;
    }

    /**
     * Resets the region to cover the whole map and records mapSize for later clamping.
     */
    public void setDefaults(int mapSize) {
	this.mapSize = mapSize;
	northConstraint.setValue(0);
	southConstraint.setValue(mapSize - 1);
	westConstraint.setValue(0);
	eastConstraint.setValue(mapSize - 1);	
    }

    void updateSettings() {
	this.settings = new RegionSettings(this);
    }

    private void setActions(IntegerInput... fields) {
	ChangeListener<? super Boolean> listener = (observable, oldValue, newValue) -> { 
	    if (!newValue)
		constrain();
	};

	for (IntegerInput field: fields) {
	    TextField input = field.getInput();
	    input.focusedProperty().addListener(listener);
	    input.setOnAction(evt -> constrain());
	}
    }

    private void constrain() {
	// North and west are clamped first because their clamped values become the lower limits for
	// south and east.
	int north = constrainLower(northConstraint);
	constrainUpper(southConstraint, north);
	int west = constrainLower(westConstraint);
	constrainUpper(eastConstraint, west);
	
	fireMapUpdate();
    }
    
    private int constrainLower(IntegerInput field) {
	int value = 0;
	try {
	    value = field.getValue(); 
	} catch (DataError error) {
	    Log.error(error.getMessage(), " for ", field.getName());
	    // Makes an unparsable value fall out of range, so the check below resets it to 0.
	    value = -1;
	}
	// With mapSize 1024, an entry of 1500 or -3 becomes 0, while 1023 is kept.
	if (value < 0 || value >= mapSize) {
	    value = 0;
	    field.setValue(0);
	}
	return value;	    
    }
    
    private void constrainUpper(IntegerInput field, int minValue) {
	int maxValue = mapSize - 1;
	int value = maxValue;
	try {
	    value = field.getValue(); 
	} catch (DataError error) {
	    Log.error(error.getMessage(), " for ", field.getName());
	    // An unparsable field is rewritten as mapSize-1 straight away.
	    field.setValue(value);
	}
	// The edge must be strictly greater than its opposite edge: with north 500 and south 400,
	// south is reset to 1023. If north is already mapSize-1, the reset gives that same value, so
	// the region ends up with zero height.
	if (value <= minValue || value > maxValue) {
	    value = maxValue;
	    field.setValue(maxValue);
	}
    }
    
    private void fireMapUpdate() {
	BiomePanel biomePanel = opTabs.getBiomePanel();
	if (biomePanel.regionMode.getValue())
	    biomePanel.updateRegionMaps();
    }


    @Override
    public void applySettings(RegionSettings settings) {
	copySetting(settings.northConstraint, northConstraint);
	copySetting(settings.southConstraint, southConstraint);
	copySetting(settings.eastConstraint, eastConstraint);
	copySetting(settings.westConstraint, westConstraint);
    }

	@Override
	public RegionSettings createSettings() {
		return new RegionSettings();
	}
}
