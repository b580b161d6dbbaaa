/*
 * Builds the biome operations panel: a mode selector, per-biome-type fields, and buttons that
 * seed, paint, undo or clear biomes on the loaded tile map. Choosing a biome type loads that
 * type's stored values from BiomeValues into the fields. Adding or painting first writes the
 * fields back as that type's defaults, then runs the planting on a new thread while a
 * ProgressWindow is shown. currentMode follows the radio selection and decides whether paintBiome
 * acts at all. Reference values can be exported to, or imported from, .biomes XML files.
 */
package brs.wurm.map.gui.ops;

import brs.log.Log;
import brs.wurm.map.action.BiomeAction;
import brs.wurm.map.config.biome.BiomeConfig;
import brs.wurm.map.config.biome.BiomeValues;
import brs.wurm.map.data.TileData;
import brs.wurm.map.gui.ProjectOpener;
import brs.wurm.map.gui.Utils;
import brs.wurm.map.gui.input.BiomeTypeInput;
import brs.wurm.map.gui.input.BooleanInput;
import brs.wurm.map.gui.input.FlowerTypeInput;
import brs.wurm.map.gui.input.IntegerInput;
import brs.wurm.map.gui.input.RadioInput;
import brs.wurm.map.gui.map.MapTabs;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.pane.BiomeHeightPanel;
import brs.wurm.map.gui.ops.pane.BiomeRefsPanel;
import brs.wurm.map.gui.ops.pane.GrowthPanel;
import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.gui.ops.pane.SectionPane;
import brs.wurm.map.gui.progress.ProgressWindow;
import brs.wurm.map.xml.BiomeSettings;
import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.DefaultBiomeSettings;
import brs.wurm.map.xml.RootTags;
import brs.xml.XmlData;

import com.torrodex.mesh.Tiles;

import java.awt.Point;
import java.io.File;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;

import javax.swing.JOptionPane;

public class BiomePanel extends OperationsPanel<DefaultBiomeSettings> {

	/**
	 * Mode mirrors the selected radio button; updateMode keeps currentMode in step, so paintBiome
	 * and the Add button read currentMode rather than the radios.
	 */
	enum Mode { NORMAL, PAINT, REGION }
	/**
	 * Starts as NORMAL to match init selecting the Normal radio, so the first switch is compared
	 * against the right previous mode.
	 */
	private Mode currentMode = Mode.NORMAL;
	
	/**
	 * Shared by the import and export choosers so both offer only .biomes files.
	 */
	private final FileChooser.ExtensionFilter BIOMES_FILTER = new FileChooser.ExtensionFilter("Biome Files", "*.biomes");
	
	/** Works the various buttons for this panel. */
	private Button addBiome = new Button("Add Biome");
	private Button undoLast = new Button("Undo Last");
	private Button resetAll = new Button("Reset All");
	private HBox buttonsBox = new HBox();
	
	private HBox modes = new HBox();
	
	/** Buttons for manipulating the reference values. */
	private Button saveRefs = new Button("Export…");
	private Button loadRefs = new Button("Import…");
	private Button resetRefs = new Button("Reset…");
	
	/** Section holding the Biome Height fields. */
	private SectionPane biomeHeights;
	
	public BiomeTypeInput biomeType  = new BiomeTypeInput();
	public IntegerInput seedCount = new IntegerInput("Seed Count:", "The number of areas to seed.");
	public IntegerInput biomeSize = new IntegerInput("Biome Size:", "How big each seeded area should grow.");
	public IntegerInput biomeDensity = new IntegerInput("Biome Separation:", "Higher values = more sparsely distributed.");
	
	public IntegerInput maxSlope = new IntegerInput("Maximum Slope:", "Don't grow if the slope is above this.");
	
	public IntegerInput minHeight = new IntegerInput("Minimum Height:", "Don't grow if below this level. If 'Around Water' is checked, this represents the amount below sea level.");
	public IntegerInput maxHeight = new IntegerInput("Maximum Height:", "Don't grow above this level. If 'Around Water' is checked, this represents the distance above sea level instead of the ocean floor.");
	public BooleanInput aroundWater = new BooleanInput("Around Water (-/+)", "If selected, the min and max heights are relative to below and above sea level (respectively) instead of the ocean floor.");
	
	public IntegerInput minGrowth = new IntegerInput("Minimum Percentage:", "Biome grows at least this amount.");
	public IntegerInput maxGrowth = new IntegerInput("Maximum Percentage:", "Biome grows no more than this amount.");
	
	public FlowerTypeInput flowerType = new FlowerTypeInput();
	public IntegerInput flowerPercent = new IntegerInput("Flower Percent:", "Percentage of grass tiles to populate with flowers.", 30);
	
	public IntegerInput northGrowth = new IntegerInput("North:", "Growth distance to the north.", null, 70);
	public IntegerInput southGrowth = new IntegerInput("South:", "Growth distance to the south.", null, 70);
	public IntegerInput eastGrowth = new IntegerInput("East:", "Growth distance to the east.", null, 70);
	public IntegerInput westGrowth = new IntegerInput("West:", "Growth distance to the west.", null, 70);
	
	/**
	 * One toggle group for the three mode radios makes them mutually exclusive, which updateMode
	 * relies on when it checks them in order.
	 */
	private ToggleGroup modeButtons = new ToggleGroup();
	public RadioInput normalMode = new RadioInput("Normal", "Biome will be seeded throughout the map.", modeButtons);
	public RadioInput paintMode  = new RadioInput("Paint", "Biome will only be placed at the locations you click.", modeButtons);
	public RadioInput regionMode = new RadioInput("Region", "Biome will be constrained to the settings on the Region tab.", modeButtons);
	
	private GrowthPanel growthPanel;
	SectionPane refsSection  = new SectionPane("Reference Values");
	
	public BiomePanel(OpTabs opTabs, String title) {
		super(RootTags.biomes, opTabs, title, 1);
		init();
	}
	
	/**
	 * setLayouts must run before addComponents, because it creates biomeHeights and growthPanel
	 * and replaces refsSection; added any earlier, biomeHeights and growthPanel would still be
	 * null.
	 */
	private void init() {
		setupModes();
		setLayouts();
		normalMode.setValue(true);
		addComponents();
		
		// Selecting a different biome type reloads every field from that type's stored values.
		biomeType.getInput().setOnAction(evt -> updateFields());
		addBiome.setOnAction(evt -> executeAddBiome());
		undoLast.setOnAction(evt -> undo());
		undoLast.setTooltip(new Tooltip("Only applies if the last action was a painted item."));
		resetAll.setOnAction(evt -> reset());
		
		saveRefs.setOnAction(evt -> saveBiomesFile());
		loadRefs.setOnAction(evt -> loadBiomesFile());
		resetRefs.setTooltip(new Tooltip("Resets biome values to their factory defaults."));
		resetRefs.setOnAction(evt -> resetDefaultBiomeData());
	}
	
	/**
	 * Opens the chooser in the active project folder. Cancelling returns null and nothing happens.
	 * Otherwise the file is parsed into fresh settings, restored, and the fields are refreshed for
	 * the current type; any exception is logged and shown.
	 */
	private void loadBiomesFile() {
		File f = ProjectOpener.getActiveFolder();
		File chosen = Utils.selectFileToOpen("Load Biome Values", f, this, BIOMES_FILTER);
		if (chosen != null) {
			Log.debug("Selected: ", chosen.getAbsolutePath());
			try {
				settings = createSettings();
				XmlData dom = new XmlData(settings.getRoot(), chosen);
				settings.restore(dom);
				updateFields();
			} catch (Exception e) {
				Log.error(e);
				ErrorMessage.show("Error Loading Biome Values", e.getMessage());
			}
		}
	}
	
	/**
	 * Saving builds fresh settings, writes them into an XML document under their root tag, and
	 * saves that document to the chosen file. Failures are logged and shown, not rethrown.
	 */
	private void saveBiomesFile() {
		File f = ProjectOpener.getActiveFolder();
		File chosen = Utils.selectFileToSave("Save Biome Values", f, this, BIOMES_FILTER);
		if (chosen != null) {
			Log.debug("Selected: ", chosen.getAbsolutePath());
			try {
				settings = createSettings();
				XmlData dom = new XmlData(settings.getRoot());
				settings.save(dom);
				dom.saveXml(chosen);
			} catch (Exception e) {
				Log.error(e);
				ErrorMessage.show("Could Not Save Biome Data", e.getMessage());
			}
		}
	}
	
	/**
	 * Acts only after the user confirms; the fields are then refreshed so they show the restored
	 * defaults for the selected type.
	 */
	private void resetDefaultBiomeData() {
		boolean proceed = ErrorMessage.showConfirm("Resetting Biome Data",
				"This will reset all biome values to their factory defaults.\n\nProceed?");
		if (proceed) {
			BiomeValues.resetToDefaults();
			updateFields();
		}
	}
	
	/**
	 * The order of children sets the panel's vertical order: mode row, main fields, height
	 * section, growth panel, flower fields, action buttons, reference section.
	 */
	private void addComponents() {
		getChildren().add(modes);
		addFields(biomeType, seedCount, biomeSize, biomeDensity, maxSlope);
		getChildren().addAll(biomeHeights, growthPanel);
		addFields(flowerType, flowerPercent);
		getChildren().add(buttonsBox);
		getChildren().add(refsSection);
	}
	
	private void setupModes() {
		Insets modeMargin = new Insets(2, 5, 2, 5);
		
		Label label = new Label("Mode:");
		HBox.setMargin(label, modeMargin);
		HBox.setMargin(normalMode.getInput(), modeMargin);
		HBox.setMargin(paintMode.getInput(), modeMargin);
		HBox.setMargin(regionMode.getInput(), modeMargin);
		
		modes.getChildren().addAll(Utils.createBoxSpacer(),
				label, normalMode.getInput(), paintMode.getInput(),
				regionMode.getInput());
		layoutNode(modes, promptLocation, useInputMargins, spanColumns);
		
		normalMode.getInput().setOnAction(evt -> updateMode());
		paintMode.getInput().setOnAction(evt -> updateMode());
		// Choosing Region also switches to the Region tab, but only when the radio is actually
		// selected after the click.
		regionMode.getInput().setOnAction(evt -> {
			updateMode();
			if (regionMode.getValue())
				opTabs.selectRegion();
		});
		
	}

	public boolean isRandomGrowth() { return growthPanel.isRandom(); }
	private void setLayouts() {
		layoutFields(defaultLayout, biomeType, seedCount, biomeSize, biomeDensity, maxSlope);
		
		// Built here from the height inputs, so it must come after those fields exist and before
		// addComponents places it.
		biomeHeights = BiomeHeightPanel.createSection(aroundWater, minHeight, maxHeight);
		layoutNode(biomeHeights, spanColumns, useRow, node -> setMargin(node, new Insets(11, 5, 5, 5)));
		
		growthPanel = new GrowthPanel(this.northGrowth, this.westGrowth, this.eastGrowth, this.southGrowth, this.minGrowth, this.maxGrowth);
		layoutNode(growthPanel, spanColumns, usePromptMargins, useRow);
		
		layoutFields(defaultLayout, minGrowth, maxGrowth, flowerType, flowerPercent);
		
		layoutButtons(buttonsBox);
		layoutReferences();
	}
	
	private void layoutButtons(HBox buttonsBox) {
		Insets buttonMargin = new Insets(10);
		HBox.setMargin(addBiome, buttonMargin);
		HBox.setMargin(undoLast, buttonMargin);
		HBox.setMargin(resetAll, buttonMargin);
		layoutNode(buttonsBox, promptLocation, spanColumns);
		buttonsBox.getChildren().addAll(Utils.createBoxSpacer(),
				addBiome, undoLast, resetAll, Utils.createBoxSpacer());
	}
	
	private void layoutReferences() {
		// Replaces the empty section created at the field declaration with one that holds the
		// import, export and reset buttons.
		refsSection = BiomeRefsPanel.createSection(loadRefs, saveRefs, resetRefs);
		layoutNode(refsSection, spanColumns, useRow,
				node -> setMargin(node, new Insets(16, 5, 0, 5)));
	}
	
	/**
	 * Copies each stored value for the selected tile into its input; with no type selected,
	 * nothing changes. Flower inputs stay enabled only for grass: picking TILE_GRASS enables them,
	 * any other type disables them. Flower type and percent are not loaded from the stored values.
	 */
	private void updateFields() {
		Tiles.Tile tile = biomeType.getValue();
		
		if (tile != null) {
			BiomeConfig values= BiomeValues.getValuesFor(tile);
			
			seedCount.setValue(values.seedCount.getValue());
			biomeSize.setValue(values.biomeSize.getValue());
			maxSlope.setValue(values.maxSlope.getValue());
			
			northGrowth.setValue(values.northGrowth.getValue());
			southGrowth.setValue(values.southGrowth.getValue());
			eastGrowth.setValue(values.eastGrowth.getValue());
			westGrowth.setValue(values.westGrowth.getValue());
			
			minHeight.setValue(values.minHeight.getValue());
			maxHeight.setValue(values.maxHeight.getValue());
			
			growthPanel.setRandom(values.randomGrowth.getValue());
			minGrowth.setValue(values.minGrowth.getValue());
			maxGrowth.setValue(values.maxGrowth.getValue());
			
			aroundWater.setValue(values.aroundWater.getValue());
			
			biomeDensity.setValue(values.biomeDensity.getValue());
			
			disableFlowers(tile != Tiles.Tile.TILE_GRASS);
		}
	}
	
	/** Stores the current field values as the defaults for the selected biome type. */
	private void updateDefaultSettings() {
		// Fills a new config for the selected type from the inputs and stores it through
		// BiomeValues, so updateFields shows these values the next time this type is chosen. A
		// DataError from any setter skips the store, because updateValuesFor runs only after every
		// setter has succeeded.
		BiomeConfig config = new BiomeConfig(biomeType.getValue());
		if (config != null) {
			try {
				config.seedCount.setValue(seedCount.getValue());
				config.biomeSize.setValue(biomeSize.getValue());
				config.maxSlope.setValue(maxSlope.getValue());
				
				config.northGrowth.setValue(northGrowth.getValue());
				config.southGrowth.setValue(southGrowth.getValue());
				config.eastGrowth.setValue(eastGrowth.getValue());
				config.westGrowth.setValue(westGrowth.getValue());
				
				config.minHeight.setValue(minHeight.getValue());
				config.maxHeight.setValue(maxHeight.getValue());
				
				config.randomGrowth.setValue(growthPanel.isRandom());
				config.minGrowth.setValue(minGrowth.getValue());
				config.maxGrowth.setValue(maxGrowth.getValue());
				
				config.aroundWater.setValue(aroundWater.getValue());
				
				config.biomeDensity.setValue(biomeDensity.getValue());
				
				BiomeValues.updateValuesFor(config);
				Log.debug("Biome values updated for ", biomeType.getValue().tilename);
				settings = new DefaultBiomeSettings();
			} catch (DataError e) {
				Log.error(e);
				ErrorMessage.show(e);
			}
		}
	}
	
	private void disableFlowers(boolean flag) {
		flowerType.setDisable(flag);
		flowerPercent.setDisable(flag);
	}
	
	/**
	 * Radios are checked in a fixed order. fireModeChange runs only when the mode really changes,
	 * so clicking the radio that is already selected does nothing.
	 */
	private void updateMode() {
		Mode previous = currentMode;
		if (normalMode.getValue())
			currentMode = Mode.NORMAL;
		else if (paintMode.getValue())
			currentMode = Mode.PAINT;
		else if (regionMode.getValue())
			currentMode = Mode.REGION;
		
		if (previous != currentMode)
			fireModeChange(previous, currentMode);
	}
	
	/**
	 * Maps are redrawn on any move into or out of REGION: NORMAL→REGION or REGION→PAINT redraws,
	 * NORMAL→PAINT does not. Add is disabled in PAINT, where planting goes through paintBiome at
	 * clicked points.
	 */
	private void fireModeChange(Mode previous, Mode update) {
		if (previous == Mode.REGION || update == Mode.REGION) {
			updateRegionMaps();
		}
		
		if (update == Mode.PAINT)
			addBiome.setDisable(true);
		else
			addBiome.setDisable(false);
	}
	
	void updateRegionMaps() {
		MapTabs mapTabs = opTabs.getMainWindow().getMapTabs();
		mapTabs.redrawMaps(MapTypes.biome, MapTypes.terrain, MapTypes.topography);
	}

	@Override
	public DefaultBiomeSettings createSettings() {
		return new DefaultBiomeSettings();
	}
	
	public void setRandomGrowth(final boolean flag) {
		// runLater makes the change on the JavaFX application thread, so this method can be called
		// from worker threads.
		Platform.runLater(() -> growthPanel.setRandom(flag));
	}
    
    /**
     * Seeds across the map, not at a clicked point. In region mode the region panel's settings are
     * refreshed first, so seeding uses its current inputs.
     */
    private void executeAddBiome() {
    	// As in paintBiome: with no type selected there is nothing to plant.
    	if (biomeType.getValue() == null) {
    		Log.error("No Biome Type selected.");
    		return;
    	}
    	if (regionMode.getValue()) {
    		updateRegionSettings();
    	}
    	
        // Passes no origin, unlike paintBiome, which passes the clicked point.
        seedBiome(null);
    }
    
    private void updateRegionSettings() {
		opTabs.getRegionPanel().updateSettings();
	}
    
    private boolean areParametersValid() {
    	return true;
    }
    
    /**
     * Needs existing tile data. The undo runs on a new thread while the progress window is open,
     * and _undo closes the window in its finally block.
     */
    private void undo() {
		TileData tileMap = opTabs.getMainWindow().getRawData().getTileData();
		if (tileMap == null) {
			ErrorMessage.show("Error Undoing Biome", "TileMap does not exist - Add Dirt first");
			return;
		}
		
		ProgressWindow.start("Undoing Biome", "Removing last painted value.");
		new Thread(() -> _undo(tileMap)).start();
    }
    
    /**
     * Failures are only logged; finally closes the progress window even when the undo throws.
     */
    private void _undo(TileData tileMap) {
		try {
        	tileMap.undoLastBiome();
        	opTabs.getMainWindow().getMapTabs().updateMaps(MapTypes.biome, MapTypes.terrain, MapTypes.topography);
		} catch (Exception e) {
			Log.error(e, "Could not undo biome.");
		} finally {
			ProgressWindow.done();
		}
    }
    
    private void reset() {
		TileData tileMap = opTabs.getMainWindow().getRawData().getTileData();
		if (tileMap == null) {
			ErrorMessage.show("Error Resetting Biomes", "TileMap does not exist - Add Dirt first");
			return;
		}
		
		boolean confirm = ErrorMessage.showConfirm("Confirm Biomes Reset",
				"This will remove ALL biomes from your map. Continue?");
		if (confirm) {
			ProgressWindow.start("Resetting Biomes", "Removing all biomes.");
			new Thread(() -> _resetBiomes(tileMap)).start();
		}
    }
    
    /**
     * Calls addDirt(i, j, 0) on every cell of the size × size grid. The progress text shows the
     * current row: for size 1024 and i = 2 it reads "3 of 1024". Maps are refreshed once, after
     * the whole grid is done.
     */
    private void _resetBiomes(TileData tileMap) {
    	int size = tileMap.getMapSize();
    	try {
	    	for (int i=0; i<size; i++) {
	    		StringBuilder bob = new StringBuilder(Integer.toString(i+1));
	    		bob.append(" of ");
	    		bob.append(size);
	    		ProgressWindow.display(bob.toString());
	    		for (int j=0; j<size; j++) {
	    			tileMap.addDirt(i, j, 0);
	    		}
	    	}
	    	opTabs.getMainWindow().getMapTabs().updateMaps(MapTypes.biome, MapTypes.terrain, MapTypes.topography);
    	} catch (Exception e) {
    		Log.error(e, "Could not reset biome.");
    	} finally {
    		ProgressWindow.done();
    	}
    }
    
    /**
     * Does nothing unless the mode is PAINT; with a type selected, it seeds at the given point.
     */
    public void paintBiome(Point origin) {
    	if (currentMode == Mode.PAINT) {
	    	if (biomeType.getValue() == null) {
	    		Log.error("No Biome Type selected.");
	    	} else {
	    		seedBiome(origin);
	    	}
    	}
    }
    
    /**
     * Checks for tile data before any work starts. Field values are stored as the type's defaults
     * on the calling thread, and only the planting itself runs on the new thread.
     */
    private void seedBiome(Point origin) {
    	if (opTabs.getMainWindow().getRawData().getTileData() == null) {
    		ErrorMessage.show("Terrain map does not exist", "Cannot add biome until dirt has been dropped.");
    		return;
    	}
    	
    	BiomeSettings biomeSettings = new BiomeSettings(this, origin);
    	
    	if (areParametersValid()) {
    		updateDefaultSettings();
    		new Thread(() -> addBiomeAction(biomeSettings, true)).start();
    	}
    }
    
    /**
     * Seeds the tile map's biome generator from the settings, then plants either at the paint
     * point or across the map, depending on settings.painted. The return for missing tile data
     * comes before ProgressWindow.start, so no window is left open. A NumberFormatException is
     * reported in a Swing dialog, and finally closes the progress window.
     */
    public void addBiomeAction(BiomeSettings settings, boolean updateMaps) {
    	TileData tileMap = opTabs.getMainWindow().getRawData().getTileData();
    	if (tileMap == null) {
    		ErrorMessage.show("Error Adding Biome", "TileMap does not exist - Add Dirt first");
    		return;
    	}
    	
    	tileMap.setBiomeSeed(settings.randomSeed.getValue());
    	Log.debug("Biome seed set to: ", settings.randomSeed.getValue());
    	
        try {
        	if (settings.painted.getValue()) {
        		ProgressWindow.start("Planting Biome", "Planting: " + settings.biomeType.getValue().name());
        		tileMap.plantBiomeAt(settings.paintX.getValue(), settings.paintY.getValue(), settings);
        	} else {
                ProgressWindow.start("Seeding Biome", "Seeding: " + settings.biomeType.getValue().name());
        		tileMap.plantBiome(settings);
        	}
        	
        	// Recorded only after planting returns without throwing, so a failed run adds no
        	// action.
        	opTabs.getMainWindow().getActions().add(new BiomeAction(settings));
        	
        	if (updateMaps) {
	        	ProgressWindow.display("Updating maps");
	        	// Passing updateMaps as false lets a caller skip this redraw.
	        	opTabs.getMainWindow().getMapTabs().updateMaps(MapTypes.biome, MapTypes.terrain, MapTypes.topography);
        	}
        } catch (NumberFormatException nfe) {
             JOptionPane.showMessageDialog(null, "Error parsing number " + nfe.getMessage().toLowerCase(), "Error Dropping Dirt", JOptionPane.ERROR_MESSAGE);
        } finally {
        	ProgressWindow.done();
        }
    }

    /**
     * Ignores the passed settings and reloads the fields from BiomeValues for the selected type.
     */
    @Override
    public void applySettings(DefaultBiomeSettings settings) {
    	updateFields();
    }
}
