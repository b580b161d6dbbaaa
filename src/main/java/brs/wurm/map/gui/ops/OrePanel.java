/*
 * Form for per-ore rates, with thirteen editable DoubleInput fields and a disabled Rock field
 * whose value is recalculated from the others whenever a field loses focus or Enter is pressed.
 * Generate Ores reads the inputs into an OreSettings on the calling thread and runs generation on
 * a new thread. That thread writes ores into the main window's TileData, records an OreAction and
 * can also refresh and select the ore map. applySettings copies stored settings into the fields,
 * and createSettings supplies an empty OreSettings.
 */
package brs.wurm.map.gui.ops;

import brs.log.Log;
import brs.wurm.map.action.OreAction;
import brs.wurm.map.data.TileData;
import brs.wurm.map.gui.input.DoubleInput;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.gui.progress.ProgressWindow;
import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.OreSettings;
import brs.wurm.map.xml.RootTags;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

public class OrePanel extends OperationsPanel<OreSettings> {

    public DoubleInput iron = new DoubleInput("Iron");
    public DoubleInput copper = new DoubleInput("Copper");
    public DoubleInput zinc = new DoubleInput("Zinc");
    public DoubleInput tin = new DoubleInput("Tin");
    public DoubleInput lead = new DoubleInput("Lead");
    public DoubleInput silver = new DoubleInput("Silver");
    public DoubleInput slate = new DoubleInput("Slate");
    public DoubleInput sandstone = new DoubleInput("Sandstone");
    public DoubleInput marble = new DoubleInput("Marble");
    public DoubleInput gold = new DoubleInput("Gold");
    public DoubleInput rocksalt = new DoubleInput("Rocksalt");
    public DoubleInput adamantine = new DoubleInput("Adamantine");
    public DoubleInput glimmer = new DoubleInput("Glimmer");
    public DoubleInput rock = new DoubleInput("Rock");
    private Button generateOres = new Button("Generate Ores");

    public OrePanel(OpTabs opTabs, String title) {
	super(RootTags.ore, opTabs, title, 1);
	init();
    }

    /********************************************************
     * Settings
     ********************************************************/
    @Override
    public void applySettings(OreSettings settings) {
	this.settings = settings;
        copySetting(settings.iron, iron);
        copySetting(settings.copper, copper);
        copySetting(settings.zinc, zinc);
        copySetting(settings.tin, tin);
        copySetting(settings.lead, lead);
        copySetting(settings.silver, silver);
        copySetting(settings.slate, slate);
        copySetting(settings.sandstone, sandstone);
        copySetting(settings.marble, marble);
        copySetting(settings.gold, gold);
        copySetting(settings.rocksalt, rocksalt);
        copySetting(settings.adamantine, adamantine);
        copySetting(settings.glimmer, glimmer);
        copySetting(settings.rock, rock);		
    }

    /********************************************************
     * Form Creation
     ********************************************************/
    private void init () {
	// Rock is read-only because refreshRockValue overwrites it with the value calculated from the
	// other fields.
	rock.getInput().setDisable(true);
	layoutFields(defaultLayout, iron, copper, zinc, tin, lead, silver, slate, marble, sandstone, gold, rocksalt, adamantine, glimmer, rock);
	layoutNode(generateOres, centerNode, spanColumns, (node) -> setMargin(node, new Insets(10)));
	addFields(iron, copper, zinc, tin, lead, silver, slate, marble, sandstone, gold, rocksalt, adamantine, glimmer, rock);
	getChildren().add(generateOres);
	generateOres.setOnAction(evt ->  { generateOres(); });
	// Every field gets the recalculation listeners, including the disabled Rock field.
	setListeners(iron, copper, zinc, tin, lead, silver, slate, marble, sandstone, gold, rocksalt, adamantine, glimmer, rock);
    }
    
    /**
     * Builds a fresh OreSettings from the current inputs and keeps it as this panel's settings
     * even when it holds errors; only the first error is shown, and Rock is updated only when
     * there are no errors.
     */
    private void refreshRockValue() {
	settings = new OreSettings(this);
	if (settings.hasErrors()) {
	    Exception error = settings.getErrors().get(0);
	    if (error instanceof DataError)
		ErrorMessage.show((DataError) error);
	    else
		ErrorMessage.show("Error Calculating Ores", settings.getErrors().get(0).getMessage());
	} else {
	    rock.setValue(settings.rock.getValue());
	}

    }
    
    private void setListeners(DoubleInput... fields) {
	// Fires only when focus is lost (newValue false), not when it is gained; one listener instance
	// is shared by all the fields.
	ChangeListener<? super Boolean> listener = (observable, oldValue, newValue) -> { 
	    if (!newValue)
		refreshRockValue();
	};
	for (DoubleInput field: fields) {
	    TextField input = field.getInput();
	    input.focusedProperty().addListener(listener);
	    input.setOnAction(evt -> refreshRockValue());
	}
    }
    
    /********************************************************
     * Ore Generation
     ********************************************************/
    void generateOres() {
	// The inputs are read here, before the thread starts, so the worker uses this snapshot instead
	// of touching the form fields.
	OreSettings settings = new OreSettings(this);
	new Thread(() -> generateOresAction(settings, true)).start();
    }
    
    public void generateOresAction(OreSettings settings, boolean updateMap) {
	// Without tile data nothing is generated, no progress window opens and no action is recorded.
	if (opTabs.getMainWindow().getRawData().getTileData() == null) {
	    ErrorMessage.show("Terrain map does not exist", "Cannot add ore until dirt has been dropped.");
	    return;
	}
	ProgressWindow.start("Generating Ores", "Distributing ore deposits.");
	Log.debug("Generating ores");
	// The array position is the only link between a rate and its ore, so this order (rock first,
	// rocksalt last) differs from the form layout on purpose, and reordering it hands rates to
	// different ores.
	double[] rates = {
		settings.rock.getValue(),
		settings.iron.getValue(),
		settings.gold.getValue(),
		settings.silver.getValue(),
		settings.zinc.getValue(),
		settings.copper.getValue(),
		settings.lead.getValue(),
		settings.tin.getValue(),
		settings.adamantine.getValue(),
		settings.glimmer.getValue(),
		settings.marble.getValue(),
		settings.slate.getValue(),
		settings.sandstone.getValue(),
		settings.rocksalt.getValue()
	};
	TileData tileMap = opTabs.getMainWindow().getRawData().getTileData();
	tileMap.generateOres(rates);
	// The recorded action keeps the same settings snapshot that produced this run.
	opTabs.getMainWindow().getActions().add(new OreAction(settings));
	// When updateMap is false, the map views are left as they are and only the tile data and the
	// action list change.
	if (updateMap) {
	    opTabs.getMainWindow().getMapTabs().updateMaps(MapTypes.ore);	    
	    opTabs.getMainWindow().getMapTabs().selectMap(MapTypes.ore);
	}
	// This is reached only if generation returns normally.
	ProgressWindow.done();
    }

	@Override
	public OreSettings createSettings() {
		return new OreSettings();
	}
}
