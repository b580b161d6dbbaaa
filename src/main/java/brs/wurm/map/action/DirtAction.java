package brs.wurm.map.action;

import brs.log.Log;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.ops.DirtPanel;
import brs.wurm.map.xml.DirtSettings;
import brs.wurm.map.xml.RootTags;

/**
 * <p>
 * Class to record, save, load and retrieve a dirt action, as
 * managed and applied by DirtPanel.
 * </p>
 *
 */
public class DirtAction extends Action<DirtSettings> {

    /**
     * Constructor for an dirt action ready for a restore call with
     * a NodeHelper argument.
     *
     * @param settings A DirtSettings object that is ready to restore itself
     * from at least one NodeHelper object.
     */
    public DirtAction(DirtSettings settings) {
        // After a replay, the biome, terrain and topography maps are refreshed.
        super(RootTags.dirt, settings, MapTypes.biome, MapTypes.terrain, MapTypes.topography);
    }

    /**
     * Constructor for executing a dirt action without any specific settings.
     */
    public DirtAction() {
        // Default settings, later overwritten by restore in Actions.createAction.
        this(new DirtSettings());
    }

    /**
     * Execute this operation by grabbing a hold of the DirtPanel and
     * requesting that it do its dirt action.  This will technically be
     * within a thread which is not the AWT thread; dirtPanel is expected
     * to handle this situation.
     */
    @Override
    void execute(MainWindow mainWindow) {
        Log.debug("Executing dirtAction");
        DirtPanel dirtPanel = mainWindow.getOpTabs().getDirtPanel();
        // The panel's controls are set from the recorded settings first, so the panel matches what
        // the drop then runs with.
        dirtPanel.applySettings(settings);
        // The same settings object drives the drop itself.
        dirtPanel.dropDirtAction(settings, false);
    }
}
