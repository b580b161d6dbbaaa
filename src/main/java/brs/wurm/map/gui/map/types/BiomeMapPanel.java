/*
 * Draws the biome map from the current tile data, one pixel per tile in its surface type's colour.
 * It hands a JavaFX copy of the image to the panel's inherited updateMap overload that takes an
 * image.
 */
package brs.wurm.map.gui.map.types;

import brs.wurm.map.data.TileData;
import brs.wurm.map.gui.map.MapPanel;
import brs.wurm.map.gui.map.MapTabs;
import brs.wurm.map.gui.map.MapTypes;

import java.awt.image.BufferedImage;

import javafx.embed.swing.SwingFXUtils;

/**
 * Biome map: one pixel per tile in the colour of its surface type, unshaded.
 */
public class BiomeMapPanel extends MapPanel
{
    public BiomeMapPanel(MapTabs mapTabs)
    {
        super(MapTypes.biome, mapTabs);
    }

    @Override
    public void updateMap() {
        TileData tileData = mapTabs.getMainWindow().getRawData().getTileData();
        // Until tile data exists the method returns before that call, so the panel's image is left
        // as it was.
        if (tileData == null) {
            return;
        }
        int size = tileData.getMapSize();
        BufferedImage bufferedImage = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // getRGB also carries alpha bits, which a TYPE_INT_RGB image drops.
                bufferedImage.setRGB(x, y, tileData.getType(x, y).getColor().getRGB());
            }
        }
        updateMap(SwingFXUtils.toFXImage(bufferedImage, null));
    }
}
