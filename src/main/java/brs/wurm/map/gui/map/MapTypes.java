/*
 * Lists each map with its tab title and PNG file name; declaration order fixes the tab order in
 * MapTabs.
 */
package brs.wurm.map.gui.map;

public enum MapTypes {
	
	terrain("Terrain Map", "map.png"),
	biome("Biome Map", "biomes.png"),
	topography("Topography Map", "topography.png"),
	ore("Ore Map", "cave.png"),
	height("Height Map", "heightmap.png");
	
	public String tabName;
	public String fileName;
	
	private MapTypes(String tabName, String fileName) {
		this.tabName = tabName;
		this.fileName = fileName;
	}
}
