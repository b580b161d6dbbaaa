/*
 * Picks random tile coordinates, either anywhere on a square map or inside a rectangle given at
 * construction. Each coordinate is drawn on its own from the shared generator, so the order of
 * calls changes the values returned for a given seed.
 */
package brs.wurm.map.data;

import java.util.Random;

public class RandomPoint {
    private Random generator;
    private int mapSize;
    /**
     * Set only by the bounding constructor; when false, north, south, east and west are ignored.
     */
    private boolean constrained;
    private int north, south, east, west;

    public RandomPoint(Random generator, int mapSize) {
        this.generator = generator;
        this.mapSize = mapSize;
    }

    /**
     * The bounds are half-open: west and north are the lowest values that can be returned, while
     * east and south are never returned.
     */
    public RandomPoint(Random generator, int mapSize, int north, int south, int east, int west) {
        this(generator, mapSize);
        this.constrained = true;
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;

    }

    /**
     * With west 100 and east 300 this returns 100 to 299. East must be greater than west, or
     * nextInt throws IllegalArgumentException.
     */
    public int generateX() {
        if (constrained) {
            int range = east - west;
            return generator.nextInt(range) + west;
        } else {
            return generator.nextInt(mapSize);
        }
    }

    /**
     * South must be greater than north. For example, north 0 and south 512 give 0 to 511.
     */
    public int generateY() {
        if (constrained) {
            int range = south - north;
            return generator.nextInt(range) + north;
        } else {
            return generator.nextInt(mapSize);
        }
    }
}
