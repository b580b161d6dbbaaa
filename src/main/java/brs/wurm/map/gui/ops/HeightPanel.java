/*
 * Builds a height map either by generating one from form parameters or by importing an image file.
 * Generate may randomize the seed first, snapshots the fields into HeightMapSettings and starts a
 * thread. That thread has the height-map panel generate the map, then clears the other maps to the
 * new size and records the action. Import lets the user pick a file, clears all maps, loads
 * settings from the file's folder, sets the image on the height-map panel, clears the other maps
 * to the image width and shows the height tab. applySettings fills the fields from given settings,
 * or from defaults when none exist.
 */
package brs.wurm.map.gui.ops;

import brs.log.Log;
import brs.wurm.map.action.HeightGenerationAction;
import brs.wurm.map.data.HeightData;
import brs.wurm.map.gui.ProjectOpener;
import brs.wurm.map.gui.Status;
import brs.wurm.map.gui.Utils;
import brs.wurm.map.gui.input.BooleanInput;
import brs.wurm.map.gui.input.DoubleInput;
import brs.wurm.map.gui.input.IntegerInput;
import brs.wurm.map.gui.input.MapSizeInput;
import brs.wurm.map.gui.input.SeedInput;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.map.types.HeightMapPanel;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.gui.progress.ProgressWindow;
import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.HeightMapSettings;
import brs.wurm.map.xml.RootTags;

import java.io.File;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;

public class HeightPanel extends OperationsPanel<HeightMapSettings> {
    
    private Button generate = new Button("Generate Height Map");
    private Button importMap = new Button("Import Height Map");
    /**
     * A grey horizontal rule separating the import button from the generation fields.
     */
    private Region hr = createHr();
    public MapSizeInput size = new MapSizeInput();
    public SeedInput seed = new SeedInput("Map Seed:", "The random number generator seed ID.");
    /**
     * Starts at 256, and any later change of map size resets it to size/8.
     */
    public DoubleInput resolution = new DoubleInput("Resolution:", "Higher numbers produce a larger land mass and fewer islands.", 256);
    public IntegerInput iterations = new IntegerInput("Iterations:", "How many times to pass over the heightmap adding more details. "
            + "Lower iterations will leave a smoother, less detailed map.", 10);
    public IntegerInput minEdge = new IntegerInput("Minimum Edge:", "The minimum amount of tiles between the borders and first bits of land.", 64);
    public IntegerInput borderWeight = new IntegerInput("Border Weight:", "How steeply the land will taper off near the borders. "
            + "Higher number for steeper edges, lower to place the mountains more towards the center of the land mass.", 6);
    public IntegerInput maxElevation = new IntegerInput("Mamimum Height:", "Maximum height for tiles (measured in dirt). This is relative to the ocean floor.", 4096);
    public DoubleInput normalization = new DoubleInput("Normalize Ratio:", "Higher values fill in more land mass and may produce flat-topped mountains.", 33);
    public BooleanInput moreLand = new BooleanInput("More Land", "Fills in more land mass.", true);
    public BooleanInput randomSeed = new BooleanInput("Random", "If selected, a random seed will be generated for you.", true);
    
    public HeightPanel(OpTabs opTabs, String title) {
        super(RootTags.height, opTabs, title, 2);
        init();
    }
    
    @Override
    public void applySettings(HeightMapSettings settings) {
        // With no settings, defaults are used and a random seed is turned on; with saved settings,
        // random is turned off so the stored seed is kept and stays editable.
        if (settings == null) {
            settings = createSettings();
            randomSeed.setValue(true);
            seed.getInput().setDisable(true);
        } else {
            randomSeed.setValue(false);
            seed.getInput().setDisable(false);
        }
        size.setValue(settings.mapSize.getValue());
        seed.setValue(settings.mapSeedCode.getValue());
        resolution.setValue(settings.resolution.getValue());
        iterations.setValue(settings.iterations.getValue());
        minEdge.setValue(settings.minEdge.getValue());
        borderWeight.setValue(settings.borderWeight.getValue());
        maxElevation.setValue(settings.maxElevation.getValue());
        normalization.setValue(settings.normalization.getValue());
        moreLand.setValue(settings.moreLand.getValue());
        // Set last, so a null argument leaves the defaults object as the current settings.
        this.settings = settings;
    }
    
    @Override
    public HeightMapSettings createSettings() {
        return new HeightMapSettings();
    }
    
    private void init() {
        setLayouts();
        // Changing the map size resets resolution to an eighth of it; the d suffix makes the
        // division floating-point, so a size of 2048 gives 256.0.
        size.getInput().setOnAction((evt) -> resolution.setValue(size.getValue() / 8d));
        // The seed input is disabled whenever Random is checked, since its value would be replaced
        // anyway.
        randomSeed.getInput().setOnAction((evt) -> seed.getInput().setDisable(randomSeed.getValue()));
        importMap.setOnAction((evt) -> importHeightMap());
        // Matches the Random toggle's default of true, so the seed starts uneditable.
        seed.getInput().setDisable(true);
        getChildren().addAll(generate, importMap, hr);
        addFields(size, seed, resolution, iterations, minEdge, borderWeight, maxElevation, normalization, moreLand, randomSeed);
        generate.setOnAction((e) -> generateHeights());
    }
    
    private void setLayouts() {
        layoutNode(importMap, promptLocation, centerNode, spanColumns, inputMargins);
        layoutNode(hr, promptLocation, spanColumns, (Node node) -> GridPane.setMargin(node, new Insets(15)));
        layoutFields(defaultLayout, size, resolution, iterations, minEdge, borderWeight, maxElevation, normalization, moreLand);
        // The seed prompt, Random toggle and seed input share one row in columns 0, 1 and 2, and
        // the row counter is advanced by hand once all three are placed.
        layoutNode(seed.getPrompt(), labelMargins, useRow, (Node node) -> GridPane.setColumnIndex(node, 0));
        layoutNode(randomSeed.getInput(), labelMargins, useRow, (Node node) -> GridPane.setColumnIndex(node, 1));
        layoutNode(seed.getInput(), inputMargins, useRow, (Node node) -> GridPane.setColumnIndex(node, 2));
        row++;
        layoutNode(generate, promptLocation, centerNode, spanColumns, (Node node) -> GridPane.setMargin(node, new Insets(15, 10, 10, 10)));
    }
    
    private Region createHr() {
        Region r = new Region();
        r.setStyle("-fx-border-style: solid none none none; -fx-border-width: 1; -fx-border-color: #A0A0A0;");
        return r;
    }
    
    private void generateHeights() {
        try {
            // Randomizing before the snapshot puts the new seed into both the field and the
            // settings.
            if (randomSeed.getValue()) seed.randomize();
            settings = new HeightMapSettings(this);
            Log.debug("Size: ", size.getValue());
            new Thread(() -> generateHeightMap(settings, true)).start();
        } catch (DataError e) {
            // A DataError from building the settings is shown to the user, and no generation
            // thread is started.
            ErrorMessage.show(e);
        }
    }
    
    public void generateHeightMap(HeightMapSettings settings, boolean updateMaps) {
        ProgressWindow.start("Generating Height Map", "Creating height map.");
        // Generation goes through the height-map panel, which leaves its result in the raw data
        // read on the next line.
        opTabs.getMainWindow().getMapTabs().getHeightMapPanel().generateMap(settings);
        HeightData heightData = opTabs.getMainWindow().getRawData().getHeightData();
        ProgressWindow.display("Clearing old maps.");
        // If generation left no height data, every map is cleared and no action is recorded;
        // otherwise the other maps are cleared to the new size and the generation is recorded.
        if (heightData == null) {
            opTabs.getMainWindow().getMapTabs().clearMaps();
        } else {
            opTabs.getMainWindow().getMapTabs().clearNonHeightMaps(heightData.getSize());
            opTabs.getMainWindow().getActions().add(new HeightGenerationAction(settings));
        }
        ProgressWindow.done();
    }
    
    private void importHeightMap() {
        File chosen = Utils.selectFileToOpen("Import Height Map", ProjectOpener.getActiveFolder(), this);
        Log.debug("Chosen: ", chosen);
        // The chooser yields null when the user cancels, in which case nothing is imported.
        if (chosen != null) _importHeightMap(chosen);
    }
    
    public void _importHeightMap(File chosen) {
        Status.post("Importing Height Map");
        // All maps are cleared before the new image is set, so no map from the previous height
        // data remains.
        opTabs.getMainWindow().getMapTabs().clearMaps();
        // Settings are loaded from the folder holding the chosen file.
        loadSettings(chosen.getParentFile());
        HeightMapPanel heightPanel = opTabs.getMainWindow().getMapTabs().getHeightMapPanel();
        Image heightMap = heightPanel.setMap(chosen);
        // The other maps are cleared to the image width only when the panel produced an image, for
        // example 1024 for a 1024-pixel-wide file.
        if (heightMap != null) opTabs.getMainWindow().getMapTabs().clearNonHeightMaps((int)heightMap.getWidth());
        Status.clear();
        opTabs.getMainWindow().getMapTabs().selectMap(MapTypes.height);
    }
    
}
