/*
 * Exercises TileData on small synthetic maps built by Terrain: dirt dropping and its slope losses,
 * seeded landslides, biome growth and painting under height, slope, region and density rules,
 * flower choice and ore rates. Most tests start from the dropped helper, which fixes water at 500
 * and drops 40 dirt per tile with side and diagonal slope limits of 40 and 56. Results are read
 * back through tile types, map height minus rock height, and counts over the whole map.
 */
package brs.wurm.map.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brs.wurm.map.xml.BiomeSettings;

import com.torrodex.mesh.Tiles.Tile;

import java.util.Arrays;
import java.util.function.IntBinaryOperator;

import org.junit.jupiter.api.Test;

class TileDataTest {

    /**
     * Landslides are off here, so only the cliff ratio moves dirt; maxDirtHeight is the rock
     * height above which no dirt stays, as the peak case shows.
     */
    private static TileData dropped(int size, IntBinaryOperator rock, int maxDirtHeight, double cliffRatio) {
        TileData tiles = new TileData(Terrain.of(size, rock));
        tiles.setWaterHeight(500);
        tiles.dropDirt(40, 40, 56, maxDirtHeight, cliffRatio, false);
        return tiles;
    }

    /**
     * Depth is surface minus rock, so it reads 0 both where no dirt fell and where all of it was
     * lost to a slope.
     */
    private static int dirt(TileData tiles, int x, int y) {
        return tiles.getMapHeight(x, y) - tiles.getRockHeight(x, y);
    }

    private static int[] dirtLayer(TileData tiles) {
        int size = tiles.getMapSize();
        int[] layer = new int[size * size];
        for (int i = 0; i < layer.length; i++) {
            // Row-major layout: index i is tile (i % size, i / size), so two layers compare tile
            // by tile with Arrays.equals.
            layer[i] = dirt(tiles, i % size, i / size);
        }
        return layer;
    }

    private static int count(TileData tiles, Tile type) {
        int n = 0;
        for (int y = 0; y < tiles.getMapSize(); y++) {
            for (int x = 0; x < tiles.getMapSize(); x++) {
                n += tiles.getType(x, y) == type ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Moss with even growth in all four directions and no random growth; the height limit is loose
     * enough for flat ground at 640, and tests change single fields from this base.
     */
    private static BiomeSettings moss() {
        BiomeSettings settings = new BiomeSettings();
        settings.biomeType.setValue(Tile.TILE_MOSS);
        settings.seedCount.setValue(20);
        settings.biomeSize.setValue(10);
        settings.randomGrowth.setValue(false);
        settings.northGrowth.setValue(100);
        settings.southGrowth.setValue(100);
        settings.eastGrowth.setValue(100);
        settings.westGrowth.setValue(100);
        settings.minHeight.setValue(0);
        settings.maxHeight.setValue(5000);
        settings.maxSlope.setValue(40);
        return settings;
    }

    @Test
    void droppedDirtGivesGrassAboveWaterDirtBelowAndRockAboveTheLimit() {
        // Rock at 600 plus one drop of 40 gives 640, above the water at 500, hence grass.
        TileData land = dropped(8, (x, y) -> 600, 3600, 2.5);
        assertEquals(40, land.getDirtPerTile());
        assertEquals(640, land.getMapHeight(3, 3));
        assertEquals(Tile.TILE_GRASS, land.getType(3, 3));

        // Rock at 400 plus 40 is 440, still under the water at 500, so the tile is dirt rather
        // than grass.
        assertEquals(Tile.TILE_DIRT, dropped(8, (x, y) -> 400, 3600, 2.5).getType(3, 3));

        // A dirt limit of 500, below the rock at 600, keeps all dirt off and leaves bare rock.
        TileData peak = dropped(8, (x, y) -> 600, 500, 2.5);
        assertEquals(0, dirt(peak, 3, 3));
        assertEquals(Tile.TILE_ROCK, peak.getType(3, 3));
    }

    @Test
    void slopesOverTheLimitLoseCliffRatioPerUnit() {
        // A step of 50 between x 3 and x 4: 10 over the side limit of 40, under the diagonal 56.
        TileData step = dropped(8, (x, y) -> x < 4 ? 1000 : 1050, 3600, 2.5);
        // Two tiles from the step the full 40 stays.
        assertEquals(40, dirt(step, 2, 4));
        // Over the limit by 10 at cliff ratio 2.5 loses 25, so 40 − 25 = 15.
        assertEquals(15, dirt(step, 3, 4));
        // The tile on the high side of the step loses the same 25.
        assertEquals(15, dirt(step, 4, 4));
        // With ratio 1.0 the same 10 over costs only 10, leaving 30.
        assertEquals(30, dirt(dropped(8, (x, y) -> x < 4 ? 1000 : 1050, 3600, 1.0), 3, 4));
        // A step of 200 is 160 over; 160 × 2.5 = 400 exceeds the 40 present, and the depth stops
        // at 0.
        assertEquals(0, dirt(dropped(8, (x, y) -> x < 4 ? 1000 : 1200, 3600, 2.5), 3, 4));
    }

    @Test
    void landslidesMoveDirtDownhillInASeededOrder() {
        // Rock from 1000 to 1180 in steps of 30, varying from tile to tile so slides have
        // somewhere to go.
        IntBinaryOperator rough = (x, y) -> 1000 + ((x * 37 + y * 91) % 7) * 30;
        int[][] layers = new int[3][];
        for (int run = 0; run < 3; run++) {
            TileData tiles = new TileData(Terrain.of(16, rough));
            // Runs 0 and 1 share seed 42; run 2 uses seed 7.
            tiles.setBiomeSeed(run < 2 ? 42 : 7);
            tiles.setWaterHeight(500);
            // Cliff ratio 0 with the landslide flag on, so any change from the still layer comes
            // from slides alone.
            tiles.dropDirt(40, 40, 56, 3600, 0.0, true);
            layers[run] = dirtLayer(tiles);
        }
        // Same rock and drop without slides, the baseline for checking that dirt is conserved and
        // that it moved.
        TileData still = dropped(16, rough, 3600, 0.0);
        assertEquals(Arrays.stream(dirtLayer(still)).sum(), Arrays.stream(layers[0]).sum(), "dirt is only moved");
        assertFalse(Arrays.equals(dirtLayer(still), layers[0]));
        // Seed 42 twice must match exactly while seed 7 must differ, so the slide order follows
        // the biome seed.
        assertTrue(Arrays.equals(layers[0], layers[1]), "the same seed gives the same slides");
        assertFalse(Arrays.equals(layers[0], layers[2]));
    }

    @Test
    void biomesGrowOnlyWhereTheirRulesAllow() {
        // A 64 by 64 flat field of grass at 640; seed 1 fixes where the 20 seeds land.
        TileData tiles = dropped(64, (x, y) -> 600, 3600, 2.5);
        tiles.setBiomeSeed(1);
        BiomeSettings settings = moss();
        tiles.plantBiome(settings);
        // Twenty seeds of size 10 must cover more than 100 tiles.
        assertTrue(count(tiles, Tile.TILE_MOSS) > 100);

        // Undo must remove every moss tile of the last planting.
        tiles.undoLastBiome();
        assertEquals(0, count(tiles, Tile.TILE_MOSS));

        // Region rows 10 to 20 and columns 30 to 40, ends included by the check below; density 3
        // allows only tiles whose x and y are multiples of 3, such as (30, 12) or (33, 18).
        settings.constrain.setValue(true);
        settings.northEdge.setValue(10);
        settings.southEdge.setValue(20);
        settings.westEdge.setValue(30);
        settings.eastEdge.setValue(40);
        settings.biomeDensity.setValue(3);
        tiles.plantBiome(settings);
        assertTrue(count(tiles, Tile.TILE_MOSS) > 0);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                if (tiles.getType(x, y) == Tile.TILE_MOSS) {
                    assertTrue(x >= 30 && x <= 40 && y >= 10 && y <= 20, "outside the region: " + x + "," + y);
                    assertTrue(x % 3 == 0 && y % 3 == 0, "not spaced: " + x + "," + y);
                }
            }
        }
        // (33, 12) lies inside the region and on the density grid, yet after adding zero dirt it
        // reads as grass, so the tile does not keep any moss it had.
        tiles.addDirt(33, 12, 0);
        assertEquals(Tile.TILE_GRASS, tiles.getType(33, 12));
    }

    @Test
    void heightRangeAndSlopeLimitWherePaintedBiomesGrow() {
        // Ground at 640 with dirt; a step of 100 between x 31 and x 32.
        TileData tiles = dropped(64, (x, y) -> x < 32 ? 600 : 700, 3600, 0.0);
        BiomeSettings settings = moss();
        // Ground on the low side sits at 640, above this 600 limit, so no tile may take moss.
        settings.maxHeight.setValue(600);
        tiles.plantBiomeAt(20, 20, settings);
        assertEquals(0, count(tiles, Tile.TILE_MOSS), "above the maximum height");

        // With aroundWater the limit counts from the water at 500, giving 700: 640 passes, while
        // 740 on the high side fails.
        settings.aroundWater.setValue(true);
        settings.maxHeight.setValue(200);
        // Seeded at x 31, beside the step of 100, which is more than the maxSlope of 40.
        tiles.plantBiomeAt(31, 20, settings);
        assertEquals(Tile.TILE_MOSS, tiles.getType(30, 20));
        assertEquals(Tile.TILE_GRASS, tiles.getType(31, 20), "too steep");
        assertEquals(Tile.TILE_GRASS, tiles.getType(33, 20), "740 is above water plus 200");
        // x 20 is 11 tiles from the seed, past biome size 10.
        assertEquals(Tile.TILE_GRASS, tiles.getType(20, 20), "beyond the biome size");
    }

    @Test
    void grassGetsTheChosenFlowers() {
        TileData tiles = dropped(32, (x, y) -> 600, 3600, 2.5);
        BiomeSettings settings = moss();
        settings.biomeType.setValue(Tile.TILE_GRASS);
        // flowerPercent 100, so the flower at (16, 16) is set by flowerType alone.
        settings.flowerPercent.setValue(100);
        // As the checks pin it, choice 4 stores 3 and choice 1 stores 0, one below the choice,
        // while choice 0 picks any flower from 1 to 7.
        settings.flowerType.setValue(4);
        tiles.plantBiomeAt(16, 16, settings);
        assertEquals(3, tiles.getFlower(16, 16));

        settings.flowerType.setValue(0);
        tiles.plantBiomeAt(16, 16, settings);
        // Choice 0 is random, so only the range is checked.
        assertTrue(tiles.getFlower(16, 16) >= 1 && tiles.getFlower(16, 16) <= 7);

        settings.flowerType.setValue(1);
        tiles.plantBiomeAt(16, 16, settings);
        assertEquals(0, tiles.getFlower(16, 16));
    }

    @Test
    void oresFollowTheRatesInOrePanelOrder() {
        TileData tiles = dropped(32, (x, y) -> 600, 3600, 2.5);
        // Before generateOres no ores are flagged and the cave tile at (5, 5) reads as plain wall.
        assertFalse(tiles.hasOres());
        assertEquals(Tile.TILE_CAVE_WALL, tiles.getCaveType(5, 5));

        // Fourteen rates out of 100 in ore panel order; slot 2 at 100 turns (5, 5) to gold.
        double[] rates = new double[14];
        rates[2] = 100;
        tiles.generateOres(rates);
        assertTrue(tiles.hasOres());
        assertEquals(Tile.TILE_CAVE_WALL_GOLD, tiles.getCaveType(5, 5));

        // Half slot 0 and half slot 2: slot 0 must yield the plain wall, since the loop accepts
        // only wall or gold, and seed 3 fixes the draw.
        rates[2] = 50;
        rates[0] = 50;
        tiles.setBiomeSeed(3);
        tiles.generateOres(rates);
        int gold = 0;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                Tile cave = tiles.getCaveType(x, y);
                assertTrue(cave == Tile.TILE_CAVE_WALL || cave == Tile.TILE_CAVE_WALL_GOLD);
                gold += cave == Tile.TILE_CAVE_WALL_GOLD ? 1 : 0;
            }
        }
        assertNotEquals(0, gold);
        // Of 32 × 32 = 1024 tiles about half, 512, should be gold, within 80 either way.
        assertTrue(Math.abs(gold - 512) < 80);
    }
}
