/*
 * Drives the main window's jobs end to end against a temporary project folder: height map
 * generation and import, erosion, dirt, rivers, biomes, regions, ores, saved action replay,
 * project save and reopen, and the right-click marker. Each job is started by clicking its button
 * on the FX thread, or by calling the method a file chooser would reach. The test then waits for a
 * sign that the job finished, usually the action count rising or the tile data object being
 * replaced, and for the progress window to close. Jobs that need earlier data are first run
 * without it to check their error dialog by title.
 */
package brs.wurm.map.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brs.wurm.map.action.Actions;
import brs.wurm.map.data.HeightData;
import brs.wurm.map.data.RawData;
import brs.wurm.map.data.TileData;
import brs.wurm.map.gui.input.IntegerInput;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.ops.BiomePanel;
import brs.wurm.map.gui.ops.HeightPanel;
import brs.wurm.map.gui.ops.OpTabs;
import brs.wurm.map.gui.ops.OrePanel;
import brs.wurm.map.gui.ops.RegionPanel;
import brs.wurm.map.gui.progress.ProgressWindow;
import brs.wurm.map.xml.RootTags;
import brs.xml.XmlData;

import com.torrodex.mesh.Tiles.Tile;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job as the window runs it: its buttons, or the methods its file choosers hand on to.
 */
class JobsTest extends FxTestBase {
    /**
     * A fresh temporary folder for each test, made the active folder and selected as the project
     * in openProject.
     */
    @TempDir
    File project;

    /**
     * Runs after the base class has opened the window; waiting for idle keeps the project's own
     * loading out of each test's waits.
     */
    @BeforeEach
    void openProject() {
        runFx(() -> {
            ProjectOpener.setActiveFolder(project);
            window.selectProject(project);
        });
        // Any progress window from loading the project must be gone before a test starts clicking.
        waitForIdle();
    }

    private OpTabs ops() {
        return window.getOpTabs();
    }

    private RawData raw() {
        return window.getRawData();
    }

    /**
     * The first Label in the action panel holds the count; get throws if there is none, and
     * parseInt throws if the text is not a number.
     */
    private int actionCount() {
        return onFx(() -> Integer.parseInt(ops().getActionPanel().getChildren().stream()
                .filter(n -> n instanceof Label).map(n -> ((Label) n).getText()).findFirst().get()));
    }

    private static void type(IntegerInput field, String text) {
        runFx(() -> {
            field.getInput().setText(text);
            // Firing an ActionEvent makes the field handle the text as entered, as pressing Enter
            // would.
            field.getInput().fireEvent(new ActionEvent());
        });
    }

    private void generate(String seed) {
        int before = actionCount();
        HeightPanel panel = ops().getHeightPanel();
        runFx(() -> {
            // Fixed size 128 and a set seed with random seeds off, so two runs with the same seed
            // can be compared.
            panel.size.setValue(128);
            panel.resolution.setValue(32.0);
            panel.minEdge.setValue(8);
            panel.randomSeed.setValue(false);
            panel.seed.setValue(seed);
        });
        click(panel, "Generate Height Map");
        // The job has finished once one more action is recorded; the count is taken before the
        // click, so this works from any starting count.
        waitFor("the height map", () -> actionCount() == before + 1);
        waitForIdle();
    }

    private void dropDirt() {
        TileData before = raw().getTileData();
        click(ops().getDirtPanel(), "Drop Dirt");
        // Dropping dirt replaces the TileData object, so the wait compares by reference against
        // the one held before the click.
        waitFor("dirt", () -> raw().getTileData() != null && raw().getTileData() != before);
        waitForIdle();
    }

    private int count(Tile type) {
        TileData tiles = raw().getTileData();
        int n = 0;
        // 128 matches the size that generate sets.
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                n += tiles.getType(x, y) == type ? 1 : 0;
            }
        }
        return n;
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        // Searches only methods declared on the runtime class, takes the first with the name
        // regardless of overloads, and opens private ones; inherited methods are not found.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void generatedHeightMapRepeatsItsSeedAndIsRecorded() {
        generate("abc");
        HeightData first = raw().getHeightData();
        assertEquals(128, first.getMapSize());
        // One action recorded, and the terrain panel's resolution follows the map size of 128.
        assertEquals(1, actionCount());
        assertEquals(128, window.getMapTabs().getMapPanel(MapTypes.terrain).getResolution());
        assertTrue(window.getMapTabs().getHeightMapPanel().isPopulated());

        // The same seed again gives a new HeightData object whose heights match, checked on every
        // seventh tile in row-major order.
        generate("abc");
        HeightData second = raw().getHeightData();
        assertNotEquals(first, second);
        for (int i = 0; i < 128 * 128; i += 7) {
            assertEquals(first.getHeight(i % 128, i / 128), second.getHeight(i % 128, i / 128));
        }
    }

    @Test
    void importedGreyImageBecomesTheHeightData() throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY);
        // A byte sample of 102 out of 255 should read back as 102 / 255 = 0.4.
        image.getRaster().setSample(10, 3, 0, 102);
        File file = new File(project, "import.png");
        ImageIO.write(image, "png", file);

        runFx(() -> ops().getHeightPanel()._importHeightMap(file));
        // The import is done once the size field shows the image's 64.
        waitFor("the size fields", () -> ops().getHeightPanel().size.getValue() == 64);
        assertEquals(0.4, raw().getHeightData().getHeight(10, 3), 1e-6);
        // The region ends at index 63 on a 64 map, so width plus one gives the size.
        assertEquals(64, ops().getRegionPanel().getRegion().getWidth() + 1);
    }

    @Test
    void erosionNeedsAHeightMapThenChangesIt() {
        // Without a height map the job shows an error with this title instead of running.
        click(ops().getErosionPanel(), "Erode Height Map");
        waitFor("the error", () -> windowShown("HeightMap does not exist"));

        generate("rugged");
        // Keeps the same HeightData object; comparing against it after erosion needs erosion to
        // change that object in place.
        HeightData heights = raw().getHeightData();
        double[] before = new double[128 * 128];
        for (int i = 0; i < before.length; i++) {
            before[i] = heights.getHeight(i % 128, i / 128);
        }
        click(ops().getErosionPanel(), "Erode Height Map");
        // Generation is action 1 and erosion action 2.
        waitFor("erosion", () -> actionCount() == 2);
        int changed = 0;
        for (int i = 0; i < before.length; i++) {
            changed += before[i] != heights.getHeight(i % 128, i / 128) ? 1 : 0;
        }
        assertTrue(changed > 0);
    }

    @Test
    void droppedDirtDrawsTheTerrainMaps() {
        click(ops().getDirtPanel(), "Drop Dirt");
        waitFor("the error", () -> windowShown("HeightMap does not exist"));

        generate("abc");
        dropDirt();
        assertEquals(2, actionCount());
        // All three map kinds are drawn at the map width of 128.
        for (MapTypes type : new MapTypes[] { MapTypes.terrain, MapTypes.topography, MapTypes.biome }) {
            assertEquals(128, (int) window.getMapTabs().getMapPanel(type).getImage().getWidth());
        }
    }

    @Test
    void riversDigThePaintedPointsAndUndoBringsTheMapBack() {
        generate("abc");
        dropDirt();
        click(ops().getRiverPanel(), "Generate Rivers");
        // With no river points the job stops at an error.
        waitFor("the error", () -> windowShown("No Rivers Specified"));

        HeightData heights = raw().getHeightData();
        Point top = new Point(64, 64);
        // Finds the highest tile in row-major order, starting from the centre; strict > means a
        // later tile of equal height never replaces the current pick.
        for (int i = 0; i < 128 * 128; i++) {
            if (heights.getHeight(i % 128, i / 128) > heights.getHeight(top.x, top.y)) {
                top = new Point(i % 128, i / 128);
            }
        }
        double summit = heights.getHeight(top.x, top.y);
        Point point = top;
        // A river point placed on the summit.
        runFx(() -> window.getMapTabs().addRiverPoint(point));
        TileData tiles = raw().getTileData();
        click(ops().getRiverPanel(), "Generate Rivers");
        waitFor("the river and new dirt", () -> raw().getTileData() != null && raw().getTileData() != tiles);
        waitForIdle();
        // The summit ends at 500 − 40 − 40 = 420 dirt units, which is 420 / 4096 ≈ 0.1025 as a
        // height fraction.
        assertEquals((500 - 40 - 40) / 4096.0, raw().getHeightData().getHeight(top.x, top.y), 1e-6);
        // The painted points are cleared once the job has used them.
        assertTrue(window.getMapTabs().getRivers().isEmpty());
        assertEquals(4, actionCount());

        click(ops().getRiverPanel(), "Undo River");
        // Undo replaces the HeightData object and brings the summit back within 1e-4.
        waitFor("the undone river", () -> {
            HeightData undone = raw().getHeightData();
            return undone != null && undone != heights && Math.abs(undone.getHeight(point.x, point.y) - summit) < 1e-4;
        });
    }

    @Test
    void biomesAreAddedInNormalRegionAndPaintModesAndUndone() {
        BiomePanel panel = ops().getBiomePanel();
        runFx(() -> panel.biomeType.setValue(Tile.TILE_MOSS));
        click(panel, "Add Biome");
        // Without terrain the job shows an error.
        waitFor("the error", () -> windowShown("Terrain map does not exist"));

        generate("abc");
        dropDirt();
        runFx(() -> panel.biomeType.setValue(null));
        // A click with no biome type; the count must reach 3 on the next add, so this click
        // records no action.
        click(panel, "Add Biome");
        runFx(() -> panel.biomeType.setValue(Tile.TILE_MOSS));
        runFx(() -> {
            // A large seed count and size, with no water rule and height and slope limits of 5000,
            // so those rules stop growth nowhere.
            panel.seedCount.setValue(40);
            panel.biomeSize.setValue(20);
            panel.aroundWater.setValue(false);
            panel.maxHeight.setValue(5000);
            panel.maxSlope.setValue(5000);
        });
        click(panel, "Add Biome");
        waitFor("the biome", () -> actionCount() == 3);
        waitForIdle();
        assertTrue(count(Tile.TILE_MOSS) > 0);

        click(panel, "Undo Last");
        // Undo must clear every moss tile; count reads whichever TileData is current.
        waitFor("the undo", () -> count(Tile.TILE_MOSS) == 0);
        waitForIdle();

        RegionPanel region = ops().getRegionPanel();
        runFx(() -> {
            // South and east edges at 40; in region mode the moss must then stay at x and y of 40
            // or less.
            region.southConstraint.setValue(40);
            region.eastConstraint.setValue(40);
            panel.regionMode.getInput().fire();
        });
        click(panel, "Add Biome");
        waitFor("the region biome", () -> actionCount() == 4);
        waitForIdle();
        assertTrue(count(Tile.TILE_MOSS) > 0);
        TileData tiles = raw().getTileData();
        for (int i = 0; i < 128 * 128; i++) {
            if (tiles.getType(i % 128, i / 128) == Tile.TILE_MOSS) {
                assertTrue(i % 128 <= 40 && i / 128 <= 40);
            }
        }

        Point land = new Point(100, 100);
        // Steps left from (100, 100) until it reaches a grass tile to paint on.
        while (tiles.getType(land.x, land.y) != Tile.TILE_GRASS) {
            land.translate(-1, 0);
        }
        runFx(() -> {
            panel.paintMode.getInput().fire();
            // The wait reads the TileData object held above, so paintBiome must change that object
            // in place.
            panel.paintBiome(land);
        });
        waitFor("the painted biome", () -> tiles.getType(land.x, land.y) == Tile.TILE_MOSS);
        waitForIdle();
    }

    @Test
    void regionEdgesAreClampedWhenAFieldIsLeft() {
        RegionPanel region = ops().getRegionPanel();
        // Region defaults for a 128 map, so the edges run from 0 to 127.
        runFx(() -> region.setDefaults(128));
        // Each value is entered and fired in turn: east 500 becomes 127 and north −5 becomes 0.
        type(region.eastConstraint, "500");
        type(region.northConstraint, "-5");
        type(region.westConstraint, "60");
        // East 50 after west became 60 leaves east at its earlier 127, so an east edge below the
        // west one is not accepted.
        type(region.eastConstraint, "50");
        assertEquals("0", region.northConstraint.getTextValue());
        assertEquals("127", region.southConstraint.getTextValue());
        assertEquals("127", region.eastConstraint.getTextValue());
    }

    @Test
    void oresNeedDirtThenFillTheOreMap() {
        OrePanel panel = ops().getOrePanel();
        // Rock starts at 97.3 and falls by 9 to 88.3 once iron is set to 10.
        assertTrue(panel.rock.getTextValue().startsWith("97.3"));
        click(panel, "Generate Ores");
        waitFor("the error", () -> windowShown("Terrain map does not exist"));
        waitForIdle();

        runFx(() -> {
            panel.iron.getInput().setText("10");
            panel.iron.getInput().fireEvent(new ActionEvent());
        });
        assertTrue(panel.rock.getTextValue().startsWith("88.3"));

        generate("abc");
        dropDirt();
        click(panel, "Generate Ores");
        waitFor("the ores", () -> actionCount() == 3);
        waitForIdle();
        // Ores are flagged on the tile data and drawn on the ore map.
        assertTrue(raw().getTileData().hasOres());
        assertTrue(window.getMapTabs().getMapPanel(MapTypes.ore).isPopulated());
    }

    @Test
    void savedActionsReplayAndOtherFilesAreRefused() throws Exception {
        click(ops().getActionPanel(), "Save Actions");
        waitFor("the error", () -> windowShown("No Actions Available"));

        generate("abc");
        dropDirt();
        double height = raw().getHeightData().getHeight(50, 50);
        Actions actions = window.getActions();
        // history is private, so it is read by reflection and written to an actions file through
        // the private createDom.
        Field history = Actions.class.getDeclaredField("history");
        history.setAccessible(true);
        File file = new File(project, "actions.xml");
        ((XmlData) call(actions, "createDom", history.get(actions))).saveXml(file);

        // Clearing empties the list; the seed is then changed so that the replay can be seen to
        // restore it.
        click(ops().getActionPanel(), "Clear Actions");
        assertEquals(0, actionCount());
        runFx(() -> ops().getHeightPanel().seed.setValue("other"));
        call(actions, "_loadActions", file);
        waitFor("the replay", () -> actionCount() == 2);
        waitForIdle();
        // The replay must reach exactly the same height at (50, 50) and set the seed field back to
        // abc.
        assertEquals(height, raw().getHeightData().getHeight(50, 50));
        assertEquals("abc", ops().getHeightPanel().seed.getValue());

        File other = new File(project, "height.xml");
        new XmlData(RootTags.height).saveXml(other);
        // A file whose root is the height tag is refused as an actions file.
        call(actions, "_loadActions", other);
        waitFor("the refusal", () -> windowShown("Invalid Actions File"));
    }

    @Test
    void savedProjectOpensWithTheSameFieldsAndMaps() throws Exception {
        runFx(() -> window.saveProject(project));
        waitFor("the error", () -> windowShown("No Changes to Save"));

        generate("abc");
        // Water at 450, so the reopened project can be checked for that value.
        runFx(() -> ops().getDirtPanel().waterHeight.setValue(450));
        dropDirt();
        click(ops().getOrePanel(), "Generate Ores");
        waitFor("the ores", () -> raw().getTileData().hasOres());
        waitForIdle();
        runFx(() -> window.saveProject(project));
        File surface = new File(project, "output/surface.map");
        // surface.map appearing is taken as the sign that saving has written its output.
        waitFor("the output files", surface::exists);
        waitForIdle();
        for (String name : new String[] { "settings/height.xml", "settings/dirt.xml", "map.png", "biomes.png",
                "topography.png", "cave.png" }) {
            assertTrue(new File(project, name).exists(), name);
        }
        // The saved height map keeps 16 bits per sample.
        assertEquals(16, ImageIO.read(new File(project, "heightmap.png")).getSampleModel().getSampleSize(0));
        double height = raw().getHeightData().getHeight(40, 70);

        // Calls the base set-up by hand for a second, empty window, since @BeforeEach runs only
        // once per test.
        openWindow();
        boolean[] offFx = new boolean[1];
        runFx(() -> {
            // The ore tab is selected, and a listener flags any later tab change made off the FX
            // thread.
            window.getMapTabs().getSelectionModel().select(MapTypes.ore.ordinal());
            window.getMapTabs().getSelectionModel().selectedItemProperty()
                    .addListener((o, was, now) -> offFx[0] |= !Platform.isFxApplicationThread());
        });
        runFx(() -> window.selectProject(project));
        waitFor("the height data", () -> raw().getHeightData() != null);
        waitForIdle();
        assertEquals("abc", ops().getHeightPanel().seed.getValue());
        assertEquals(128, ops().getHeightPanel().size.getValue());
        assertEquals(450, ops().getDirtPanel().waterHeight.getValue());
        // The height matches within 1e-4 after the trip through the saved files.
        assertEquals(height, raw().getHeightData().getHeight(40, 70), 1e-4);
        assertTrue(window.getMapTabs().getMapPanel(MapTypes.terrain).isPopulated());
        assertFalse(offFx[0]);
        // Loading switches the selected tab back to terrain.
        assertEquals(MapTypes.terrain, onFx(window.getMapTabs()::getSelectedType));
        // The second item of the first menu must be enabled after reopening.
        assertFalse(((MenuBar) window.getTop()).getMenus().get(0).getItems().get(1).isDisable());
    }

    @Test
    void rightClickPlacesAMarkerWithTileAndHeight() {
        generate("abc");
        dropDirt();
        // The map node is looked up in the terrain panel by the ResizeableMap selector.
        Node map = onFx(() -> window.getMapTabs().getMapPanel(MapTypes.terrain).lookup("ResizeableMap"));
        runFx(() -> {
            // Aims at half the width and a quarter of the height, tile (64, 32) on the 128 map,
            // give or take one.
            Point2D at = map.localToScene(map.getLayoutBounds().getWidth() / 2, map.getLayoutBounds().getHeight() / 4);
            // Secondary button, one click, with only the secondary-button-down flag set; screen
            // coordinates are left at 0.
            map.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, at.getX(), at.getY(), 0, 0, MouseButton.SECONDARY, 1,
                    false, false, false, false, false, false, true, false, false, false, null));
        });
        // The marker label is the first child of the box at the top of the presentation panel.
        Label marker = (Label) ((HBox) window.getMapPresentationPanel().getTop()).getChildren().get(0);
        Matcher text = Pattern.compile("Tile: (\\d+), (\\d+)    Height: (\\d+)").matcher(onFx(marker::getText));
        assertTrue(text.matches(), text.toString());
        // A delta of 1 allows one tile either way.
        assertEquals(64, Integer.parseInt(text.group(1)), 1);
        assertEquals(32, Integer.parseInt(text.group(2)), 1);
        int height = raw().getTileData().getMapHeight(Integer.parseInt(text.group(1)), Integer.parseInt(text.group(2)));
        // The height shown must equal the tile data's map height at that tile.
        assertEquals(height, Integer.parseInt(text.group(3)));
        // Placing a marker opens no progress window.
        assertFalse(ProgressWindow.isVisible());
    }
}
