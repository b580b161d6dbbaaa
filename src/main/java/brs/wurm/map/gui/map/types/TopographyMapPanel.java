/*
 * Rebuilds the topography map from a topographic dump of the loaded map data, made with the
 * arguments true and 250. The result is converted to a JavaFX image and passed to the base panel's
 * updateMap, and any exception is only logged.
 */
package brs.wurm.map.gui.map.types;

import brs.log.Log;
import brs.wurm.map.gui.map.MapPanel;
import brs.wurm.map.gui.map.MapTabs;
import brs.wurm.map.gui.map.MapTypes;

import java.awt.image.BufferedImage;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;

/**
 *  WurmMap topography map.
 */
public class TopographyMapPanel extends MapPanel
{
    public TopographyMapPanel(MapTabs mapTabs)
    {
        super(MapTypes.topography, mapTabs);
    }
    
    @Override
    public void updateMap() {
        try {
            BufferedImage bufferedImage = mapTabs
                .getMapUtils().getMapData().createTopographicDump(true, (short) 250);
            Image image = SwingFXUtils.toFXImage(bufferedImage, null);
            updateMap(image); 
            
        } catch (Exception e) {
           Log.error(e, "Could not update Topography map.");
        }
    }
}
