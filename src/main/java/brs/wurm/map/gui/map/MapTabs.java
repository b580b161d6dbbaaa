/*
 * Holds one tab per map type plus a final log tab, and coordinates loading, saving, redrawing and
 * updating all map panels. Tabs are looked up by enum ordinal, so the add order in init must match
 * the MapTypes declaration order. The log tab's index lies past the enum, so it reads as no
 * selected type. Loading runs on a worker thread and hands only tab selection back to the FX
 * thread. The class also keeps shared map state: the toggled marker, whose readout goes to
 * MapPresentationPanel, and a set of river points.
 */
package brs.wurm.map.gui.map;

import brs.log.Log;
import brs.wurm.map.data.HeightData;
import brs.wurm.map.data.TileData;
import brs.wurm.map.gui.MainWindow;
import brs.wurm.map.gui.Status;
import brs.wurm.map.gui.log.LogPanel;
import brs.wurm.map.gui.map.types.BiomeMapPanel;
import brs.wurm.map.gui.map.types.HeightMapPanel;
import brs.wurm.map.gui.map.types.OreMapPanel;
import brs.wurm.map.gui.map.types.TerrainMapPanel;
import brs.wurm.map.gui.map.types.TopographyMapPanel;
import brs.wurm.map.gui.progress.ProgressWindow;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.geometry.Side;
import javafx.scene.control.Alert;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class MapTabs extends TabPane {
	private MainWindow mainWindow;
	/**
	 * Whether a marker is shown; markerX and markerY keep the last position even after the marker
	 * is toggled off.
	 */
	private boolean marker;
	private double markerX, markerY;
	private MapUtils mapUtils = new MapUtils(this);
	private HashSet<Point> rivers = new HashSet<>();
	private LogPanel logPanel = new LogPanel();
	
	
	
	// ************************************************************************
	// Public methods
	// ************************************************************************
	
	
	public MapTabs(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
		init();
	}
	
	public void loadMaps(File projectFolder, MapTypes... mapTypes) {
		// Work moves off the calling thread; loadMapsNow posts status and progress while each
		// panel reads its file.
		new Thread(() -> loadMapsNow(projectFolder, mapTypes)).start();
	}
	
	public void clearMaps() {
		for (MapTypes type : MapTypes.values()) {
			getMapPanel(type).setMap(null);
		}
	}
	
	public MapPanel getMapPanel(MapTypes mapType) {
		// The cast holds because each map tab's content is the MapPanel given to addMapTab.
		return (MapPanel)getMapTab(mapType).getContent();
	}
	
	public HeightMapPanel getHeightMapPanel() {
		return (HeightMapPanel)getMapPanel(MapTypes.height);
	}
	
	public BiomeMapPanel getBiomeMapPanel() {
		return (BiomeMapPanel)getMapPanel(MapTypes.biome);
	}
	
	public TerrainMapPanel getTerrainMapPanel() {
		return (TerrainMapPanel)getMapPanel(MapTypes.terrain);
	}
	
	public TopographyMapPanel getTopographyMapPanel() {
		return (TopographyMapPanel)getMapPanel(MapTypes.topography);
	}
	
	public LogPanel getLogPanel() {
		return logPanel;
	}
	
	/**
	 * Redraw the given maps.  If no maps are specified, redraw all maps.
	 */
	public void redrawMaps(MapTypes... mapTypes) {
		if (mapTypes.length == 0) {
			mapTypes = MapTypes.values();
		}
		for (MapTypes mapType : mapTypes) {
			getMapPanel(mapType).redraw();
		}
	}
	
	public void updateMaps(MapTypes... mapTypes) {
		Log.debug("Updating ", mapTypes.length, " map(s).");
		try {
			
			// The shared map is refreshed first; if it or any panel throws, the remaining panels
			// are skipped and the error is only logged.
			getMapUtils().updateAPIMap();
			for (MapTypes mapType : mapTypes) {
				getMapPanel(mapType).updateMap();
			}
		}
		catch (Exception e) {
			Log.error(e, "Could not update APIMap");
		}
	}
	
	public void toggleMark(double x, double y) {
		markerX = x;
		markerY = y;
		
		// Each call moves the marker to the new point and flips its visibility, so a first click
		// at A shows it at A and a second click at B hides it, keeping B as the position.
		marker = !marker;
		updateMarkerLabel();
		redrawMaps();
	}
	
	public MapUtils getMapUtils() {
		return mapUtils;
	}
	
	public MapTypes getSelectedType() {
		int idx = getSelectionModel().getSelectedIndex();
		// With five map types, index 5 is the log tab and -1 means nothing is selected; both give
		// null.
		if (idx < MapTypes.values().length && idx >= 0) {
			return MapTypes.values()[idx];
		}
		return null;
	}
	
	public boolean isLogSelected() {
		if (getSelectedType() == null) {
			return true;
		}
		return false;
	}
	
	
	
	// ************************************************************************
	// Convenience Methods
	// ************************************************************************
	
	private Tab getMapTab(MapTypes mapType) {
		// Depends on tabs being added in enum order; e.g. height has ordinal 4 and is the fifth
		// tab.
		return getTabs().get(mapType.ordinal());
	}
	
	private void updateMarkerLabel() {
		if (marker) {
			StringBuilder bob = new StringBuilder();
			// Adding 0.5 before the cast rounds non-negative coordinates to the nearest tile, e.g.
			// 12.6 becomes 13 and 12.4 becomes 12.
			int x = (int)(markerX + 0.5);
			int y = (int)(markerY + 0.5);
			bob.append("Tile: ");
			bob.append(x);
			bob.append(", ");
			bob.append(y);
			
			// Tile data is preferred for the height; the height map is read only when no tile data
			// is loaded.
			TileData tileData = getMainWindow().getRawData().getTileData();
			if (tileData != null) {
				bob.append("    Height: ");
				bob.append(tileData.getMapHeight(x, y));
			}
			else {
				
				HeightData heightData = mainWindow.getRawData().getHeightData();
				if (heightData != null) {
					bob.append("  Height: ");
					double heightMapValue = heightData.getHeight(x, y);
					Log.debug("Height map value for ", x, ", ", y, ": ", heightMapValue);
					Log.debug("MaxHeight: ", heightData.getMaxHeight());
					// The height is the stored value scaled by the maximum and truncated, e.g.
					// 0.25 times 4000 gives 1000.
					int height = (int)(heightData.getHeight(x, y) * heightData.getMaxHeight());
					bob.append(height);
				}
				else {
					Log.debug("No height data is available!");
				}
			}
			
			mainWindow.getMapPresentationPanel().setMarkerLabel(bob.toString());
		}
		else {
			mainWindow.getMapPresentationPanel().setMarkerLabel(null);
		}
	}
	
	public void selectMap(MapTypes mapType) {
		// Selection changes the scene graph, so calls from worker threads are posted to the FX
		// thread.
		if (!Platform.isFxApplicationThread()) {
			Platform.runLater(() -> selectMap(mapType));
		}
		else if (!isLogSelected()) {
			getSelectionModel().select(getMapTab(mapType));
		}
	}
	
	public MainWindow getMainWindow() {
		return mainWindow;
	}
	
	
	private void loadMapsNow(File projectFolder, MapTypes... mapTypes) {
		if (mapTypes.length == 0) {
			mapTypes = MapTypes.values();
		}
		Status.post("Loading Maps");
		
		// First load all the maps
		MapTypes displayable = null;
		for (MapTypes type : mapTypes) {
			ProgressWindow.display("Loading map: " + type.tabName);
			
			MapPanel mapPanel = getMapPanel(type);
			mapPanel.loadMapFrom(projectFolder);
			
			// Keep track of which map tabs have data to display, so we can set the
			// active tab correctly afterward.
			if (displayable == null && mapPanel.isPopulated()) {
				displayable = type;
			}
		}
		
		if (displayable != null) {
			selectMap(displayable);
		}
		ProgressWindow.done();
		Status.clear();
	}
	
	public void saveMaps(File projectFolder) {
		Status.post("Saving Maps to: " + projectFolder.getName());
		try {
			// The first IOException stops the loop, so later map types are not written, and its
			// message is shown in an error dialog.
			for (MapTypes type : MapTypes.values()) {
				getMapPanel(type).saveMapTo(projectFolder);
			}
		}
		catch (IOException e) {
			Alert error = new Alert(Alert.AlertType.ERROR);
			error.setContentText(e.getMessage());
			error.setTitle("Error saving map image.");
			error.show();
		}
		Status.clear();
	}
	
	/**
	 * Scan the project folder and check for any map files which already exist.
	 * @return	true if any map image files are in the folder, false otherwise
	 */
	public boolean hasExistingFiles(File projectFolder) {
		// File names are matched without regard to case, so MAP.PNG counts as the terrain file.
		if (projectFolder.exists()) {
			File[] contents = projectFolder.listFiles();
			for (File f : contents) {
				String name = f.getName();
				for (MapTypes type : MapTypes.values()) {
					if (type.fileName.equalsIgnoreCase(name)) {
						return true;
					}
				}
			}
			
			return false;			
		}

		return false;
	}
	
	/**
	 * Clears all the non-height maps (i.e. Topography, Ore, Terrain, etc.)
	 */
	public void clearNonHeightMaps(int size) {
		for (MapTypes type : MapTypes.values()) {
			if (type != MapTypes.height) {
				getMapPanel(type).clear(size);
			}
		}
	}
	
	public List<String> getModifiedFiles() {
		ArrayList<String> modifiedFiles = new ArrayList<String>();
		for (MapTypes type : MapTypes.values()) {
			MapPanel panel = getMapPanel(type);
			// Collects file names, not tab names, for each panel still flagged as modified, in
			// enum order.
			if (panel.isModified()) {
				modifiedFiles.add(panel.getFileName());
			}
		}
		return modifiedFiles;
	}
	
	public boolean isMarker() {
		return marker;
	}
	
	public double getMarkerX() {
		return markerX;
	}
	
	public double getMarkerY() {
		return markerY;
	}
	
	public void setMarker(boolean marker) {
		this.marker = marker;
	}
	
	public void clearRivers() {
		rivers.clear();
	}
	
	public void addRiverPoint(Point point) {
		rivers.add(point);
	}
	
	public Set<Point> getRivers() {
		return rivers;
	}
	
	public void setRiverSeeds(Set<Point> seeds) {
		// Replaces the whole set rather than merging into it; Point equality makes duplicate seeds
		// collapse into one entry.
		rivers.clear();
		rivers.addAll(seeds);
	}
	
	private void init() {
		setSide(Side.BOTTOM);

		addMapTab(new TerrainMapPanel(this));
		addMapTab(new BiomeMapPanel(this));
		addMapTab(new TopographyMapPanel(this));
		addMapTab(new OreMapPanel(this));
		addMapTab(new HeightMapPanel(this));
		
		// The log tab is added after all map tabs, so enum ordinals still line up with tab
		// indexes.
		Tab tab = new Tab("Log");
		tab.setContent(logPanel);
		tab.setClosable(false);
		getTabs().add(tab);
		
		// Update the Log object
		Log.getInstance().setLogWriter(logPanel);
	}
	
	private void addMapTab(MapPanel mapPanel) {
		Tab tab = new Tab(mapPanel.getTabName());
		tab.setContent(mapPanel);
		tab.setClosable(false);
		getTabs().add(tab);
	}
}
