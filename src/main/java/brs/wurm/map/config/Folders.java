/*
 * Fixes at class load a wurmMapGen folder under the user's home directory, plus its maps
 * subfolder, and the getters return those same File objects.
 */
package brs.wurm.map.config;

import java.io.File;

public class Folders {
    private static File mapGenFolder = new File (System.getProperty ("user.home"), "wurmMapGen");
    private static File defaultMapsFolder = new File (mapGenFolder, "maps");

    public static File getMapGenFolder () {
        return mapGenFolder;
    }

    public static File getDefaultMapsFolder () {
        return defaultMapsFolder;
    }
}
