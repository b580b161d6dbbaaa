/*
 * Checks HeightData against hand-worked numbers. Seeded generation must repeat and follow its
 * edge, ratio and land settings, and grey images of 16 and 8 bits must give heights and a matching
 * image back. Erosion may move sediment only inside its slope window, and a pond must cut down to
 * water with rising banks. Terrain builds the small hand-made maps used by the last two tests.
 */
package brs.wurm.map.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.ErosionSettings;
import brs.wurm.map.xml.HeightMapSettings;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class HeightDataTest {

    /**
     * The settings string holds the seed first, the map size 128 second, the minimum edge fifth
     * and the maximum elevation 4096 seventh, followed by the normalize ratio and the more-land
     * flag.
     */
    private static HeightData generate(String seed, int minEdge, double normalization, boolean moreLand) throws DataError {
        HeightData data = new HeightData(
                new HeightMapSettings(seed + ",128,32,6," + minEdge + ",6,4096," + normalization + "," + moreLand));
        data.generateHeights();
        return data;
    }

    private static double mean(HeightData data) {
        double sum = 0;
        for (int y = 0; y < data.getSize(); y++) {
            for (int x = 0; x < data.getSize(); x++) {
                sum += data.getHeight(x, y);
            }
        }
        return sum / (data.getSize() * data.getSize());
    }

    private static boolean same(HeightData a, HeightData b) {
        for (int y = 0; y < a.getSize(); y++) {
            for (int x = 0; x < a.getSize(); x++) {
                if (a.getHeight(x, y) != b.getHeight(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    void generationFollowsSeedAndShapeSettings() throws DataError {
        HeightData map = generate("alpha", 10, 33, true);
        assertEquals(128, map.getMapSize());
        assertEquals(4096, map.getMaxHeight());
        assertTrue(same(map, generate("alpha", 10, 33, true)));
        assertFalse(same(map, generate("beta", 10, 33, true)));

        double highest = 0;
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                double h = map.getHeight(x, y);
                assertTrue(h >= 0 && h <= 1);
                highest = Math.max(highest, h);
                // With minEdge 10 on 128 tiles, fromEdge is at most 0 when x or y is at most 10 or
                // at least 117, so the mask is 0 there.
                if (x <= 10 || y <= 10 || x >= 117 || y >= 117) {
                    assertEquals(0.0, h, "no land within the minimum edge at " + x + "," + y);
                }
            }
        }
        assertTrue(highest > 0.5);

        // Noise lies in 0 to 1, so squaring keeps more height than cubing: 0.5 gives 0.25 instead
        // of 0.125.
        assertTrue(mean(map) > mean(generate("alpha", 10, 33, false)), "more land lifts the lowlands");
        // The lift is 1.8 here against 1.33.
        assertTrue(mean(generate("alpha", 10, 80, true)) > mean(map), "a higher ratio lifts the heights");
    }

    @Test
    void greyImagesOf16And8BitsGiveHeightsAndSize() {
        BufferedImage wide = new BufferedImage(4, 4, BufferedImage.TYPE_USHORT_GRAY);
        // A 16-bit sample makes the brightest value (1 << 16) - 1 = 65535, so 65535 reads as
        // exactly 1.
        wide.getRaster().setSample(1, 2, 0, 65535);
        wide.getRaster().setSample(2, 1, 0, 16384);
        HeightData fromWide = new HeightData(wide, 2000);
        assertEquals(4, fromWide.getSize());
        assertEquals(1.0, fromWide.getHeight(1, 2));
        assertEquals(16384 / 65535.0, fromWide.getHeight(2, 1), 1e-6);
        assertEquals(2000, fromWide.getMaxHeight());

        BufferedImage narrow = new BufferedImage(2, 2, BufferedImage.TYPE_BYTE_GRAY);
        // 51 / 255 = 0.2.
        narrow.getRaster().setSample(0, 1, 0, 51);
        assertEquals(0.2, new HeightData(narrow, 4096).getHeight(0, 1), 1e-6);

        // Height 1 times 255 gives grey 255 in all three channels; the mask drops the alpha byte
        // that getRGB adds.
        int grey = fromWide.createImage().getRGB(1, 2) & 0xffffff;
        assertEquals(0xffffff, grey);
    }

    private static HeightData peak(int top) {
        return Terrain.of(5, (x, y) -> (x == 2 && y == 2) ? top : 60);
    }

    @Test
    void erosionMovesSedimentOnlyWithinTheSlopeWindow() {
        ErosionSettings settings = new ErosionSettings();
        settings.iterations.setValue(1);
        settings.minSlope.setValue(150);
        settings.maxSlope.setValue(300);
        settings.sediment.setValue(30);

        // The drop of 200 lies between 150 and 300, and sediment 30 is below half the drop, so 30
        // moves: 260 to 230, and (1,1) from 60 to 90. (1,1) is scanned first, and neighbours of
        // equal height never replace it.
        HeightData eroded = peak(260);
        eroded.erode(settings);
        assertEquals(230, Terrain.dirt(eroded, 2, 2));
        assertEquals(90, Terrain.dirt(eroded, 1, 1), "sediment goes to the first lowest neighbour");

        HeightData gentle = peak(160);
        // The drop of 100 is below the minimum of 150.
        gentle.erode(settings);
        assertEquals(160, Terrain.dirt(gentle, 2, 2), "a drop below the minimum slope stays");

        HeightData cliff = peak(1000);
        cliff.erode(settings);
        assertEquals(1000, Terrain.dirt(cliff, 2, 2), "a drop above the maximum slope stays");

        // Half the drop of 200 is 100, below the sediment of 500, so the peak ends at 160.
        settings.sediment.setValue(500);
        HeightData capped = peak(260);
        capped.erode(settings);
        assertEquals(160, Terrain.dirt(capped, 2, 2), "at most half the drop moves");
    }

    @Test
    void pondLowersToWaterAndRaisesBanksUntilTheGround() {
        HeightData hill = Terrain.of(64, (x, y) -> (x == 60 && y == 32) ? 100 : 1000);
        double water = 400 / 4096.0;
        hill.createPond(32, 32, water, 2, 50);
        // Within width 2 the bank is 0. At distance 3 it is (3 - 2) * 50 = 50, giving 450, and at
        // distance 6 it is 200, giving 600.
        assertEquals(400, Terrain.dirt(hill, 32, 32));
        assertEquals(400, Terrain.dirt(hill, 34, 32));
        assertEquals(450, Terrain.dirt(hill, 35, 32));
        assertEquals(600, Terrain.dirt(hill, 38, 32));
        // The bank reaches 400 + 12 * 50 = 1000 at distance 14, which lowers nothing, so the ring
        // loop stops there. At distance 15, 1050 is above the ground, and ring 28 holding (60,32)
        // is never visited.
        assertEquals(1000, Terrain.dirt(hill, 47, 32), "the bank meets the ground");
        assertEquals(100, Terrain.dirt(hill, 60, 32), "nothing is raised");
    }
}
