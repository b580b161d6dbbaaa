package brs.wurm.map.gui.map.types;

import brs.log.Log;
import brs.wurm.map.data.HeightData;
import brs.wurm.map.gui.Status;
import brs.wurm.map.gui.map.MapPanel;
import brs.wurm.map.gui.map.MapTabs;
import brs.wurm.map.gui.map.MapTypes;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.OpTabs;
import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.HeightMapSettings;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;

import javax.imageio.ImageIO;

/**
 * Map panel for display and manipulation of height maps.
 * Height maps are a special case, a variation on the more
 * standard map types.
 */
public class HeightMapPanel extends MapPanel
{ 
    public HeightMapPanel(MapTabs mapTabs)
    {
        super(MapTypes.height, mapTabs);
    }
    
    @Override
    public void updateMap() {
        // Nothing to do for height maps.
    }
    
    /**
     * Utility for populating one operation of the map panel.
     * @param mapImage is the new heightmap, this is null if clearing.
     * @param heightData is the height data for the new heightmap.
     */
    public void updateMap(BufferedImage mapImage, HeightData heightData)
    {
        if (mapImage == null)
        {
            Log.warn("Updating map with null image.");
            resizableMap.clear();
            modified = false;
            // A null image also clears the cached height data, because this null is what gets
            // stored below.
            heightData = null;
        }
        else
        {
            // Translate image to JavaFX image
            resizableMap.setMap(SwingFXUtils.toFXImage(mapImage, null));
            // The panel counts as modified whenever a new height image is installed.
            modified = true;
        }

        // Cache the loaded map data.
        mapTabs.getMainWindow().getRawData().setHeightData(heightData);
        Log.debug("Height data updated: ", heightData);
    }

    @Override
    public Image setMap(File mapFile) {
        // If clearing map, exit as soon as possible.
        if (mapFile == null) {
            resizableMap.clear();
            return null;
        }

        // Use maxElevation and mapImage to generate heightMap.
        int maxHeight = 4096;
        try {
            maxHeight = getMapTabs().getMainWindow().getOpTabs()
                                    .getHeightPanel().maxElevation.getValue();
        } catch (DataError ee) {
            Log.error(ee);
            ErrorMessage.show("No Height Information Found",
                              "Warning: Could not find the height for" +
                              " this map; defaulting to 4096.");
        }
        
        try {
            BufferedImage heightImage = loadImageFile(mapFile);

            // Load raw data
            mapTabs.getMainWindow().getRawData().clear();
            mapTabs.getMainWindow().getRawData().setHeightData(
                new HeightData(heightImage, maxHeight));
            Log.debug("HeightData loaded.");

            // Update size with this image's size.
            int mapSize = heightImage.getHeight();
            Log.info("mapSize = ", mapSize);
            // The size fields are UI state, so they are updated on the FX thread.
            Platform.runLater(() -> updateMapSize(mapSize));

            // The file is read a second time, here as the display image. Height maps never get the
            // "PREVIOUS" label.
            return resizableMap.setMap(mapFile);
        } catch (Exception e) {
            // Any failure, including an unreadable file, leaves the display cleared and returns
            // null.
            Log.error(e, "Could not set map: ", mapFile.getName());
            resizableMap.clear();
        }
        return null;
    }

    private void updateMapSize(int mapSize) {
        // Update the size of the heightmap based on the loaded file.
        OpTabs opTabs = mapTabs.getMainWindow().getOpTabs();
        // Each update is queued again, so it runs after the events already queued.
        Platform.runLater(() -> opTabs.getHeightPanel().size.setValue(mapSize));

        // The region panel uses the map size as the default region size.
        Platform.runLater(() -> opTabs.getRegionPanel().setDefaults(mapSize));
    }

    @Override
    public void saveFile(File file, Image fxImage) throws IOException {
        // Write out the file as a 16-bit greyscale heightmap built from
        // the values in heightData.
        HeightData heightData = mapTabs.getMainWindow().getRawData()
                                                       .getHeightData();
        // The output size comes from the height data, not from the displayed image.
        int mapSize = heightData.getSize();

        BufferedImage bufferedImage = 
            new BufferedImage(mapSize, mapSize,
                BufferedImage.TYPE_USHORT_GRAY);
        
        // Set the pixels in a separate holding raster.
        WritableRaster wr = bufferedImage.getRaster();

        double array[] = new double[mapSize * mapSize];
        for (int x = 0; x < mapSize; ++x) {
            for (int y = 0; y < mapSize; ++y) {
                // Scale heights to 16-bit values.
                array[x + (y * mapSize)] = heightData.getHeight(x, y) * 65535.0;
            }
        }

        // Set the array.
        wr.setPixels(0, 0, mapSize, mapSize, array);

        // Put our bufferedImage to wr.
        bufferedImage.setData(wr);
        
        try
        {
            // Write errors are reported to the user rather than thrown.
            ImageIO.write(bufferedImage, "png", file);
        }
        catch (IOException e)
        {
            ErrorMessage.show("Error Saving Height Map", 
                              "Unable to create heightmap file: " + 
                              e.getMessage());
        }
    }

    /**
     * Generate a new heightmap.
     *
     * @param {HeightMapSettings} settings -- The seed and options to generate
     *                                        a new heightmap.
     */
    public void generateMap(HeightMapSettings settings) {
        Status.post("Creating Height Map");
        HeightData heightData = new HeightData(settings);
        // Generation runs on the calling thread. Only the install is handed to the FX thread.
        heightData.generateHeights();
        BufferedImage img = heightData.createImage();
        Status.clear();
        // Stored now, as callers read it as soon as this returns.
        mapTabs.getMainWindow().getRawData().setHeightData(heightData);

        // Update the UI.
        Platform.runLater(() -> installHeightMap(img, heightData));
    }

    /**
     * Update the image to display and store for the HeightMap.
     * Reuses data already in heightData.
     */
    public void reloadMapFromData()
    {
        Log.debug("Reloading height map.");
        HeightData heightData = mapTabs.getMainWindow()
                                       .getRawData().getHeightData();
        BufferedImage img = heightData.createImage();
        // Only the image is rebuilt. The height data and the size fields are left as they are.
        resizableMap.setMap(SwingFXUtils.toFXImage(img, null));
        modified = true;
    }

    /**
     * This stores the manually generated heightmap and sets it to be the
     * currently display map.  Installing the heightmap automatically updates
     * all the ops panels to reflect the changed size.
     */
    private void installHeightMap(BufferedImage img, HeightData heightData) {
        Status.post("Installing height map");
        Log.debug("Setting height map: ", img);
        updateMap(img, heightData);
        mapTabs.selectMap(MapTypes.height);
        // The size fields are taken from the generated data rather than from the image.
        updateMapSize(heightData.getMapSize());
        Status.clear();
    }

    private BufferedImage loadImageFile(File file) throws IOException {
        Log.debug("Loading height map: ", file.getAbsolutePath());

        BufferedImage heightImage = ImageIO.read(file);
        Log.debug("heightImage: ", heightImage);

        return heightImage;
    }
}
