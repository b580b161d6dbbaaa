/*
 * Rebuilds the ore map from the cave dump that the map utilities produce from the loaded map data.
 * The dump is converted to a JavaFX image and handed to the base panel's updateMap, and any
 * failure along the way is only logged.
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
 * WurmMap ore vein map, built from the cave data.
 */
public class OreMapPanel extends MapPanel
{
    public OreMapPanel(MapTabs mapTabs)
    {
        super(MapTypes.ore, mapTabs);
    }
    
    @Override
    public void updateMap() {
        try {
            BufferedImage bufferedImage = 
                mapTabs.getMapUtils().getMapData().createCaveDump(true);
            Image image = SwingFXUtils.toFXImage(bufferedImage, null);
            updateMap(image); 
            
        } catch (Exception e) {
           Log.error(e, "Could not update ore map.");
        }
    }
}
