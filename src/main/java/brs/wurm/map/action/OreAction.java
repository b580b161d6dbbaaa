package brs.wurm.map.action;

import brs.log.Log;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.ops.OrePanel;
import brs.wurm.map.xml.OreSettings;
import brs.wurm.map.xml.RootTags;

/**
 * <p>
 * Class to record, save, load and retrieve an ore action, as
 * managed and applied by OrePanel.
 * </p>
 *
 */
public class OreAction extends Action<OreSettings> {

    /**
     * Constructor for ore action object that has settings needed to
     * execute.
     *
     * @param settings The initial settings to apply as we pass 'go' and
     * step onto the execute() method.
     */
    public OreAction(OreSettings settings) {
        // Only the ore map is listed, so no other map is refreshed after a replay.
        super(RootTags.ore, settings, MapTypes.ore);
    }

    /**
     * Constructor for executing an ore action without any specific settings.
     */
    public OreAction() {
        // Default settings, later overwritten by restore in Actions.createAction.
        this(new OreSettings());
    }

    /**
     * Execute this operation by grabbing a hold of the OrePanel and
     * requesting that it do its ore action.  This will technically be
     * within a thread which is not the AWT thread; orePanel is expected
     * to handle this situation.
     */
    @Override
    void execute(MainWindow mainWindow) {
        Log.debug("Executing OreAction");
        OrePanel orePanel = mainWindow.getOpTabs().getOrePanel();
        // The panel's controls mirror the recorded settings before the ores are generated with
        // them.
        orePanel.applySettings(settings);
        orePanel.generateOresAction(settings, false);
    }
}
