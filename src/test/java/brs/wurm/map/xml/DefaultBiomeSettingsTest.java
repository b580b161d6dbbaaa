/*
 * Changes the shared static BiomeValues, exports them through DefaultBiomeSettings into an XmlData
 * file, resets, then restores that file and checks the restored values. BiomeValues is reset after
 * each test so that no changed value leaks into other tests.
 */
package brs.wurm.map.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import brs.wurm.map.config.biome.BiomeConfig;
import brs.wurm.map.config.biome.BiomeValues;
import brs.xml.XmlData;

import com.torrodex.mesh.Tiles.Tile;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export, Import and Reset of the default biome values, as BiomePanel does them after its file
 * choosers.
 */
class DefaultBiomeSettingsTest {
    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards.
     */
    @TempDir
    File dir;

    @AfterEach
    void reset() {
        BiomeValues.resetToDefaults();
    }

    @Test
    void exportedValuesImportBackAfterAReset() throws Exception {
        // A change followed by a reset shows that the reset works: clay goes from 3 back to 500.
        BiomeValues.getValuesFor(Tile.TILE_CLAY).seedCount.setValue(3);
        BiomeValues.resetToDefaults();
        assertEquals(500, BiomeValues.getValuesFor(Tile.TILE_CLAY).seedCount.getValue());

        BiomeConfig sand = new BiomeConfig(Tile.TILE_SAND);
        sand.seedCount.setValue(777);
        sand.aroundWater.setValue(false);
        // The export reads the shared values, so the sand config must be copied in before the
        // export.
        BiomeValues.updateValuesFor(sand);

        DefaultBiomeSettings exported = new DefaultBiomeSettings();
        // The root from getRoot sets the document's top tag, and save then writes the current
        // values into it.
        XmlData dom = new XmlData(exported.getRoot());
        exported.save(dom);
        File file = new File(dir, "mine.biomes");
        dom.saveXml(file);

        BiomeValues.resetToDefaults();
        assertEquals(200, BiomeValues.getValuesFor(Tile.TILE_SAND).seedCount.getValue());

        // Sand comes back as 777 and false, while clay stays at 500 because it held its default
        // when the file was exported.
        new DefaultBiomeSettings().restore(new XmlData(RootTags.biomes, file));
        assertEquals(777, BiomeValues.getValuesFor(Tile.TILE_SAND).seedCount.getValue());
        assertEquals(false, BiomeValues.getValuesFor(Tile.TILE_SAND).aroundWater.getValue());
        assertEquals(500, BiomeValues.getValuesFor(Tile.TILE_CLAY).seedCount.getValue());
    }
}
