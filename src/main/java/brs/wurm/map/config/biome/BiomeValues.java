/*
 * Keeps one static table of biome settings keyed by tile type, filled from a fixed list of tuned
 * defaults when the class is first initialized. resetToDefaults rebuilds the table from copies of
 * those defaults. getValuesFor looks up a tile's settings and falls back to generic ones, and
 * updateValuesFor stores an edited config under its own tile. All three work on the same static
 * table, so an edit stored by one caller is seen by every later lookup until the next reset.
 */
package brs.wurm.map.config.biome;

import com.torrodex.mesh.Tiles;

import java.util.Hashtable;

public class BiomeValues {

	/**
	 * The starting capacity is the number of biome types. As a Hashtable it rejects null keys and
	 * values, so storing a config whose tile is null throws NullPointerException.
	 */
	public static Hashtable<Tiles.Tile, BiomeConfig> biomeOptionValue = new Hashtable<Tiles.Tile, BiomeConfig>(BiomeConfig.NUMBER_TYPES);

    /**
     * resetToDefaults indexes this array from 0 up to BiomeConfig.NUMBER_TYPES, so it needs at
     * least as many entries as BIOME_TYPES. Each entry carries its own tile, and the table key
     * comes from that tile, not from the entry's position. Arguments follow BiomeConfig's
     * constructor order, so the clay entry sets 500 seeds, biomeSize 5, maxSlope 20 and a height
     * range of 20 to 20.
     */
    public static BiomeConfig[] defaultBiomeValues = new BiomeConfig[] {
            new BiomeConfig (Tiles.Tile.TILE_CLAY, 500, 5, 20, 70, 70, 70, 70, 20, 20, true, 30, 70, true, 1), //clay
            new BiomeConfig (Tiles.Tile.TILE_DIRT,  100, 3, 40, 70, 70, 70, 70, 50, 4000, true, 30, 70, true, 2), //dirt
            new BiomeConfig (Tiles.Tile.TILE_DIRT_PACKED, 10, 2, 10, 70, 70, 70, 70, 50, 1000, true, 30, 70, true, 1), //dirt_packed
            new BiomeConfig (Tiles.Tile.TILE_GRASS, 100, 10, 40, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 2), //grass
            new BiomeConfig (Tiles.Tile.TILE_GRAVEL, 10, 2, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 2), //gravel
            new BiomeConfig (Tiles.Tile.TILE_KELP, 100, 10, 20, 70, 70, 70, 70, 30, 0, true, 30, 70, true, 2), //kelp
            new BiomeConfig (Tiles.Tile.TILE_LAVA, 5, 1, 140, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //lava
            new BiomeConfig (Tiles.Tile.TILE_MARSH, 100, 5, 20, 70, 70, 70, 70, 30, 2, true, 30, 70, true, 1), //marsh
            new BiomeConfig (Tiles.Tile.TILE_MOSS, 100, 3, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //moss
            new BiomeConfig (Tiles.Tile.TILE_MYCELIUM, 100, 3, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Mycellium
            new BiomeConfig (Tiles.Tile.TILE_PEAT, 50, 5, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Peat
            new BiomeConfig (Tiles.Tile.TILE_REED, 100, 10, 20, 70, 70, 70, 70, 30, 0, true, 30, 70, true, 2), //Reed
            new BiomeConfig (Tiles.Tile.TILE_SAND, 200, 100, 30, 70, 70, 70, 70, 50, 50, true, 30, 70, true, 1), //sand
            new BiomeConfig (Tiles.Tile.TILE_STEPPE, 10, 50, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Steppe
            new BiomeConfig (Tiles.Tile.TILE_TAR, 200, 1, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //tar
            new BiomeConfig (Tiles.Tile.TILE_TUNDRA, 10, 50, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Tundra
            new BiomeConfig (Tiles.Tile.TILE_TREE_APPLE, 250, 2, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 2), //Apple Tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_BIRCH, 30, 20, 40, 40, 40, 40, 40, 0, 4000, true, 30, 70, true, 1), //birch tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_CEDAR, 30, 20, 20, 40, 40, 40, 40, 0, 4000, true, 30, 70, true, 3), //cedar tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_CHERRY, 250, 2, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 2), //cherry tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_CHESTNUT, 5, 100, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Chesnut
            new BiomeConfig (Tiles.Tile.TILE_TREE_FIR, 30, 20, 50, 40, 40, 40, 40, 0, 4000, true, 30, 70, true, 1), //Fir tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_LEMON, 250, 2, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 2), //lemon
            new BiomeConfig (Tiles.Tile.TILE_TREE_LINDEN, 30, 20, 20, 40, 40, 40, 40, 0, 4000, true, 30, 70, true, 1), //linden tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_MAPLE, 30, 20, 30, 40, 40, 40, 40, 0, 4000, true, 30, 70, true, 1), //maple tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_OAK, 250, 1, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //oak tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_OLIVE, 30, 20, 30, 40, 40, 40, 40, 0, 4000, true, 30, 70, true, 2), //Olive tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_PINE, 30, 20, 50, 40, 40, 40, 40, 0, 4000, true, 30, 70, true, 3), //pine tree
            new BiomeConfig (Tiles.Tile.TILE_TREE_WALNUT, 30, 20, 20, 40, 40, 40, 40, 0, 4000, true, 30, 70, true, 1), //Walnut
            new BiomeConfig (Tiles.Tile.TILE_TREE_WILLOW, 250, 1, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 2), //Willow
            new BiomeConfig (Tiles.Tile.TILE_TREE_ORANGE, 250, 2, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 2), //Orange
            new BiomeConfig (Tiles.Tile.TILE_BUSH_CAMELLIA, 500, 1, 40, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //camellia
            new BiomeConfig (Tiles.Tile.TILE_BUSH_GRAPE, 50, 10, 20, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //grape
            new BiomeConfig (Tiles.Tile.TILE_BUSH_LAVENDER, 500, 1, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Lavender
            new BiomeConfig (Tiles.Tile.TILE_BUSH_OLEANDER, 500, 1, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //oleander
            new BiomeConfig (Tiles.Tile.TILE_BUSH_ROSE, 500, 1, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //rose
            new BiomeConfig (Tiles.Tile.TILE_BUSH_THORN, 500, 1, 50, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //thorn
            new BiomeConfig (Tiles.Tile.TILE_BUSH_HAZELNUT, 500, 1, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Hazelnut
            new BiomeConfig (Tiles.Tile.TILE_BUSH_RASPBERRYE, 500, 1, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Raspberry
            new BiomeConfig (Tiles.Tile.TILE_BUSH_BLUEBERRY, 500, 1, 50, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //blueberry
            new BiomeConfig (Tiles.Tile.TILE_BUSH_LINGONBERRY, 500, 1, 50, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Lingonberry
            new BiomeConfig (Tiles.Tile.TILE_TREE, 30, 20, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //tree
            new BiomeConfig (Tiles.Tile.TILE_BUSH, 500, 1, 30, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1), //Bush
            new BiomeConfig (Tiles.Tile.TILE_SNOW, 10, 20, 50, 70, 70, 70, 70, 0, 4000, true, 30, 70, true, 1)  //snow
    };

    static {
        // Static initializers run in textual order, so both fields above are already set when this
        // runs. Placed above them, it would find defaultBiomeValues null and throw.
        resetToDefaults ();
    }

    /**
     * Clearing first drops every earlier edit, and any config handed out before the reset is no
     * longer reachable through the table, so later lookups see only the fresh copies. If two
     * default entries share a tile, the later one overwrites the earlier.
     */
    public static void resetToDefaults () {
        biomeOptionValue.clear ();

        for (int t = 0; t < BiomeConfig.NUMBER_TYPES; ++ t) {
            BiomeConfig biome = defaultBiomeValues[t];
            // Stores a copy, so edits made through getValuesFor leave defaultBiomeValues unchanged.
            biomeOptionValue.put (biome.biomeType.getValue (), new BiomeConfig (biome.biomeType.getValue (),
                    biome.seedCount.getValue (), biome.biomeSize.getValue (), biome.maxSlope.getValue (),
                    biome.northGrowth.getValue (), biome.southGrowth.getValue (), biome.eastGrowth.getValue (),
                    biome.westGrowth.getValue (), biome.minHeight.getValue (), biome.maxHeight.getValue (),
                    biome.randomGrowth.getValue (), biome.minGrowth.getValue (), biome.maxGrowth.getValue (),
                    biome.aroundWater.getValue (), biome.biomeDensity.getValue ()));
        }
    }

	/**
	 * A tile missing from the table gets a new config with BiomeConfig's generic defaults. It is
	 * not stored, so edits to it are lost unless they are passed to updateValuesFor. For a stored
	 * tile the table's own object is returned, so changes to it take effect without an update
	 * call. A null tile makes Hashtable.get throw NullPointerException.
	 */
	public static BiomeConfig getValuesFor(Tiles.Tile tile) {
        BiomeConfig biome = biomeOptionValue.get (tile);

        if (biome == null) {
            biome = new BiomeConfig (tile);
        }

        return biome;
	}

	/**
	 * Keys the config by its own tile and replaces any earlier entry for that tile. The object
	 * itself is stored, so the caller's later changes show through getValuesFor until
	 * resetToDefaults runs.
	 */
	public static void updateValuesFor(BiomeConfig biome) {
        biomeOptionValue.put (biome.biomeType.getValue (), biome);
	}
}
