/*
 * Bottom bar showing the project folder's name on the left and the shared status label on the
 * right. A growing spacer between them pushes the message to the far edge.
 */
package brs.wurm.map.gui;

import java.io.File;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;

public class StatusBar extends HBox {

    private Label folder = new Label("(none)");
    private Region spacer = Utils.createBoxSpacer();


    public StatusBar() {
        Label label = new Label("Project Folder:");
        Node message = Status.getDisplay();

        setMargin(label, new Insets(10, 5, 10, 10));
        setMargin(folder, new Insets(10, 10, 10, 0));
        setMargin(spacer, new Insets(10));
        setMargin(message,new Insets(10));

        folder.setStyle("-fx-font-weight: bold;");

        getChildren().addAll(label, folder, spacer, message);


    }

    /**
     * The label shows only the folder name, while the tooltip holds the full absolute path.
     */
    public void setProject(File projectFolder) {
        folder.setText(projectFolder.getName());
        folder.setTooltip(new Tooltip(projectFolder.getAbsolutePath()));
    }


}
