/*
 * Main JavaFX layout with menus at the top, the status bar at the bottom, map tabs in the centre
 * and operation tabs on the right. It owns the single RawData and Actions shared by the panels.
 * Opening a project clears the data, loads settings and maps, and enables the editing controls and
 * the save menu items. Saving checks the tile data, asks before overwriting, sets the active
 * folder, then runs settings, maps and output-file saving in order on a background thread behind a
 * progress window.
 */
package brs.wurm.map.gui;

import brs.log.Log;
import brs.wurm.map.action.Actions;
import brs.wurm.map.data.RawData;
import brs.wurm.map.gui.map.MapPresentationPanel;
import brs.wurm.map.gui.map.MapTabs;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.OpTabs;
import brs.wurm.map.gui.progress.ProgressWindow;

import java.io.File;
import java.util.List;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.BorderPane;

public class MainWindow extends BorderPane {
    private MapTabs mapTabs;
    private Menus menus;
    private StatusBar statusBar = new StatusBar();
    private OpTabs opTabs;
    private MapPresentationPanel mapPresentationPanel;
    private RawData mapData = new RawData();
    private Actions actions = new Actions(this);


    /**
     * Editing controls stay disabled until a project is selected.
     */
    public MainWindow() {
        this.mapTabs = new MapTabs(this);
        this.menus = new Menus(this);
        this.opTabs = new OpTabs(this);
        mapPresentationPanel = new MapPresentationPanel(this);

        mapPresentationPanel.setCenter(mapTabs);

        setTop(menus);
        setBottom(statusBar);
        setCenter(mapPresentationPanel);
        setRight(opTabs);

        projectIsNotSelected(true);
        Status.post("You must open or create a project to begin.");
    }

    /**
     * Clearing comes before loading, so tile data and the API from the previous project are gone
     * before the new maps are read.
     */
    public void selectProject(File projectFolder) {
        statusBar.setProject(projectFolder);
        mapData.clear();
        loadProject(projectFolder);
        projectIsNotSelected(false);
        menus.save.setDisable(false);
        menus.saveAs.setDisable(false);
    }

    /**
     * A null tile data means nothing has been generated since the project was opened or reset, so
     * the save stops at once. Generated tiles with no ores need the user's consent to go on.
     */
    public void saveProject(File projectFolder) {
        if (getRawData().getTileData() == null) {
            ErrorMessage.show("No Changes to Save", "There have been no changes that can be saved.");
            return;
        }
        else if (!getRawData().getTileData().hasOres()) {
            boolean proceed = ErrorMessage.showConfirm("No Ores Generated", "No ores have been generated. Do you still want to proceed?");
            if (!proceed) {
                return;
            }
        }

        if (confirmOverwrite(projectFolder)) {
            ProgressWindow.start("Saving Project", new StringBuilder("Saving project to: ").append(projectFolder.getName()).toString());

            // The active folder is set before the thread starts, because saveOutputFiles reads it
            // to find the temp and output folders.
            getStatusBar().setProject(projectFolder);
            ProjectOpener.setActiveFolder(projectFolder);
            new Thread(() -> _saveProject(projectFolder)).start();
        }
    }

    /**
     * Runs off the JavaFX thread. ProgressWindow.done is reached only if the three saves before it
     * return normally.
     */
    private void _saveProject(File projectFolder) {
        getOpTabs().saveSettings(projectFolder);
        getMapTabs().saveMaps(projectFolder);
        getRawData().saveOutputFiles();
        ProgressWindow.done();
    }

    /**
     * The temp files are copied into the new folder first, so the output copy made by saveProject
     * finds them there. Nothing happens when no project is open or the chooser is cancelled.
     */
    public void saveProjectAs() {
        File currentProject = ProjectOpener.getActiveFolder();
        if (currentProject != null) {
            File selection = ProjectOpener.navigate(this, "Save Project - Select or Create a Folder");
            if (selection != null) {
                getRawData().copyTempFiles(currentProject, selection);
                saveProject(selection);
            }
        }
    }



    private void projectIsNotSelected(boolean flag) {
        opTabs.setDisable(flag);
        mapPresentationPanel.gridLines.getInput().setDisable(flag);
    }

    public MapTabs getMapTabs() {
        return mapTabs;
    }

    public OpTabs getOpTabs() {
        return opTabs;
    }

    public StatusBar getStatusBar() {
        return statusBar;
    }

    public boolean hasExistingFiles(File projectFolder) {
        return mapTabs.hasExistingFiles(projectFolder);
    }

    public List<String> getModifiedFiles() {
        return mapTabs.getModifiedFiles();
    }

    public MapPresentationPanel getMapPresentationPanel() {
        return mapPresentationPanel;
    }

    public RawData getRawData() {
        return mapData;
    }


    public Actions getActions() {
        return actions;
    }


    private void loadProject(File projectFolder) {

        ProgressWindow.start("Loading Project", "Reading settings.");
        opTabs.loadSettings(projectFolder);
        mapTabs.loadMaps(projectFolder);

    }


    /**
     * Returns true at once when the folder has no files that would be replaced. Otherwise it
     * returns true only if the dialog is closed with OK.
     */
    private boolean confirmOverwrite(File projectFolder) {
        if (hasExistingFiles(projectFolder)) {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Existing Files Found");
            String folderName = projectFolder.getName();
            alert.setHeaderText(new StringBuilder("Replacing files in project \"").append(folderName).append("\".").toString());
            alert.setContentText("This folder contains files that will be overwritten or deleted; proceed?");
            Optional<ButtonType> result = alert.showAndWait();
            if (!(result.isPresent()) || (result.get() != ButtonType.OK)) {
                Log.debug("Save cancelled.");
                return false;
            }
        }
        return true;
    }


}
