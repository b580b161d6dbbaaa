package brs.wurm.map.action;

import brs.log.Log;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.ops.ErosionPanel;
import brs.wurm.map.xml.ErosionSettings;
import brs.wurm.map.xml.RootTags;

/**
 * <p>
 * Class to record, save, load and retrieve an erosion operation,
 * as managed by ErosionPanel.
 * </p>
 *
 */
public class ErodeAction extends Action<ErosionSettings> {

    /**
     * Constructor for an action just ready to execute, but without any
     * initial settings.
     */
    public ErodeAction() {
        // Default settings, later overwritten by restore when the action is loaded.
        this(new ErosionSettings());
    }

    /**
     * Constructor for just recording the action, with settings.
     */
    public ErodeAction(ErosionSettings settings) {
        // Erosion also lists the height map, so four map types are refreshed after a replay.
        super(RootTags.erosion, settings, MapTypes.biome, MapTypes.terrain, MapTypes.topography, MapTypes.height);
    }

    /**
     * This method executes a map operation in a separate thread.  It
     * is presumed that not parameters are needed for this operation.
     * Progress will be tracked within {@link ProgressWindow}.
     */
    @Override
    void execute(MainWindow mainWindow) {
        Log.debug("Executing Erosion Action");
        ErosionPanel erosionPanel = mainWindow.getOpTabs().getErosionPanel();
        // The settings go to the panel's controls first, then to the erosion itself.
        erosionPanel.applySettings(settings);
        erosionPanel.erodeAction(settings, false);
    }
}
