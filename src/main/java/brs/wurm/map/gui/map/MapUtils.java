package brs.wurm.map.gui.map;

import brs.wurm.map.data.RawData;
import brs.wurm.map.data.TileData;

import com.torrodex.wurmapi.api.MapData;

import java.io.IOException;

/**
 * Keeps the map API's layers in step with the tile data that the map panels draw from.
 */
public class MapUtils {
	private MapTabs mapTabs;

	public MapUtils(MapTabs mapTabs) {
		this.mapTabs = mapTabs;
	}

	public MapData getMapData() throws IOException {
		return mapTabs.getMainWindow().getRawData().getWurmAPI().getMapData();
	}

	/**
	 * Copies every tile of the current tile data into the API's map; with no tile data there is
	 * nothing to copy. Heights are stored relative to the water height.
	 */
	public void updateAPIMap() throws IOException {
		RawData rawData = mapTabs.getMainWindow().getRawData();
		TileData tileData = rawData.getTileData();
		if (tileData == null) {
			return;
		}
		MapData mapData = getMapData();
		int size = tileData.getMapSize();
		// A height map of another size was made since the API was opened; reopen it at this size.
		if (mapData.getSize() != size) {
			rawData.closeApi();
			mapData = getMapData();
		}
		int water = tileData.getWaterHeight();
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				mapData.setSurfaceTile(x, y, tileData.getType(x, y), (short) (tileData.getMapHeight(x, y) - water),
						tileData.getFlower(x, y));
				mapData.setRockHeight(x, y, (short) (tileData.getRockHeight(x, y) - water));
				mapData.setCaveTile(x, y, tileData.getCaveType(x, y));
			}
		}
	}
}
