/*
 * Small JavaFX helpers. One makes a spacer that expands in either box direction, and two show open
 * or save file choosers owned by the window of a given node.
 */
package brs.wurm.map.gui;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;

public class Utils {

    /**
     * Growth is set for both HBox and VBox, so the same spacer works in either kind of box.
     */
    public static Region createBoxSpacer() {
        Region region = new Region();
        HBox.setHgrow(region, Priority.ALWAYS);
        VBox.setVgrow(region, Priority.ALWAYS);
        return region;
    }

    /**
     * The node must already be in a scene with a window, because the chooser is owned by it.
     * Returns null when the user cancels.
     */
    public static File selectFileToOpen(String title, File initialFolder, Node parentNode, FileChooser.ExtensionFilter... filters) {
        FileChooser chooser = new FileChooser();
        chooser.setTitle(title);
        chooser.setInitialDirectory(initialFolder);
        chooser.getExtensionFilters().addAll(filters);
        File chosen = chooser.showOpenDialog(parentNode.getScene().getWindow());
        return chosen;
    }

    /**
     * Same as selectFileToOpen, but shows a save dialog, so the returned file may not exist yet.
     */
    public static File selectFileToSave(String title, File initialFolder, Node parentNode, FileChooser.ExtensionFilter... filters) {
        FileChooser chooser = new FileChooser();
        chooser.setTitle(title);
        chooser.setInitialDirectory(initialFolder);
        chooser.getExtensionFilters().addAll(filters);
        File chosen = chooser.showSaveDialog(parentNode.getScene().getWindow());
        return chosen;
    }

}
