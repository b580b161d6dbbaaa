/*
 * Builds the tab that turns painted river points into dug channels on the height map. Generate
 * creates a RiverSettings from the panel and runs addRiverAction on a new thread. That method
 * saves the current height image to river_undo.png in the active project folder, calls createPond
 * once per seed point, and reloads the height panel. It then resets tile data, clears painted
 * rivers and records a RiverAction. Finally it either asks DirtPanel to drop dirt on the FX thread
 * or clears the non-height maps itself. Undo reloads the saved image on another thread.
 */
package brs.wurm.map.gui.ops;

import brs.log.Log;
import brs.wurm.map.action.RiverAction;
import brs.wurm.map.data.HeightData;
import brs.wurm.map.data.TileData;
import brs.wurm.map.gui.ProjectOpener;
import brs.wurm.map.gui.input.BooleanInput;
import brs.wurm.map.gui.input.FieldLayout;
import brs.wurm.map.gui.input.IntegerInput;
import brs.wurm.map.gui.input.NodeLayout;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.map.types.HeightMapPanel;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.gui.progress.ProgressWindow;
import brs.wurm.map.xml.RiverSettings;
import brs.wurm.map.xml.RootTags;

import java.awt.Point;
import java.io.File;
import java.util.Set;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.image.Image;

/**
 * Holds the settings for creating rivers.
 */
public class RiverPanel extends OperationsPanel<RiverSettings> {

  /**
   * Both saveCurrentHeightMap and undoRiver build the path from this name and the active project
   * folder, so undo reads exactly the file the last successful save wrote.
   */
  private static final String UNDO_FILE_NAME = "river_undo.png";

  /**
   * Only width and slope reach createPond in addRiverAction. The depth passed there is
   * settings.waterBase, not read from this input.
   */
  public IntegerInput riverDepth = new IntegerInput("River Depth", "The deepest part of the river.", Integer.valueOf(40)); //$NON-NLS-1$ //$NON-NLS-2$
  public IntegerInput riverWidth = new IntegerInput("River Width", "Base size at the deepest part.", Integer.valueOf(2)); //$NON-NLS-1$ //$NON-NLS-2$
  public IntegerInput riverSlope = new IntegerInput("River Slope", "Lower = gradual, Steeper = steep edges.", Integer.valueOf(4)); //$NON-NLS-1$ //$NON-NLS-2$

  public BooleanInput paintRivers = new BooleanInput("Paint Rivers", "Turns on paint mode.", Boolean.valueOf(false)); //$NON-NLS-1$ //$NON-NLS-2$
  public BooleanInput dropDirt = new BooleanInput("Auto Drop Dirt", "Automatically drops dirt after rivers are created.", Boolean.valueOf(true)); //$NON-NLS-1$ //$NON-NLS-2$

  private Button generate = new Button("Generate Rivers");
  private Button undo = new Button("Undo River");
  private Button reset = new Button("Reset Painting");

  /**
   * Places only the check box itself, without its prompt, in column 0. Each box takes a fresh row.
   */
  private FieldLayout checkBoxLayout = input -> {
    Node node = input.getInput();
    setColumnIndex(node, 0);
    setRowIndex(node, row++);
    setMargin(node, defaultLabelInsets);
  };

  /**
   * Puts each button in column 1, one row apiece, so the buttons line up beside the check boxes.
   */
  private NodeLayout buttonLayout = input -> {
    setColumnIndex(input, 1);
    setRowIndex(input, row++);
    setMargin(input, defaultInputInsets);
  };

  public RiverPanel(OpTabs tabs, String title) {
    super(RootTags.river, tabs, title, 1);
    init();
  }

  private void init() {
    // The title already took row 0, so the two check boxes land in rows 1 and 2. Rewinding row to
    // 1 then puts reset and undo in rows 1 and 2 of column 1. The depth, width and slope rows
    // start at row 3.
    layoutFields(checkBoxLayout,
        paintRivers,
        dropDirt);

    // Rewind and set the layout for the buttons
    row = 1;
    layoutNodes(buttonLayout,
        reset,
        undo);

    layoutFields(defaultLayout,
        riverDepth,
        riverWidth,
        riverSlope);

    layoutNode(generate,
        spanColumns,
        centerNode,
        useRow,
        (n) -> setMargin(n, new Insets(20)));


    // The layout calls above only set grid constraints. The nodes show up only once they are added
    // as children. The buttons are not InputFields, so they are added separately below.
    addFields(paintRivers,
        dropDirt,
        riverDepth,
        riverWidth,
        riverSlope);

    getChildren().addAll(
        reset,
        undo,
        generate);

    reset.setOnAction((e) -> resetPainting());
    generate.setOnAction((e) -> generateRivers());
    undo.setOnAction((e) -> undoRiver());

    // Runs on every toggle. verifyDirt acts only when the box has just been checked.
    paintRivers.getInput().setOnAction((e) -> verifyDirt());
  }

  /**
   * Painting needs existing tile data. Without it, an error is shown and the box is unchecked
   * again, so painting stays off until dirt is dropped.
   */
  private void verifyDirt() {
    boolean painting = paintRivers.getInput().isSelected();
    if (painting) {
      TileData tileMap = opTabs.getMainWindow().getRawData().getTileData();
      if (tileMap == null) {
        ErrorMessage.show("No Dirt", "Dirt must be dropped before painting rivers.");
        paintRivers.setValue(false);
      }
    }
  }

  @Override
  public void applySettings(RiverSettings settings) {
    // Stores the settings so saveSettings can write them. It copies only depth, width and slope
    // into the inputs. The two check boxes keep their current state, and the seed points go to the
    // map tabs for display.
    this.settings = settings;

    copySetting(settings.depth, riverDepth);
    copySetting(settings.width, riverWidth);
    copySetting(settings.slope, riverSlope);

    opTabs.getMainWindow().getMapTabs().setRiverSeeds(settings.getSeeds());
  }

  @Override
  public RiverSettings createSettings() {
    return new RiverSettings();
  }

  public boolean isPainting() {
    return paintRivers.getValue();
  }


  /**
   * Drops every painted seed point from the map tabs and redraws, without touching the height
   * data.
   */
  private void resetPainting() {
    opTabs.getMainWindow().getMapTabs().clearRivers();
    opTabs.getMainWindow().getMapTabs().redrawMaps();
  }

  /**
   * An empty seed set is reported here on the FX thread. The digging then runs on a new thread
   * with updateMap set, so the dirt step can follow.
   */
  private void generateRivers() {
    RiverSettings settings = new RiverSettings(this);
    Set<Point> riverSeeds = settings.getSeeds();

    if (riverSeeds.size() == 0) {
      ErrorMessage.show("No Rivers Specified", "You must paint rivers first.");
    } else {
      new Thread(() -> addRiverAction(settings, true)).start();
    }
  }

  /**
   * Requires tile data. With none, it shows an error and digs nothing. An empty seed set is only
   * logged.
   */
  public void addRiverAction(RiverSettings settings, boolean updateMap) {
    TileData tileMap = opTabs.getMainWindow().getRawData().getTileData();
    if (tileMap == null) {
      ErrorMessage.show("Error Creating Rivers", "TileMap does not exist - Add Dirt first");
    } else {

      Set<Point> riverSeeds = settings.getSeeds();
      if (riverSeeds.size() == 0) {
        Log.warn("No river seeds specified.");
      } else {
        ProgressWindow.start("Generating Rivers", "Processing rivers.");
        Log.debug(settings);
        // The image is saved before any createPond call, so undo restores the heights from before
        // this run.
        saveCurrentHeightMap();

        HeightData heightMap = opTabs.getMainWindow().getRawData().getHeightData();

        double water = settings.waterBase.getValue();
        int width = settings.width.getValue();
        int slope = settings.slope.getValue();

        // {{ CREATE RIVERS }}
        int size = riverSeeds.size();
        int ct = 0;
        for (Point p : riverSeeds) {
          // ct is read before it is incremented, so three seeds show "0 of 3", "1 of 3" and "2 of
          // 3".
          ProgressWindow.display("Digging: " + (ct++) + " of " + size);
          heightMap.createPond(p.x, p.y, water, width, slope);
        }

        // ==== Update height map
        ProgressWindow.display("Updating height map.");
        opTabs.getMainWindow().getMapTabs().getHeightMapPanel().reloadMapFromData();

        // Tile data is reset after the heights change. Painting again passes verifyDirt only if
        // tile data exists afterwards.
        opTabs.getMainWindow().getRawData().resetTileData();

        // ==== Add river action
        paintRivers.setValue(false);
        opTabs.getMainWindow().getMapTabs().clearRivers();
        opTabs.getMainWindow().getActions().add(new RiverAction(settings));

        // Drop dirt
        if (updateMap && dropDirt.getValue()) {
          ProgressWindow.display("Dropping dirt.");
          Platform.runLater(() -> opTabs.getDirtPanel().dropDirt());
        } else {

          // Go directly here, because the DirtPanel will automatically update the height map.
          updateMapsNoDirt();
          ProgressWindow.done();
        }
      }
    }
  }

  /**
   * If the drop dirt box is not selected, clear the non-height maps manually.
   */
  private void updateMapsNoDirt() {
    // Uses the height map size to rebuild the other map layers empty, then redraws and shows the
    // height tab.
    int mapSize = getOpTabs().getMainWindow().getRawData().getHeightData().getMapSize();
    opTabs.getMainWindow().getMapTabs().clearNonHeightMaps(mapSize);
    opTabs.getMainWindow().getMapTabs().redrawMaps(MapTypes.height);
    opTabs.getMainWindow().getMapTabs().selectMap(MapTypes.height);
  }

  /**
   * Saves the current height map for later restoration in case the user decides to undo the river.
   */
  private void saveCurrentHeightMap() {
    // A failed save only shows an error. addRiverAction still digs, leaving nothing new to undo.
    HeightMapPanel mapPanel = opTabs.getMainWindow().getMapTabs().getHeightMapPanel();
    Image image = mapPanel.getImage();

    File folder = ProjectOpener.getActiveFolder();
    File mapFile = new File(folder, UNDO_FILE_NAME);

    try {
      mapPanel.saveFile(mapFile, image);
    } catch (Exception e) {
      ErrorMessage.show("Error Saving File",
          "Could not save original file; undo will not be available. "
              + e.getMessage());
    }
  }

  /**
   * The existence check happens on the FX thread. Only the reload itself moves to a new thread.
   */
  private void undoRiver() {
    File folder = ProjectOpener.getActiveFolder();
    File mapFile = new File(folder, UNDO_FILE_NAME);
    if (mapFile.exists()) {
      new Thread(() -> reloadOriginalMap(mapFile)).start();
    } else {
      ErrorMessage.show("Could Not Undo River",
          mapFile.getAbsolutePath() + " could not be found.");
    }
  }

  /**
   * After the saved image is loaded, dirt is dropped based on the box's state now, not its state
   * when the river was generated.
   */
  private void reloadOriginalMap(File mapFile) {
    ProgressWindow.start("Undoing River", "Reloading previous height map.");

    HeightMapPanel mapPanel = opTabs.getMainWindow().getMapTabs().getHeightMapPanel();
    mapPanel.setMap(mapFile);

    if (dropDirt.getValue()) {
      ProgressWindow.display("Dropping dirt.");
      Platform.runLater(() -> opTabs.getDirtPanel().dropDirt());
    } else {
      ProgressWindow.done();
    }
    ProgressWindow.done();
  }
}
