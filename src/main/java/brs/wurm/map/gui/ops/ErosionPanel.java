/*
 * Collects erosion parameters and runs the height map's erosion in the background. The button
 * snapshots the fields into an ErosionSettings and starts a thread running erodeAction. That
 * method checks that height data exists and that the settings report no errors. It then erodes the
 * data in place, rebuilds its image, hands both to the height-map panel, optionally refreshes the
 * terrain map and records an ErodeAction. applySettings copies saved values back into the fields.
 */
package brs.wurm.map.gui.ops;

import brs.log.Log;
import brs.wurm.map.action.ErodeAction;
import brs.wurm.map.data.HeightData;
import brs.wurm.map.gui.Status;
import brs.wurm.map.gui.input.IntegerInput;
import brs.wurm.map.gui.input.NodeLayout;
import brs.wurm.map.gui.map.MapTabs;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.map.types.HeightMapPanel;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.pane.OperationsPanel;
import brs.wurm.map.gui.progress.ProgressWindow;
import brs.wurm.map.xml.ErosionSettings;
import brs.wurm.map.xml.RootTags;

import java.awt.image.BufferedImage;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;

public class ErosionPanel extends OperationsPanel<ErosionSettings> {

    public IntegerInput iterations = new IntegerInput("Iterations:", "How many passes to make over the map.");
    public IntegerInput minSlope = new IntegerInput("Minimum Slope:", "Only erode if slope is at least this value.");
    public IntegerInput maxSlope = new IntegerInput("Maximum Slope:", "Do not erode if slope is greater than this value.");
    public IntegerInput sediment = new IntegerInput("Sediment", "Amount of dirt to drop on each iteration.");
    private Button erode = new Button("Erode Height Map");
    
    public ErosionPanel(OpTabs opTabs, String title) {
        super(RootTags.erosion, opTabs, title, 1);
        init();
    }
    
    @Override
    public ErosionSettings createSettings() {
        return new ErosionSettings();
    }
    
    @Override
    public void applySettings(ErosionSettings settings) {
        // The given object becomes the current settings before each value is copied into its
        // matching field.
        this.settings = settings;
        copySetting(settings.iterations, iterations);
        copySetting(settings.minSlope, minSlope);
        copySetting(settings.maxSlope, maxSlope);
        copySetting(settings.sediment, sediment);
    }
    
    private void init() {
        setLayouts();
        addFields(iterations, minSlope, maxSlope, sediment);
        erode.setOnAction((evt) -> erodeHeightMap());
        getChildren().add(erode);
    }
    
    private void setLayouts() {
        NodeLayout extraSpace = (Node node) -> GridPane.setMargin(node, new Insets(20, 5, 5, 5));
        layoutFields(defaultLayout, iterations, minSlope, maxSlope, sediment);
        // The button spans the columns and is centred, with a larger top margin separating it from
        // the fields.
        layoutNode(erode, spanColumns, centerNode, extraSpace);
    }

    private void erodeHeightMap() {
        // The snapshot is taken on the JavaFX thread before the worker starts, so edits made
        // during erosion do not affect the running pass.
        ErosionSettings settings = new ErosionSettings(this);
        new Thread(() -> erodeAction(settings, true)).start();
    }
    
    public void erodeAction(ErosionSettings settings, boolean updateMaps) {
        HeightData heightData = opTabs.getMainWindow().getRawData().getHeightData();
        // Returns before any progress window is opened.
        if (heightData == null) {
            ErrorMessage.show("HeightMap does not exist", "Cannot erode map until a Height Map is available.");
            return;
        }
        // Only the first reported error is shown, and it is posted with runLater because this
        // method runs on a worker thread.
        if (settings.hasErrors()) {
            Platform.runLater(() -> ErrorMessage.show(settings.getErrors().get(0)));
        } else {
            ProgressWindow.start("Eroding Map", "Eroding " + settings.iterations.getTextValue() + " times.");
            // Settings become the panel's current settings only once they have passed validation.
            this.settings = settings;
            Status.post("Eroding Height Map");
            // Erosion changes heightData in place, so the image is built afterwards to reflect the
            // eroded heights.
            heightData.erode(settings);
            BufferedImage img = heightData.createImage();
            Status.post("Updating map");
            ProgressWindow.display("Updating Maps");
            updateHeightMap(img, heightData);
            // Only the terrain map is redrawn here; the height map itself is updated through
            // updateHeightMap just above.
            if (updateMaps) opTabs.getMainWindow().getMapTabs().updateMaps(MapTypes.terrain);
            opTabs.getMainWindow().getActions().add(new ErodeAction(settings));
            ProgressWindow.done();
        }
    }
    
    /**
     * Hands the new image and data to the height-map panel and clears the status message posted
     * before the update.
     */
    private void updateHeightMap(BufferedImage img, HeightData heightData) {
        MapTabs mapTabs = opTabs.getMainWindow().getMapTabs();
        HeightMapPanel mapPanel = mapTabs.getHeightMapPanel();
        Log.debug("Setting map: ", img);
        mapPanel.updateMap(img, heightData);
        Status.clear();
    }
    
}
