/*
 * Holds the project's height and tile data and lazily opens one WurmAPI over the active project's
 * "temp" folder. It also copies that folder's files into the project's "output" folder, or into
 * another project's "temp" folder. Each copy and each clear closes the API first, so the next
 * getWurmAPI call opens a new one.
 */
package brs.wurm.map.data;

import brs.log.Log;
import brs.wurm.map.gui.ProjectOpener;
import brs.wurm.map.gui.msg.ErrorMessage;

import com.torrodex.wurmapi.api.WurmAPI;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class RawData {
    public static final String TEMP = "temp";
    public static final String OUTPUT = "output";

    // data files
    private HeightData heightData;
    private TileData tileData;

    // wurm API
    private WurmAPI wurmAPI;


    public HeightData getHeightData() {
        return heightData;
    }

    public TileData getTileData() {
        return tileData;
    }

    /**
     * The height data is kept, so only the tile step has to be redone.
     */
    public void resetTileData() {
        this.tileData = null;
    }

    public void setHeightData(HeightData heightData) {
        this.heightData = heightData;
    }

    public void setTileData(TileData tileData) {
        this.tileData = tileData;
    }

    /**
     * Also closes the API, because the API was opened over the previous project's folder.
     */
    public void clear() {
        this.heightData = null;
        this.tileData = null;
        closeApi();
        Log.info("RawData cleared.");
    }

    /**
     * Height data must be set before the first call. The second argument is the base-2 logarithm
     * of the map size, truncated to an int; for example, a size of 2048 gives 11. Later calls
     * return the same instance until closeApi runs.
     */
    public WurmAPI getWurmAPI() throws IOException {
        if (wurmAPI == null) {
            File tempMapFolder = new File(ProjectOpener.getActiveFolder(), TEMP);
            if (!tempMapFolder.exists()) {
                tempMapFolder.mkdirs();
            }
            Log.debug("Creating WurmAPI for ", tempMapFolder.getParent());
            wurmAPI = WurmAPI.create(tempMapFolder.getAbsolutePath(), (int) (Math.log( heightData.getMapSize() ) / Math.log( 2.0 )));
        }
        return wurmAPI;
    }

    public void closeApi() {
        if (wurmAPI != null) {
            wurmAPI.close();
        }
        wurmAPI = null;
    }

    public void saveOutputFiles() {
        File projectFolder = ProjectOpener.getActiveFolder();
        File sourceFolder = new File(projectFolder, TEMP);
        File destinationFolder = new File(projectFolder, OUTPUT);
        copyFiles(sourceFolder, destinationFolder);
    }

    public void copyTempFiles(File sourceProject, File destinationProject) {
        copyFiles(new File(sourceProject, TEMP), new File(destinationProject, TEMP));
    }

    /**
     * Only entries directly inside the source folder are copied, and same-named files at the
     * destination are replaced. If the source folder is missing, nothing happens. Any failure is
     * logged and shown to the user rather than thrown, so callers cannot tell whether the copy
     * worked.
     */
    private void copyFiles(File sourceFolder, File destinationFolder) {
        closeApi();
        if (sourceFolder.exists()) {
            try {
                Files.createDirectories(destinationFolder.toPath());
                for (File f : sourceFolder.listFiles()) {
                    File destination = new File(destinationFolder, f.getName());
                    Files.copy(f.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                Log.error(e);
                ErrorMessage.show("Could Not Save Output Files", e.getMessage());
            }
        }
    }
}
