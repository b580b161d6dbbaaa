/*
 * Stand-in for the game's map-file library (com.torrodex.wurmapi.api), which no registry serves.
 * It keeps one MapData in memory and writes its layers into its folder when closed.
 */
package com.torrodex.wurmapi.api;

import java.io.File;
import java.io.IOException;

public class WurmAPI {

    private final File folder;
    private final MapData mapData;

    /**
     * @param powerOfTwo the base-2 logarithm of the map size; 11 gives a 2048 map.
     */
    public static WurmAPI create(String folder, int powerOfTwo) throws IOException {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create map folder " + dir);
        }
        return new WurmAPI(dir, new MapData(1 << powerOfTwo));
    }

    private WurmAPI(File folder, MapData mapData) {
        this.folder = folder;
        this.mapData = mapData;
    }

    public MapData getMapData() {
        return mapData;
    }

    /**
     * Writes the layer files. A write failure is printed, as the callers expect no exception.
     */
    public void close() {
        try {
            mapData.save(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
