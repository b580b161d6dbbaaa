package brs.wurm.map.action;

import brs.log.Log;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.ops.HeightPanel;
import brs.wurm.map.xml.HeightMapSettings;
import brs.wurm.map.xml.RootTags;

/**
 * <p>
 * Class to record, save, load and retrieve height
 * map generation actions, as managed by HeightPanel.
 * </p>
 *
 */
public class HeightGenerationAction extends Action<HeightMapSettings> {

    /**
     * Constructor for an action just ready to execute, but without any
     * initial settings.
     */
    public HeightGenerationAction() {
        // Default settings, replaced by restore during loading.
        this(new HeightMapSettings());
    }

    /**
     * Constructor for just recording the action, with settings.
     */
    public HeightGenerationAction(HeightMapSettings settings) {
        // Only the height map is listed. No other map is refreshed by executeActions for this
        // action.
        super(RootTags.height, settings, MapTypes.height);
    }

    /**
     * This method executes a map operation in a separate thread.  It
     * is presumed that not parameters are needed for this operation.
     * Progress will be tracked within {@link ProgressWindow}.
     */
    @Override
    void execute(MainWindow mainWindow) {
        Log.debug("Executing Height Map Generation Action");
        HeightPanel heightPanel = mainWindow.getOpTabs().getHeightPanel();
        // The controls are updated from the settings before generation runs with those same
        // settings.
        heightPanel.applySettings(settings);
        heightPanel.generateHeightMap(settings, false);
    }
}
