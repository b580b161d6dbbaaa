package brs.wurm.map.action;

import brs.log.Log;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.ops.RiverPanel;
import brs.wurm.map.xml.RiverSettings;
import brs.wurm.map.xml.RootTags;

/**
 * <p>
 * Class to record, save, load and retrieve a river
 * operating object, as managed by RiverPanel.
 * </p>
 *
 */
public class RiverAction extends Action<RiverSettings> {

    /**
     * Constructor for a river action without any settings.
     */
    public RiverAction() {
        // Default settings, replaced by restore when the action is loaded from a file.
        this(new RiverSettings());
    }

    /**
     * Constructor for creating a river action with settings.
     *
     * @param settings A RiverSettings object that is used to
     * record everything the action needs to be replayed or saved.
     */
    public RiverAction(RiverSettings settings) {
        // Rivers list the height map as well as biome, terrain and topography, so all four are
        // refreshed after a replay.
        super(RootTags.river, settings, MapTypes.biome, MapTypes.terrain, MapTypes.topography, MapTypes.height);
    }

    /**
     * This method executes a map operation.  It is presumed that no
     * parameters are needed for this operation, as the RiverSettings
     * object handles that.
     */
    @Override
    void execute(MainWindow mainWindow) {
        Log.debug("Executing RiverAction");
        RiverPanel riverPanel = mainWindow.getOpTabs().getRiverPanel();

        // The controls are set from the settings first, then the river is added using the same
        // settings.
        riverPanel.applySettings(settings);

        riverPanel.addRiverAction(settings, false);
    }

}
