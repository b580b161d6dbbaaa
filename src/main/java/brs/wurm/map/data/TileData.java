package brs.wurm.map.data;

import brs.wurm.map.xml.BiomeSettings;

import com.torrodex.mesh.Tiles.Tile;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Random;

/**
 * The surface of a height map: rock, dirt, the surface tile with its flowers, and the cave tile
 * beneath. Heights and slopes are in units of dirt; a tile's rock height is its height map value
 * times the maximum height.
 */
public class TileData {
    /**
     * The cave tile for each ore rate, in the order OrePanel passes the rates.
     */
    private static final Tile[] ORES = {
            Tile.TILE_CAVE_WALL,
            Tile.TILE_CAVE_WALL_IRON,
            Tile.TILE_CAVE_WALL_GOLD,
            Tile.TILE_CAVE_WALL_SILVER,
            Tile.TILE_CAVE_WALL_ZINC,
            Tile.TILE_CAVE_WALL_COPPER,
            Tile.TILE_CAVE_WALL_LEAD,
            Tile.TILE_CAVE_WALL_TIN,
            Tile.TILE_CAVE_WALL_ADAMANTINE,
            Tile.TILE_CAVE_WALL_GLIMMERSTEEL,
            Tile.TILE_CAVE_WALL_MARBLE,
            Tile.TILE_CAVE_WALL_SLATE,
            Tile.TILE_CAVE_WALL_SANDSTONE,
            Tile.TILE_CAVE_WALL_ROCKSALT
    };

    /**
     * Flower kinds after Random and None in FlowerTypeInput; a tile's flower is 1 to this, 0 for
     * none.
     */
    private static final int FLOWER_KINDS = 7;

    private int mapSize;
    private int[] rock;
    private int[] dirt;
    private Tile[] types;
    private byte[] flowers;
    private Tile[] caves;
    private int waterHeight;
    private int dirtPerTile;
    private boolean ores;
    private Random random = new Random();

    /**
     * The tiles the last planting changed, with their types and flowers from before it.
     */
    private BitSet planted = new BitSet();
    private Tile[] typesBefore;
    private byte[] flowersBefore;

    public TileData(HeightData heightData) {
        mapSize = heightData.getMapSize();
        rock = new int[mapSize * mapSize];
        dirt = new int[mapSize * mapSize];
        types = new Tile[mapSize * mapSize];
        flowers = new byte[mapSize * mapSize];
        caves = new Tile[mapSize * mapSize];
        for (int y = 0; y < mapSize; y++) {
            for (int x = 0; x < mapSize; x++) {
                rock[x + y * mapSize] = (int) Math.round(heightData.getHeight(x, y) * heightData.getMaxHeight());
            }
        }
        Arrays.fill(types, Tile.TILE_ROCK);
        Arrays.fill(caves, Tile.TILE_CAVE_WALL);
    }

    /**
     * Seeds the random numbers of landslides, biomes and ores.
     */
    public void setBiomeSeed(long seed) {
        random = new Random(seed);
    }

    public void setWaterHeight(int waterHeight) {
        this.waterHeight = waterHeight;
    }

    public int getWaterHeight() {
        return waterHeight;
    }

    public int getMapSize() {
        return mapSize;
    }

    public int getDirtPerTile() {
        return dirtPerTile;
    }

    public boolean hasOres() {
        return ores;
    }

    public int getRockHeight(int x, int y) {
        return rock[x + y * mapSize];
    }

    public int getMapHeight(int x, int y) {
        return height(x + y * mapSize);
    }

    public Tile getType(int x, int y) {
        return types[x + y * mapSize];
    }

    public byte getFlower(int x, int y) {
        return flowers[x + y * mapSize];
    }

    public Tile getCaveType(int x, int y) {
        return caves[x + y * mapSize];
    }

    /**
     * Every tile no higher than maxDirtHeight gets dirtPerTile dirt, less cliffRatio for each unit
     * its steepest slope exceeds the limit (maxDirtSlope to a side, maxDiagSlope to a diagonal
     * neighbour). Landslides then move dirt down from tiles steeper than maxDirtSlope.
     */
    public void dropDirt(int dirtPerTile, int maxDirtSlope, int maxDiagSlope, int maxDirtHeight, double cliffRatio,
            boolean landslides) {
        this.dirtPerTile = dirtPerTile;
        for (int y = 0; y < mapSize; y++) {
            for (int x = 0; x < mapSize; x++) {
                int i = x + y * mapSize;
                int excess = 0;
                for (int ny = Math.max(0, y - 1); ny <= Math.min(mapSize - 1, y + 1); ny++) {
                    for (int nx = Math.max(0, x - 1); nx <= Math.min(mapSize - 1, x + 1); nx++) {
                        int limit = (nx != x && ny != y) ? maxDiagSlope : maxDirtSlope;
                        excess = Math.max(excess, Math.abs(rock[i] - rock[nx + ny * mapSize]) - limit);
                    }
                }
                dirt[i] = (rock[i] > maxDirtHeight) ? 0 : (int) Math.max(0, Math.round(dirtPerTile - cliffRatio * excess));
            }
        }
        if (landslides) {
            slide(maxDirtSlope);
        }
        for (int i = 0; i < types.length; i++) {
            setPlainType(i);
        }
    }

    /**
     * Visits every tile once, in an order drawn from the seed, and moves dirt from a tile standing
     * more than maxDirtSlope above its lowest side neighbour down to that neighbour.
     */
    private void slide(int maxDirtSlope) {
        int[] order = new int[mapSize * mapSize];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        for (int i = order.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int swap = order[i];
            order[i] = order[j];
            order[j] = swap;
        }
        for (int i : order) {
            int lowest = lowestSide(i);
            int drop = height(i) - height(lowest);
            if (drop > maxDirtSlope) {
                int moved = Math.min(dirt[i], (drop - maxDirtSlope + 1) / 2);
                dirt[i] -= moved;
                dirt[lowest] += moved;
            }
        }
    }

    /**
     * Adds dirt and gives the tile back the plain type that dropDirt gives it.
     */
    public void addDirt(int x, int y, int amount) {
        int i = x + y * mapSize;
        dirt[i] += amount;
        setPlainType(i);
    }

    /**
     * Grass above the water height and dirt below it where there is dirt, otherwise rock.
     */
    private void setPlainType(int i) {
        if (dirt[i] <= 0) {
            types[i] = Tile.TILE_ROCK;
        } else {
            types[i] = (height(i) > waterHeight) ? Tile.TILE_GRASS : Tile.TILE_DIRT;
        }
        flowers[i] = 0;
    }

    /**
     * Grows an area at each of seedCount random points, inside the region's edges when the
     * settings are constrained.
     */
    public void plantBiome(BiomeSettings settings) {
        startPlanting();
        RandomPoint point;
        if (settings.constrain.getValue()) {
            point = new RandomPoint(random, mapSize, settings.northEdge.getValue(), settings.southEdge.getValue(),
                    settings.eastEdge.getValue(), settings.westEdge.getValue());
        } else {
            point = new RandomPoint(random, mapSize);
        }
        for (int i = 0; i < settings.seedCount.getValue(); i++) {
            int x = point.generateX();
            int y = point.generateY();
            growArea(x, y, settings);
        }
    }

    /**
     * Grows one area at a clicked point.
     */
    public void plantBiomeAt(int x, int y, BiomeSettings settings) {
        startPlanting();
        growArea(x, y, settings);
    }

    /**
     * Puts back the tiles that the last planting changed.
     */
    public void undoLastBiome() {
        for (int i = planted.nextSetBit(0); i >= 0; i = planted.nextSetBit(i + 1)) {
            types[i] = typesBefore[i];
            flowers[i] = flowersBefore[i];
        }
        planted.clear();
    }

    private void startPlanting() {
        planted.clear();
        typesBefore = types.clone();
        flowersBefore = flowers.clone();
    }

    /**
     * The area reaches biomeSize times each side's growth percent to that side, an ellipse in each
     * quarter. Inside it, every biomeDensity-th tile takes the biome where it has dirt, its slope is
     * at most maxSlope and its height lies in the biome's range.
     */
    private void growArea(int x, int y, BiomeSettings settings) {
        double size = settings.biomeSize.getValue() / 100.0;
        double north = size * growth(settings, settings.northGrowth.getValue());
        double south = size * growth(settings, settings.southGrowth.getValue());
        double east = size * growth(settings, settings.eastGrowth.getValue());
        double west = size * growth(settings, settings.westGrowth.getValue());

        int minX = 0, minY = 0, maxX = mapSize - 1, maxY = mapSize - 1;
        if (settings.constrain.getValue()) {
            minX = settings.westEdge.getValue();
            maxX = Math.min(maxX, settings.eastEdge.getValue());
            minY = settings.northEdge.getValue();
            maxY = Math.min(maxY, settings.southEdge.getValue());
        }
        minX = Math.max(minX, (int) Math.floor(x - west));
        maxX = Math.min(maxX, (int) Math.ceil(x + east));
        minY = Math.max(minY, (int) Math.floor(y - north));
        maxY = Math.min(maxY, (int) Math.ceil(y + south));

        int density = Math.max(1, settings.biomeDensity.getValue());
        int water = settings.waterHeight.getValue();
        int low = settings.minHeight.getValue();
        int high = settings.maxHeight.getValue();
        if (settings.aroundWater.getValue()) {
            low = water - low;
            high = water + high;
        }
        Tile biome = settings.biomeType.getValue();

        for (int ty = minY; ty <= maxY; ty++) {
            for (int tx = minX; tx <= maxX; tx++) {
                double ex = (tx - x) / Math.max(0.5, (tx < x) ? west : east);
                double ey = (ty - y) / Math.max(0.5, (ty < y) ? north : south);
                int i = tx + ty * mapSize;
                int h = height(i);
                if (ex * ex + ey * ey > 1.0 || tx % density != 0 || ty % density != 0
                        || dirt[i] <= 0 || slope(i) > settings.maxSlope.getValue() || h < low || h > high) {
                    continue;
                }
                planted.set(i);
                types[i] = biome;
                flowers[i] = (biome == Tile.TILE_GRASS) ? flower(settings) : 0;
            }
        }
    }

    /**
     * A side's growth percent, or with random growth a random percent between the minimum and
     * maximum.
     */
    private double growth(BiomeSettings settings, int sidePercent) {
        if (settings.randomGrowth.getValue()) {
            int min = settings.minGrowth.getValue();
            return min + random.nextDouble() * (settings.maxGrowth.getValue() - min);
        }
        return sidePercent;
    }

    /**
     * flowerType is the FlowerTypeInput index: 0 random, 1 none, 2 and up one kind.
     */
    private byte flower(BiomeSettings settings) {
        int type = settings.flowerType.getValue();
        if (type == 1 || random.nextInt(100) >= settings.flowerPercent.getValue()) {
            return 0;
        }
        return (byte) ((type == 0) ? 1 + random.nextInt(FLOWER_KINDS) : type - 1);
    }

    /**
     * Each tile's cave wall becomes the kind of each rate with that percent chance; rates follow
     * ORES.
     */
    public void generateOres(double[] rates) {
        for (int i = 0; i < caves.length; i++) {
            double roll = random.nextDouble() * 100.0;
            caves[i] = Tile.TILE_CAVE_WALL;
            for (int k = 0; k < rates.length; k++) {
                roll -= Math.max(0.0, rates[k]);
                if (roll < 0.0) {
                    caves[i] = ORES[k];
                    break;
                }
            }
        }
        ores = true;
    }

    private int height(int i) {
        return rock[i] + dirt[i];
    }

    /**
     * The steepest height difference to a side neighbour.
     */
    private int slope(int i) {
        int steepest = 0;
        for (int n : sides(i)) {
            steepest = Math.max(steepest, Math.abs(height(i) - height(n)));
        }
        return steepest;
    }

    private int lowestSide(int i) {
        int lowest = i;
        for (int n : sides(i)) {
            if (height(n) < height(lowest)) {
                lowest = n;
            }
        }
        return lowest;
    }

    /**
     * The west, east, north and south neighbours; a tile on the border stands in for a missing
     * one.
     */
    private int[] sides(int i) {
        int x = i % mapSize;
        int y = i / mapSize;
        return new int[] { x > 0 ? i - 1 : i, x < mapSize - 1 ? i + 1 : i, y > 0 ? i - mapSize : i,
                y < mapSize - 1 ? i + mapSize : i };
    }
}
