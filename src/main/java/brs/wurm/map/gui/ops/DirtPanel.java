/*
 * Collects dirt-dropping parameters in a form and runs the dirt operation on the loaded height
 * map. Clicking the button may first randomize the seed. It then snapshots the fields into a
 * DirtSettings, stores that as the panel's settings and starts a background thread running
 * dropDirtAction. That method builds a TileData from the current height data and drops dirt on it.
 * It stores the result in the raw data, records a DirtAction and refreshes the terrain, topography
 * and biome maps. applySettings loads saved values back into the fields, and enableLandslides
 * keeps the seed controls' enabled state in step with the two toggles.
 */
package brs.wurm.map.gui.ops;

import brs.log.Log;
import brs.wurm.map.action.DirtAction;
import brs.wurm.map.data.TileData;
import brs.wurm.map.gui.input.BooleanInput;
import brs.wurm.map.gui.input.DoubleInput;
import brs.wurm.map.gui.input.FieldLayout;
import brs.wurm.map.gui.input.InputField;
import brs.wurm.map.gui.input.IntegerInput;
import brs.wurm.map.gui.input.NodeLayout;
import brs.wurm.map.gui.input.SeedInput;
import brs.wurm.map.gui.map.MapTabs;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.gui.progress.ProgressWindow;
import brs.wurm.map.xml.DirtSettings;
import brs.wurm.map.xml.RootTags;

import javafx.application.Platform;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;

import javax.swing.JOptionPane;

public class DirtPanel extends OperationsPanel<DirtSettings> {
    
    /**
     * The seed only matters when landslides are on; enableLandslides leaves its input enabled only
     * when landslides are on and random seed is unchecked.
     */
    public SeedInput biomeSeed = new SeedInput("Seed:", "A random number seed to use when landslides are in effect.");
    /**
     * The numeric third argument is the field's starting value, so a new panel drops 40 dirt per
     * tile with a 40 slope limit and a 56 diagonal limit.
     */
    public IntegerInput dirtPerTile = new IntegerInput("Dirt per Tile:", "Amount of dirt to drop on tiles.", 40);
    public IntegerInput maxDirtSlope = new IntegerInput("Maximum Dirt Slope:", "Maximum slope permitted.", 40);
    public IntegerInput maxDiagonalSlope = new IntegerInput("Maximum Diagonal Slope:", "Maximum diagonal slope permitted.", 56);
    public IntegerInput maxDirtHeight = new IntegerInput("Maximum Dirt Height:", "Dirt is not dropped above this height.", 3_600);
    public IntegerInput waterHeight = new IntegerInput("Water Height:", "Sea level.", 500);
    public DoubleInput cliffRatio = new DoubleInput("Cliff Ratio:", "How much cliffs protrude; lower values bury more in dirt.", 2.5);
    public BooleanInput landslide = new BooleanInput("Enable Landslides", "Pushes dirt down when maximum slope is exceeded.");
    public CheckBox randomSeed = new CheckBox("Use Random Seed");
    private Button dropDirt = new Button("Drop Dirt");
    /**
     * Styled as a one-pixel top border so it draws as a horizontal rule spanning the columns.
     */
    private Region divider = new Region();
    
    public DirtPanel(OpTabs opTabs, String title) {
        super(RootTags.dirt, opTabs, title, 1);
        init();
    }
    
    private void init() {
        // Only the top border is solid, which turns the empty Region into a grey line.
        divider.setStyle("-fx-border-style: solid none none none; -fx-border-width: 1; -fx-border-color: #A0A0A0;");
        setLayouts();
        setDefaults();
        // Runs after setDefaults so the initial state matches it: with landslides off, both the
        // random-seed box and the seed input start disabled.
        enableLandslides();
        setTooltips();
        setActions();
        // Fields are added after their layouts are set, so each one is placed by the constraints
        // assigned in setLayouts.
        addFields(biomeSeed, dirtPerTile, maxDirtSlope, maxDiagonalSlope, maxDirtHeight, waterHeight, cliffRatio, landslide);
        getChildren().addAll(randomSeed, dropDirt);
        dropDirt.setOnAction((evt) -> dropDirt());
    }
    
    private void setLayouts() {
        NodeLayout landslideMargin = (Node node) -> GridPane.setMargin(node, new Insets(20, 0, 5, 0));
        layoutFields(defaultLayout, dirtPerTile, maxDirtSlope, maxDiagonalSlope, maxDirtHeight, waterHeight, cliffRatio);
        // Places the landslide checkbox in column 0, spanning the inherited span at the current
        // row, right-aligned. It therefore sits across the row instead of using the prompt/input
        // pair layout.
        FieldLayout landslideLayout = (InputField<?, ?> field) -> {
            Node node = field.getInput();
            GridPane.setColumnIndex(node, 0);
            GridPane.setColumnSpan(node, span);
            GridPane.setRowIndex(node, row);
            GridPane.setMargin(node, new Insets(20, 10, 5, 0));
            GridPane.setHalignment(node, HPos.RIGHT);
        };
        layoutField(landslide, landslideLayout);
        // The random-seed checkbox shares the landslide spacing so the landslide group reads as
        // one block above the seed field.
        layoutNode(randomSeed, inputLocation, landslideMargin);
        layoutField(biomeSeed, defaultLayout);
        layoutNode(dropDirt, centerNode, spanColumns, (Node node) -> GridPane.setMargin(node, new Insets(20, 5, 15, 5)));
        layoutNode(divider, spanColumns, (Node node) -> GridPane.setMargin(node, new Insets(0, 40, 0, 40)));
    }
    
    /**
     * Landslides off: the random box and the seed input are both disabled. Landslides on with
     * random checked: only the seed input is disabled. Landslides on with random unchecked: both
     * are enabled.
     */
    private void enableLandslides() {
        boolean disable = !landslide.getValue();
        randomSeed.setDisable(disable);
        biomeSeed.getInput().setDisable(disable);
        // The seed input's final state is set here, so it stays disabled whenever a random seed
        // will replace it or landslides are off.
        boolean flag = randomSeed.isSelected() || disable;
        biomeSeed.getInput().setDisable(flag);
    }
    
    private void setDefaults() {
        landslide.setValue(false);
        randomSeed.setSelected(true);
    }
    
    private void setTooltips() {
        randomSeed.setTooltip(new Tooltip("A random seed will be generated for you."));
        dropDirt.setTooltip(new Tooltip("Drops dirt and updates the map."));
    }
    
    private void setActions() {
        // Either toggle changing re-runs enableLandslides, so the three seed-related controls
        // never drift out of step.
        landslide.getInput().setOnAction((evt) -> enableLandslides());
        randomSeed.setOnAction((evt) -> enableLandslides());
    }
    
    private boolean areParametersValid() {
        return true;
    }
    
    public void dropDirt() {
        // Randomizing happens before the snapshot, so the generated seed is both shown in the
        // field and captured in the settings that are run and saved.
        if (randomSeed.isSelected()) biomeSeed.randomize();
        DirtSettings dirtSettings = new DirtSettings(this);
        if (areParametersValid()) {
            settings = dirtSettings;
            // The work runs off the JavaFX thread so the window stays responsive; true asks for
            // the map views to be refreshed afterwards.
            new Thread(() -> dropDirtAction(dirtSettings, true)).start();
        }
    }
    
    /**
     * Public with an updateMaps flag so a caller can apply settings without refreshing the map
     * views each time.
     */
    public void dropDirtAction(DirtSettings dirtSettings, boolean updateMaps) {
        // Returns before the progress window opens, so no window is left showing when there is
        // nothing to work on.
        if (opTabs.getMainWindow().getRawData().getHeightData() == null) {
            ErrorMessage.show("HeightMap does not exist", "Cannot drop dirt until a Height Map is available.");
            return;
        }
        ProgressWindow.start("Dropping Dirt", "Dropping dirt levels.");
        Log.info("Dropping dirt.");
        try {
            TileData tileMap = new TileData(opTabs.getMainWindow().getRawData().getHeightData());
            // The seed text is reduced to an int with String.hashCode, so the same seed text
            // always gives the same landslide randomness.
            tileMap.setBiomeSeed(dirtSettings.biomeSeed.getValue().hashCode());
            tileMap.setWaterHeight(dirtSettings.waterHeight.getValue());
            tileMap.dropDirt(dirtSettings.dirtPerTile.getValue(), dirtSettings.maxDirtSlope.getValue(), dirtSettings.maxDiagSlope.getValue(),
                    dirtSettings.maxDirtHeight.getValue(), dirtSettings.cliffRatio.getValue(), dirtSettings.landslides.getValue());
            // The new tile data replaces the previous one in the raw data before the action is
            // recorded and the maps are redrawn from it.
            opTabs.getMainWindow().getRawData().setTileData(tileMap);
            ProgressWindow.display("Updating Map");
            opTabs.getMainWindow().getActions().add(new DirtAction(dirtSettings));
            if (updateMaps) opTabs.getMainWindow().getMapTabs().updateMaps(MapTypes.terrain, MapTypes.topography, MapTypes.biome);
            // Choosing a map tab touches the UI, so it is queued on the JavaFX thread rather than
            // run from this worker thread.
            Platform.runLater(() -> selectDirtTypeMap());
        } catch (NumberFormatException nfe) {
            // Number parsing failures from the settings values are reported in a Swing error
            // dialog and the tile data is left unchanged.
            JOptionPane.showMessageDialog(null, "Error parsing number " + nfe.getMessage().toLowerCase(), "Error Dropping Dirt", JOptionPane.ERROR_MESSAGE);
        } finally {
            // The finally block closes the progress window after both success and a parse error.
            ProgressWindow.done();
        }
    }
    
    /**
     * Switches to the terrain map only when the visible tab is not one of the three maps just
     * refreshed, so a user viewing biome or topography stays there.
     */
    private void selectDirtTypeMap() {
        MapTabs tabs = opTabs.getMainWindow().getMapTabs();
        MapTypes currentlySelected = tabs.getSelectedType();
        if (currentlySelected == MapTypes.biome || currentlySelected == MapTypes.terrain || currentlySelected == MapTypes.topography) {
            //nothing
        } else {
            tabs.selectMap(MapTypes.terrain);
        }
    }

    private void updateMapView() {
        opTabs.getMainWindow().getMapTabs().updateMaps(MapTypes.terrain, MapTypes.topography, MapTypes.biome);
    }
    
    @Override
    public void applySettings(DirtSettings settings) {
        // The passed object becomes the panel's current settings before its values are copied into
        // the matching fields.
        this.settings = settings;
        copySetting(settings.dirtPerTile, dirtPerTile);
        copySetting(settings.maxDirtSlope, maxDirtSlope);
        copySetting(settings.maxDiagSlope, maxDiagonalSlope);
        copySetting(settings.maxDirtHeight, maxDirtHeight);
        copySetting(settings.waterHeight, waterHeight);
        copySetting(settings.landslides, landslide);
        copySetting(settings.biomeSeed, biomeSeed);
        copySetting(settings.cliffRatio, cliffRatio);
        // An empty saved seed means none was stored, so random seed is turned on and the next drop
        // generates one.
        if (biomeSeed.getValue().length() == 0) randomSeed.setSelected(true);
        // Re-derives the enabled state of the seed controls after the landslide and random values
        // may have changed.
        enableLandslides();
    }
    
    @Override
    public DirtSettings createSettings() {
        return new DirtSettings();
    }
    
}
