/*
 * Checks the main window as it first appears from the test base: stage title and size, the menus
 * and both tab rows in order, the operations tabs disabled, and the status text.
 */
package brs.wurm.map.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class StartTest extends FxTestBase {

    @Test
    void startShowsTheMainWindowWithOperationsDisabled() {
        // The window field is a layout node, so its Stage is reached through the scene that holds
        // it.
        Stage stage = (Stage) window.getScene().getWindow();
        assertEquals("Map Generator FX", stage.getTitle());
        assertEquals(950, stage.getWidth());
        assertEquals(780, stage.getHeight());
        // Comparing the toString of the text list checks count and order together, so adding,
        // removing or reordering a menu or tab fails these asserts.
        assertEquals("[File, Help]", ((MenuBar) window.getTop()).getMenus().stream().map(m -> m.getText()).toList().toString());
        assertEquals("[Terrain Map, Biome Map, Topography Map, Ore Map, Height Map, Log]",
                window.getMapTabs().getTabs().stream().map(t -> t.getText()).toList().toString());
        assertEquals("[Height Map, Erosion, Drop Dirt, Rivers, Biomes, Region, Ores, Actions]",
                window.getOpTabs().getTabs().stream().map(t -> t.getText()).toList().toString());
        // The operations tab pane is disabled as a whole, not tab by tab.
        assertTrue(window.getOpTabs().isDisabled());
        // The label is found by position, so a new status bar child placed before it breaks this
        // cast or this text check.
        assertEquals("(none)", ((Label) window.getStatusBar().getChildren().get(1)).getText());
    }
}
