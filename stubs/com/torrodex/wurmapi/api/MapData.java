/*
 * Stand-in for the map layers of the game's map-file library (com.torrodex.wurmapi.api), which no
 * registry serves: a surface layer (tile, height relative to sea level, data byte), a rock layer
 * and a cave layer, with the three map images the project draws from them.
 */
package com.torrodex.wurmapi.api;

import com.torrodex.mesh.Tiles.Tile;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class MapData {

    private static final Color SHALLOW_WATER = new Color(0x3C7ABF);
    private static final Color DEEP_WATER = new Color(0x102A5A);
    private static final Color CONTOUR = new Color(0x303030);
    private static final Color[] HEIGHT_BANDS = {
        new Color(0x4E8F3E), new Color(0xC8B46A), new Color(0x8A6A4A), new Color(0xFFFFFF)
    };

    private final int size;
    private final Tile[] surface;
    private final short[] surfaceHeight;
    private final byte[] data;
    private final short[] rockHeight;
    private final Tile[] cave;

    MapData(int size) {
        this.size = size;
        surface = new Tile[size * size];
        surfaceHeight = new short[size * size];
        data = new byte[size * size];
        rockHeight = new short[size * size];
        cave = new Tile[size * size];
        Arrays.fill(surface, Tile.TILE_ROCK);
        Arrays.fill(cave, Tile.TILE_CAVE_WALL);
    }

    public int getSize() {
        return size;
    }

    /**
     * @param height the surface height relative to sea level.
     * @param data the tile's data byte; for grass, the flower type.
     */
    public void setSurfaceTile(int x, int y, Tile tile, short height, byte data) {
        surface[x + y * size] = tile;
        surfaceHeight[x + y * size] = height;
        this.data[x + y * size] = data;
    }

    public void setRockHeight(int x, int y, short height) {
        rockHeight[x + y * size] = height;
    }

    public void setCaveTile(int x, int y, Tile tile) {
        cave[x + y * size] = tile;
    }

    /**
     * Each tile in its tile's colour, lit from the north-west by its slope; water below sea level.
     */
    public BufferedImage createMapDump() {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int h = surfaceHeight[x + y * size];
                Color color;
                if (h < 0) {
                    color = water(h);
                } else {
                    int uphill = h - surfaceHeight[Math.max(0, x - 1) + Math.max(0, y - 1) * size];
                    color = shade(surface[x + y * size].getColor(), 1.0 + uphill / 200.0);
                }
                image.setRGB(x, y, color.getRGB());
            }
        }
        return image;
    }

    /**
     * Height bands with a contour line every interval height units.
     */
    public BufferedImage createTopographicDump(boolean showWater, short interval) {
        int step = Math.max(1, interval);
        int max = 1;
        for (short h : surfaceHeight) {
            max = Math.max(max, h);
        }
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int h = surfaceHeight[x + y * size];
                int band = Math.floorDiv(h, step);
                Color color;
                if (band != Math.floorDiv(surfaceHeight[Math.min(size - 1, x + 1) + y * size], step)
                        || band != Math.floorDiv(surfaceHeight[x + Math.min(size - 1, y + 1) * size], step)) {
                    color = CONTOUR;
                } else if (showWater && h < 0) {
                    color = water(band * step);
                } else {
                    color = ramp(Math.max(0.0, band * step / (double) max));
                }
                image.setRGB(x, y, color.getRGB());
            }
        }
        return image;
    }

    /**
     * Each tile in its cave tile's colour, with water over it below sea level when showWater.
     */
    public BufferedImage createCaveDump(boolean showWater) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                Color color = cave[x + y * size].getColor();
                if (showWater && surfaceHeight[x + y * size] < 0) {
                    color = blend(color, SHALLOW_WATER, 0.5);
                }
                image.setRGB(x, y, color.getRGB());
            }
        }
        return image;
    }

    /**
     * Writes surface.map (tile, data byte, height), rock.map (height) and cave.map (tile), each
     * starting with the map size. Tiles are written as their ordinal.
     */
    void save(File folder) throws IOException {
        try (DataOutputStream top = open(folder, "surface.map");
                DataOutputStream rock = open(folder, "rock.map");
                DataOutputStream caves = open(folder, "cave.map")) {
            for (int i = 0; i < size * size; i++) {
                top.writeByte(surface[i].ordinal());
                top.writeByte(data[i]);
                top.writeShort(surfaceHeight[i]);
                rock.writeShort(rockHeight[i]);
                caves.writeByte(cave[i].ordinal());
            }
        }
    }

    private DataOutputStream open(File folder, String name) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(folder, name))));
        out.writeInt(size);
        return out;
    }

    private static Color water(int height) {
        return blend(SHALLOW_WATER, DEEP_WATER, Math.min(1.0, -height / 300.0));
    }

    private static Color ramp(double t) {
        double scaled = Math.min(1.0, t) * (HEIGHT_BANDS.length - 1);
        int i = Math.min(HEIGHT_BANDS.length - 2, (int) scaled);
        return blend(HEIGHT_BANDS[i], HEIGHT_BANDS[i + 1], scaled - i);
    }

    private static Color shade(Color color, double factor) {
        double f = Math.max(0.6, Math.min(1.4, factor));
        return new Color(clamp(color.getRed() * f), clamp(color.getGreen() * f), clamp(color.getBlue() * f));
    }

    private static Color blend(Color a, Color b, double t) {
        return new Color(clamp(a.getRed() + (b.getRed() - a.getRed()) * t),
                clamp(a.getGreen() + (b.getGreen() - a.getGreen()) * t),
                clamp(a.getBlue() + (b.getBlue() - a.getBlue()) * t));
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
