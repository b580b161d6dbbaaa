package brs.wurm.map.action;

import brs.log.Log;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.ops.BiomePanel;
import brs.wurm.map.xml.BiomeSettings;
import brs.wurm.map.xml.RootTags;

/**
 * <p>
 * Class to record, save, load and retrieve settings
 * for a biome action, as managed by the BiomePanel.
 * </p>
 *
 */
public class BiomeAction extends Action<BiomeSettings> {

    /**
     * Constructor for creating a biome action ready to restore settings from a
     * NodeHelper.
     */
    public BiomeAction(BiomeSettings settings) {
        // Biome changes are followed by a refresh of the biome, terrain and topography maps once
        // executeActions finishes.
        super(RootTags.biome, settings, MapTypes.biome, MapTypes.terrain, MapTypes.topography);
    }

    /**
     * Constructor for just executing the action with no settings.
     */
    public BiomeAction() {
        // Default settings, replaced by restore when the action is loaded from a file.
        this(new BiomeSettings());
    }

    /**
     * This method executes a map operation in a separate thread.  It
     * is presumed that not parameters are needed for this operation.
     * Progress will be tracked within {@link ProgressWindow}.
     */
    @Override
    void execute(MainWindow mainWindow) {
        Log.debug("Executing BiomeAction");
        BiomePanel biomePanel = mainWindow.getOpTabs().getBiomePanel();
        // The settings go straight to the panel; no applySettings call is made first.
        biomePanel.addBiomeAction(settings, false);
    }
}
