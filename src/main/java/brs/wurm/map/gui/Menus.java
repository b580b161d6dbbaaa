/*
 * Builds the File and Help menus and sends their actions to the main window and ProjectOpener.
 * Save and Save As start disabled, and MainWindow enables them once a project is selected. Exit
 * leaves the application only after any unsaved maps are confirmed for discard. Help items open
 * documentation pages in the system browser when the platform allows it.
 */
package brs.wurm.map.gui;

import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.progress.ProgressWindow;

import java.awt.Desktop;
import java.net.URI;

import javafx.application.Platform;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

public class Menus extends MenuBar {

    /**
     * Package-private so MainWindow can enable save and saveAs directly.
     */
    Menu file = new Menu("File");
    Menu help = new Menu("Help");
    MenuItem open = new MenuItem("Open/Create Project");
    MenuItem exit = new MenuItem("Exit Program");
    MenuItem save = new MenuItem("Save");
    MenuItem saveAs = new MenuItem("Save As...");
    MenuItem docs = new MenuItem("Browse Help Files");
    MenuItem changes = new MenuItem("Revision History");


    public Menus(MainWindow mainWindow) {

        // Saves over the active folder; this is reachable only after a project is selected, since
        // the item starts disabled.
        save.setOnAction(event -> mainWindow.saveProject(ProjectOpener.getActiveFolder()));
        saveAs.setOnAction(event -> mainWindow.saveProjectAs());
        exit.setOnAction(event -> testChangesAndExit(mainWindow));
        open.setOnAction(event -> ProjectOpener.open(mainWindow));
        save.setDisable(true);
        saveAs.setDisable(true);
        file.getItems().addAll(open, save, saveAs, exit);

        docs.setOnAction(event -> showHelp());
        changes.setOnAction(event -> showChanges());
        help.getItems().addAll(docs, changes);


        getMenus().addAll(file, help);


    }



    private void testChangesAndExit(MainWindow mainWindow) {
        if (ProjectOpener.testForChangesAndProceed(mainWindow)) {
            Platform.exit();
        }
    }

    private void showHelp() {
        browse("https://mapgen-docs.example/apps/wMapGen/docs/index.html");
    }

    private void showChanges() {
        browse("https://mapgen-docs.example/apps/wMapGen/docs/about/changes.html");
    }

    /**
     * A malformed URI or a failure from the browser is shown in an error dialog, not thrown.
     * Platforms without browse support get a separate message.
     */
    private void browse(String location) {
        Desktop desktop = Desktop.getDesktop();
        if (desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                URI uri = new URI(location);
                desktop.browse(uri);
            } catch (Exception e) {
                ErrorMessage.show("Could not access help URL!", e.getMessage());
            }
        } else {
            ErrorMessage.show("Browser is not available.","Cannot launch internet browser on this operating system.");
        }
    }


    /**
     * Runs off the JavaFX thread, showing three progress messages about four seconds apart before
     * closing the window.
     */
    private void testProgressWindow() {
        new Thread(()->{
            try {
                ProgressWindow.start("Testing Progress", "Testing...");
                Thread.sleep(4000);
                ProgressWindow.display("Testing again...");
                Thread.sleep(4000);
                ProgressWindow.display("Finishing...");
                Thread.sleep(4000);
                ProgressWindow.done();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

}
