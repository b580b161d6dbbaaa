/*
 * Turns a per-tile dirt height function into HeightData by writing each value, scaled against a
 * 4096 ceiling, into a 16-bit grey image, and reads heights back in dirt units.
 */
package brs.wurm.map.data;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.function.IntBinaryOperator;

/**
 * Builds height data of a given shape, in dirt units, through a 16-bit grey image.
 */
class Terrain {
    static final int MAX_HEIGHT = 4096;

    static HeightData of(int size, IntBinaryOperator dirtHeight) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_USHORT_GRAY);
        WritableRaster raster = image.getRaster();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Maps 0 to 4096 onto samples 0 to 65535; for example 600 gives 600 × 65535 / 4096
                // ≈ 9599.85, which is stored as 9600.
                raster.setSample(x, y, 0, Math.round(dirtHeight.applyAsInt(x, y) * 65535.0f / MAX_HEIGHT));
            }
        }
        return new HeightData(image, MAX_HEIGHT);
    }

    static int dirt(HeightData data, int x, int y) {
        return (int) Math.round(data.getHeight(x, y) * MAX_HEIGHT);
    }
}
