/*
 * Holds the generation settings for one biome tile type as named values that all share one
 * ValueSet, so loading, saving and error checks loop over the set instead of naming each setting.
 * A config is built from explicit arguments, from a tile alone with generic defaults, or by
 * loadFrom. loadFrom restores every value from an XML node and then rejects the whole config if
 * any value reports an error. save writes the same set back to a node, as the counterpart of
 * loadFrom.
 */
package brs.wurm.map.config.biome;

import brs.log.Log;
import brs.wurm.map.val.BooleanValue;
import brs.wurm.map.val.IntegerValue;
import brs.wurm.map.val.TileValue;
import brs.wurm.map.val.Value;
import brs.wurm.map.val.ValueSet;
import brs.xml.NodeHelper;

import com.torrodex.mesh.Tiles;

public class BiomeConfig {
    /**
     * The length of this array, 44, becomes NUMBER_TYPES, and BiomeValues.resetToDefaults reads
     * that many entries from its default array. Adding a tile here without adding a default entry
     * there makes the reset throw ArrayIndexOutOfBoundsException.
     */
    public static final Tiles.Tile[] BIOME_TYPES = new Tiles.Tile[] {
            Tiles.Tile.TILE_CLAY,
            Tiles.Tile.TILE_DIRT,
            Tiles.Tile.TILE_DIRT_PACKED,
            Tiles.Tile.TILE_GRASS,
            Tiles.Tile.TILE_GRAVEL,
            Tiles.Tile.TILE_KELP,
            Tiles.Tile.TILE_LAVA,
            Tiles.Tile.TILE_MARSH,
            Tiles.Tile.TILE_MOSS,
            Tiles.Tile.TILE_MYCELIUM,
            Tiles.Tile.TILE_PEAT,
            Tiles.Tile.TILE_REED,
            Tiles.Tile.TILE_SAND,
            Tiles.Tile.TILE_STEPPE,
            Tiles.Tile.TILE_TAR,
            Tiles.Tile.TILE_TUNDRA,
            Tiles.Tile.TILE_TREE_APPLE,
            Tiles.Tile.TILE_TREE_BIRCH,
            Tiles.Tile.TILE_TREE_CEDAR,
            Tiles.Tile.TILE_TREE_CHERRY,
            Tiles.Tile.TILE_TREE_CHESTNUT,
            Tiles.Tile.TILE_TREE_FIR,
            Tiles.Tile.TILE_TREE_LEMON,
            Tiles.Tile.TILE_TREE_LINDEN,
            Tiles.Tile.TILE_TREE_MAPLE,
            Tiles.Tile.TILE_TREE_OAK,
            Tiles.Tile.TILE_TREE_OLIVE,
            Tiles.Tile.TILE_TREE_PINE,
            Tiles.Tile.TILE_TREE_WALNUT,
            Tiles.Tile.TILE_TREE_WILLOW,
            Tiles.Tile.TILE_TREE_ORANGE,
            Tiles.Tile.TILE_BUSH_CAMELLIA,
            Tiles.Tile.TILE_BUSH_GRAPE,
            Tiles.Tile.TILE_BUSH_LAVENDER,
            Tiles.Tile.TILE_BUSH_OLEANDER,
            Tiles.Tile.TILE_BUSH_ROSE,
            Tiles.Tile.TILE_BUSH_THORN,
            Tiles.Tile.TILE_BUSH_HAZELNUT,
            Tiles.Tile.TILE_BUSH_RASPBERRYE,
            Tiles.Tile.TILE_BUSH_BLUEBERRY,
            Tiles.Tile.TILE_BUSH_LINGONBERRY,
            Tiles.Tile.TILE_TREE,
            Tiles.Tile.TILE_BUSH,
            Tiles.Tile.TILE_SNOW
    };

    public static final int NUMBER_FIELDS = 14;
    public static final int NUMBER_TYPES = BIOME_TYPES.length;

    /**
     * Returns null rather than a partly valid config as soon as any restored value carries an
     * error, and only that first error is logged, so callers must check for null.
     */
    public static BiomeConfig loadFrom (NodeHelper node) {
        BiomeConfig config = new BiomeConfig (node);

        for (Value<?> v : config.values) {
            if (v.getError () != null) {
                Log.error ("Invalid biome configuration: ", v.getError ());
                return null;
            }
        }

        return config;
    }

    /**
     * Declared before the value fields because field initializers run top to bottom and each value
     * is constructed with this set; placed lower, they would all be handed null.
     */
    public ValueSet values = new ValueSet ();
    public TileValue biomeType = new TileValue ("tileType", values);
    public IntegerValue seedCount = new IntegerValue ("seedCount", values);
    public IntegerValue biomeSize = new IntegerValue ("biomeSize", values);
    public IntegerValue maxSlope = new IntegerValue ("maxSlope", values);
    public IntegerValue northGrowth = new IntegerValue ("northGrowth", values);
    public IntegerValue southGrowth = new IntegerValue ("southGrowth", values);
    public IntegerValue eastGrowth = new IntegerValue ("eastGrowth", values);
    public IntegerValue westGrowth = new IntegerValue ("westGrowth", values);
    public IntegerValue minHeight = new IntegerValue ("minHeight", values);
    public IntegerValue maxHeight = new IntegerValue ("maxHeight", values);
    public BooleanValue randomGrowth = new BooleanValue ("randomGrowth", values);
    public IntegerValue minGrowth = new IntegerValue ("minGrowth", values);
    public IntegerValue maxGrowth = new IntegerValue ("maxGrowth", values);
    public BooleanValue aroundWater = new BooleanValue ("aroundWater", values);
    public IntegerValue biomeDensity = new IntegerValue ("biomeDensity", values);

    /**
     * Generic defaults for a tile with no tuned entry: 500 seeds, size 60, slope 20, growth 70 in
     * each direction, height 50 to 50, random growth between 30 and 70, aroundWater on and density
     * 1.
     */
    public BiomeConfig (Tiles.Tile tile) {
        this (
                tile,
                500,
                60,
                20,
                70,
                70,
                70,
                70,
                50,
                50,
                true,
                30,
                70,
                true,
                1
        );
    }

    /**
     * Arguments follow the field order, so the sand entry in BiomeValues (200, 100, 30, 70, 70,
     * 70, 70, 50, 50, ...) gives seedCount 200, biomeSize 100, maxSlope 30 and a height range of
     * 50 to 50.
     */
    public BiomeConfig (
            Tiles.Tile tile,
            int seedCount,
            int biomeSize,
            int maxSlope,
            int northGrowth,
            int southGrowth,
            int eastGrowth,
            int westGrowth,
            int minHeight,
            int maxHeight,
            boolean randomGrowth,
            int minGrowth,
            int maxGrowth,
            boolean aroundWater,
            int biomeDensity
    ) {
        this.biomeType.setValue (tile);
        this.seedCount.setValue (seedCount);
        this.biomeSize.setValue (biomeSize);
        this.maxSlope.setValue (maxSlope);
        this.northGrowth.setValue (northGrowth);
        this.southGrowth.setValue (southGrowth);
        this.eastGrowth.setValue (eastGrowth);
        this.westGrowth.setValue (westGrowth);
        this.minHeight.setValue (minHeight);
        this.maxHeight.setValue (maxHeight);
        this.randomGrowth.setValue (randomGrowth);
        this.minGrowth.setValue (minGrowth);
        this.maxGrowth.setValue (maxGrowth);
        this.aroundWater.setValue (aroundWater);
        this.biomeDensity.setValue (biomeDensity);
    }

    /**
     * Field initializers have already run when this body starts, so the set is filled before the
     * loop. Each value restores its own setting from the node, and loadFrom then checks each
     * value's error.
     */
    private BiomeConfig (NodeHelper node) {
        for (Value<?> v : values) {
            v.restore (node);
        }
    }

    /**
     * Writes the values in the set's iteration order; loadFrom reads them back through the private
     * constructor looping over that same set.
     */
    public void save (NodeHelper node) {
        for (Value<?> value : values) {
            value.save (node);
        }
    }
}
