/*
 * Tracks the active project folder in one static field that other classes read to build their
 * paths. It asks the user before unsaved maps are dropped, and shows a directory chooser for
 * picking a project. Open runs in order: the unsaved-changes check, then the chooser, then setting
 * the active folder and handing it to the main window.
 */
package brs.wurm.map.gui;

import brs.log.Log;
import brs.wurm.map.config.Folders;

import java.io.File;
import java.util.List;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.DirectoryChooser;

public class ProjectOpener {
    private static File activeFolder;

    /**
     * @return the activeFolder
     */
    public static File getActiveFolder() {
        return activeFolder;
    }

    public static void setActiveFolder(File folder) {
        activeFolder = folder;
    }

    /**
     * Returns true when no project is open, when no maps are modified, or when the user agrees to
     * discard them.
     */
    public static boolean testForChangesAndProceed(MainWindow mainWindow) {
        if (activeFolder != null) {
            List<String> unsavedFiles = mainWindow.getModifiedFiles();
            if (unsavedFiles.size() > 0) {
                if (!confirmDiscard(unsavedFiles)) {
                    Log.debug("Abandon project cancelled.");
                    return false;
                }
            }
        }
        return true;
    }


    public static void open(MainWindow mainWindow) {
        // Returns before showing the chooser if the user keeps the unsaved changes.
        if (!testForChangesAndProceed(mainWindow)) return;
        File selection = navigate(mainWindow, "Open Project - Select or Create a Folder");

        if (selection != null) {
            activeFolder = selection;
            mainWindow.selectProject(activeFolder);
        }
    }


    /**
     * The message uses the singular form for exactly one file and the plural otherwise. Each name
     * goes on its own indented line. Closing the dialog any way but OK counts as a refusal.
     */
    private static boolean confirmDiscard(List<String> unsavedFiles) {
        StringBuilder bob = new StringBuilder("The following file");
        bob.append(unsavedFiles.size() == 1 ? " has" : "s have" ).append(" not been saved and will be lost if you proceed:");
        for (String s : unsavedFiles) {
            bob.append("\n   ");
            bob.append(s);
        }
        bob.append("\n\nContinue?");

        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Current Project Has Not Been Saved");
        alert.setContentText(bob.toString());
        Optional<ButtonType> result = alert.showAndWait();
        if (!(result.isPresent()) || (result.get() != ButtonType.OK)) {
            return false;
        }

        return true;
    }

    public static File navigate(MainWindow mainWindow, String title) {
        // allows user to select a location for a project
        DirectoryChooser chooser = new DirectoryChooser();
        chooser.setTitle(title);

        // The chooser starts in the maps folder if that folder had to be created. If creating it
        // fails, no start folder is set. Otherwise it starts in the parent of the active project,
        // so sibling projects are easy to pick.
        File defaultParentFolder = Folders.getDefaultMapsFolder();
        if (!defaultParentFolder.exists()) {
            if (!defaultParentFolder.mkdirs()) {
                Log.error("Could not create MAPS folder.");
            }
            else {
                chooser.setInitialDirectory(defaultParentFolder);
            }
        }
        else {
            File activeParent = defaultParentFolder;
            if (activeFolder != null) {
                activeParent = activeFolder.getParentFile();
            }
            chooser.setInitialDirectory(activeParent);
        }


        File selection = chooser.showDialog(mainWindow.getScene().getWindow());

        // Projects must be sub-folders, so picking the maps folder itself is rejected. The error
        // is shown without waiting, and null is returned as if the chooser had been cancelled.
        if (selection != null && selection.equals(defaultParentFolder)) {
            Log.debug("Tried to select the maps folder; aborting.");
            Alert alert = new Alert(Alert.AlertType.ERROR, "Cannot select the main MAPS folder; please create a sub-folder for your project.");
            alert.setTitle("Project Selection Error");
            alert.show();
            selection = null;
        }

        Log.debug("Selected: ", selection);
        return selection;
    }
}
