package brs.wurm.map.action;

import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.xml.Restorable;
import brs.wurm.map.xml.RootTags;
import brs.wurm.map.xml.Settings;
import brs.xml.NodeHelper;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Action is the root class for all map generation actions that
 * are performed.  This class receives the MapTypes that the action
 * modifies (so we can later update those maps), has a reference to
 * the XML structure for this type of action, and finally it has
 * settings that can be saved.
 * </p>
 *
 */
public abstract class Action<T extends Settings> implements Restorable {

    /**
     * Package-private, so only action classes in this package implement it, and Actions invokes
     * it.
     */
    abstract void execute(MainWindow mainWindow);

    /**
     * The main window the action is associated with.
     */
    protected MainWindow mainWindow;

    /**
     * This must be the XML tag that defines which type of map generation
     * operation is to be executed.  Common map actions include: height,
     * biome, river, etc.
     */
    protected RootTags root;

    /**
     * Radius, strength and other key settings are maintained in the
     * settings for the map action.  In the case of just recording
     * the action for later replays, settings are also needed to
     * rebuild the op.
     */
    protected T settings;

    /**
     * The map types that the action will update.
     */
    protected List<MapTypes> mapTypes;

    /**
     * Constructor for all actions.  This method creates a list of the
     * corresponding MapTypes for this action so that we can update
     * that map information, and keeps the XML root tag and settings
     * used to store and retrieve settings for this type of action.
     *
     * @param root The XML root tag to use for our XML file structure.
     * @param settings The settings are updated by the settings.save method.
     * @param mapTypes One or more map types that will be updated by
     * the action.
     */
    protected Action(RootTags root, T settings, MapTypes... mapTypes) {
        this.root = root;
        this.settings = settings;
        // Arrays.asList gives a fixed-size list backed by the varargs array. Calling add or remove
        // on it throws UnsupportedOperationException.
        this.mapTypes = Arrays.asList(mapTypes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void save(NodeHelper node) {
        // Saving and restoring go entirely through the settings object. The root tag is written by
        // the caller when it creates the node.
        settings.save(node);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restore(NodeHelper node) {
        settings.restore(node);
    }

    /**
     * This method returns all MapTypes that are associated with this Action.
     *
     * @return All MapTypes associated with this action.
     */
    public List<MapTypes> getMapTypes() {
        // Callers receive this fixed-size list itself, not a copy.
        return mapTypes;
    }
}
