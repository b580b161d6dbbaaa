package brs.wurm.map;

import brs.wurm.map.config.Folders;

/**
 * <p>
 * MapTester is a small class that allows us to execute quick stand-alone tests,
 * without MapGenerator getting in the way.
 * </p>
 *
 */
public class MapTester {

    public static void main(String[] args) {
        // Prints only the default maps folder path; no window is created.
        System.out.println(Folders.getDefaultMapsFolder().getAbsolutePath());
    }

}
