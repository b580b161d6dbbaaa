package brs.wurm.map.action;

import brs.log.Log;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.ProjectOpener;
import brs.wurm.map.gui.Status;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.ActionPanel;
import brs.wurm.map.gui.progress.ProgressWindow;
import brs.wurm.map.xml.RootTags;
import brs.xml.NodeHelper;
import brs.xml.XmlCreationException;
import brs.xml.XmlData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javafx.application.Platform;
import javafx.stage.FileChooser;

import javax.swing.SwingUtilities;

/**
 * <p>
 * Actions is intended to be the manager for a list of actions currently awaiting execution or
 * which have been recently executed.  This includes height map generation, biome, erosion,
 * river, ore and dirt actions.
 * </p>
 *
 */
public class Actions {

    /**
     * Name of the subfolder beneath the active project folder which holds
     * the action files.
     */
    private static final String ACTIONS_FOLDER = "actions";

    /**
     * The main JavaFX application window for this window.
     */
    private MainWindow mainWindow;

    /**
     * This is a synchronized vector of actions that have been executed successfully.
     */
    private ActionHistory history = new ActionHistory();

    /**
     * This set enumerates the maps that need to be updated as a result of the most
     * recently executed map actions.
     */
    private EnumSet<MapTypes> mapsToUpdate = EnumSet.noneOf(MapTypes.class);

    /**
     * Constructor for the Actions class, requiring the MainWindow the
     * actions work against.
     */
    public Actions(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    /**
     * Clear the action history for this window.
     */
    public void clear() {
        history.clear();
        showActionsCount();
    }

    /**
     * This method adds an action to the action history.
     *
     * @param action
     */
    public void add(Action<?> action) {
        history.add(action);
        showActionsCount();
    }

    /**
     * Show the current number of actions being remembered, for potential
     * later saving and loading.
     */
    private void showActionsCount() {
        int count = history.size();
        ActionPanel actionPanel = mainWindow.getOpTabs().getActionPanel();
        // Scene updates belong on the FX thread. add and clear may be called from other threads,
        // so the update is posted there. count is read first so the label shows the size at the
        // time of this call.
        if (Platform.isFxApplicationThread()) {
            actionPanel.updateActionsCount(count);
        }
        else {
            Platform.runLater(() -> actionPanel.updateActionsCount(count));
        }
    }

    /**
     * Given a list of action objects, we will create an XmlData object
     * which itself contains an in-memory Document.  This Document can
     * then be saved to disk somewhere.
     *
     * @param history Represents the actions we want to collect and
     * put into the XML structure.
     *
     * @return A XmlData object is returned with the actions hooked in.
     */
    private XmlData createDom(ActionHistory history) {
        XmlData dom = new XmlData(RootTags.actions);
        // One child node is written per action, in history order and tagged with the action's
        // root. Reloading replays the actions in this order.
        for (Action<?> action : history) {
            NodeHelper node = dom.createNode(action.root);
            action.save(node);
        }
        Log.debug("Saving ", history.size(), " actions.");
        return dom;
    }

    /**
     * This method saves the provided XmlData object to the provided
     * file.
     *
     * @param data
     * @param file
     */
    private void save(XmlData data, File file) {
        try {
            data.saveXml(file);
        }
        catch (IOException e) {
            Log.error(e);
            ErrorMessage.show("Could Not Save Actions", e.getMessage());
        }
    }

    /**
     * Entry point for requests from the GUI to save the current or most recent
     * list of actions to somewhere on the file system.
     */
    public void save() {
        // An empty history shows a message and opens no dialog.
        if (history.size() == 0) {
            ErrorMessage.show("No Actions Available", "There are no actions to save.");
        }
        else {
            FileChooser chooser = getActionsFileChooser();
            chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Action XML Files", "*.xml"));
            File selection = chooser.showSaveDialog(mainWindow.getScene().getWindow());
            // null means the dialog was cancelled, and nothing is written.
            if (selection != null) {
                XmlData dom = createDom(history);
                save(dom, selection);
            }
        }
    }

    /**
     * Create a FileChooser and set the initial folder for it to
     * reside in.
     */
    private FileChooser getActionsFileChooser() {
        FileChooser chooser = new FileChooser();
        File project = ProjectOpener.getActiveFolder();
        File folder = new File(project, ACTIONS_FOLDER);
        // The folder is created so that the initial directory exists. JavaFX refuses to show a
        // chooser whose initial directory is missing.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        chooser.setInitialDirectory(new File(project, ACTIONS_FOLDER));
        return chooser;
    }

    /**
     * Prompt for a filename and try to load any actions within it as the result is
     * an XML document which contains an actions root.  If anything but that is
     * found at the root, a message is posted and we quit.
     */
    public void load() {
        Log.debug("Load actions requested.");
        FileChooser chooser = getActionsFileChooser();
        chooser.setTitle("Select File to Load");
        File selection = chooser.showOpenDialog(mainWindow.getScene().getWindow());
        Log.debug("Selected: ", selection);
        // null means the dialog was cancelled.
        if (selection != null) {
            _loadActions(selection);
        }
    }

    /**
     * This method loads the provided actions file from the file system.
     *
     * @param selection
     */
    private void _loadActions(File selection) {
        try {
            XmlData actionsXml = new XmlData(RootTags.actions, selection);
            // Loading and parsing happen on the calling thread, so file and XML errors are shown
            // before anything runs.
            Log.debug(actionsXml.makeXmlDoc());

            // If valid, assemble the actions.
            List<Action<?>> actions = assembleActions(actionsXml);

            // Spawn a separate thread to execute the loaded actions.
            new Thread(() -> executeActions(actions)).start();
        }
        catch (IOException e) {
            ErrorMessage.show("Could not open " + selection, e.getMessage());
        }
        catch (XmlCreationException xmlError) {
            ErrorMessage.show("Invalid Actions File", xmlError.getMessage());
        }
    }

    /**
     * Opens the provided filename as a text file containing each line as
     * a single actions which needs to be run.
     */
    private void _loadLegacyActions(File selection) {
        try {
            BufferedReader br = new BufferedReader(new FileReader(selection));
            String line;
            while ((line = br.readLine()) != null) {
                parseAction(line);
            }
            br.close();
        }
        catch (Exception e) {
            Log.error(e);
        }
    }

    /**
     * This method takes the provided XmlData object, which should contain
     * the root of the actions document as its top-most node (being the
     * document node) and assembles it into a List of Action objects.
     *
     * @param actionsXml The XML data loaded from file which we want to
     * assemble into and Action list.
     *
     * @return A List of Action objects are returned.
     */
    private List<Action<?>> assembleActions(XmlData actionsXml) {
        NodeHelper[] nodes = actionsXml.getAllChildren();
        ArrayList<Action<?>> actions = new ArrayList<>();
        for (NodeHelper node : nodes) {
            String tag = node.getTagName();
            // A tag that is not a RootTags name makes valueOf throw. That node, or one whose
            // restore throws, is logged and skipped, and the rest still load.
            try {
                RootTags type = RootTags.valueOf(tag);
                Action<?> action = createAction(type, node);
                if (action != null) {
                    actions.add(action);
                }
            }
            catch (Exception e) {
                Log.error("Action type not found: ", tag);
            }
        }
        Status.post(actions.size() + " actions found.");
        return actions;
    }

    /**
     * This method creates an Action object which represents the given RootTag
     * type and knows how to work with the provided XML data.
     *
     * @param type
     * @param node
     *
     * @return An Action to execute, or null if the type has no action.
     */
    private Action<?> createAction(RootTags type, NodeHelper node) {
        Action<?> action = null;
        switch (type) {
        case dirt:
            action = new DirtAction();
            break;
        case ore:
            action = new OreAction();
            break;
        case biome:
            action = new BiomeAction();
            break;
        case erosion:
            action = new ErodeAction();
            break;
        case height:
            action = new HeightGenerationAction();
            break;
        case river:
            action = new RiverAction();
            break;
        // Tags with no action, such as the actions root, yield null, which the caller drops.
        default:
            Log.error("No action created for ", type);
            break;
        }
        // The new action's default settings are replaced by the values in the node.
        if (action != null) {
            action.restore(node);
        }
        return action;
    }

    /**
     * This method is responsible for executing a variety of actions.  It runs
     * on a non-GUI thread and blocks until all actions are complete, generally
     * propagating the change up to the user interface.
     *
     * @param actions A non-null list of actions to carry out sequentially.
     */
    public void executeActions(List<Action<?>> actions) {
        // The EnumSet holds each map type once. A type touched by several actions is refreshed
        // only once, in updateMaps after the last action.
        mapsToUpdate.clear();
        for (Action<?> action : actions) {
            action.execute(mainWindow);
            mapsToUpdate.addAll(action.getMapTypes());
            // Each action is started, then this thread waits for the progress window to close. The
            // next action starts only after that, so actions run strictly one after another.
            waitForCompletion();
        }
        updateMaps();
    }

    /**
     * This method updates any maps that need to be updated as a result of
     * actions.  This should not be confused with the calls to update maps
     * that are done in the course of executing a map operation--the list
     * kept by this method is of all the maps that were touched as a result
     * of all actions.
     */
    private void updateMaps() {
        MapTypes[] types = mapsToUpdate.toArray(new MapTypes[mapsToUpdate.size()]);
        mainWindow.getMapTabs().updateMaps(types);
    }

    /**
     * This method is presumably on a non-GUI thread--it idly busy waits
     * until the current map operation has completed.
     */
    private void waitForCompletion() {
        do {
            try {
                // The sleep comes before the first check, so every action adds at least 50 ms. An
                // interrupt is logged and the waiting continues.
                Thread.sleep(50);
                Log.debug(".");
            }
            catch (Exception e) {
                Log.error(e);
            }
        } while (ProgressWindow.isVisible());
    }

    /**
     * Logs a single legacy action line; lines without a ':' separator
     * are ignored.
     */
    private void parseAction(String action) {
        // split drops trailing empty strings. "height:5" gives two parts and is logged, while
        // "height" and "height:" give one part and are ignored.
        String[] parts = action.split(":");
        if (parts.length < 2) {
            Log.info("Ignoring: ", action);
            return;
        }
        // The line is only logged here; nothing is executed.
        Log.info("Executing: ", action, ", event thread: ", SwingUtilities.isEventDispatchThread());
    }
}
