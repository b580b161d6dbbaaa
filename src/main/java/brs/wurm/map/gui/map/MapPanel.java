/*
 * Wraps one map image in a panel with a zoom toggle, and loads, saves and tracks edits of that
 * image as a PNG in a project folder. The image lives in a ResizeableMap that sits directly in a
 * StackPane when unzoomed and inside a ScrollPane when zoomed. The scroll position is carried
 * across switches through scrollX and scrollY. The modified flag is set by updateMap(Image) and
 * reset by loading, by a save that writes a file, or by updating with null. Subclasses produce new
 * images through updateMap(), which MapTabs calls for each requested map type.
 */
package brs.wurm.map.gui.map;

import brs.log.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;

import javax.imageio.ImageIO;

public abstract class MapPanel extends GridPane {
	/**
	 * Last horizontal and vertical ScrollPane values, saved when leaving zoom and restored when
	 * zoom is turned on again.
	 */
	private double scrollX, scrollY;
	protected ResizeableMap resizableMap;	
	private CheckBox zoom = new CheckBox("Zoom In");
	private StackPane mapHolder = new StackPane();
	/**
	 * True once a subclass supplies a new image via updateMap(Image); cleared by loadMapFrom, by a
	 * save that writes a file, and by updating with null.
	 */
	protected boolean modified;
	protected MapTypes mapType;
	protected MapTabs mapTabs;
	
	
	
	// Methods used by subclasses
	
	
	protected abstract void updateMap();
	
	
	
	// ************************************************************************
	// Public methods
	// ************************************************************************
	
	public MapPanel(MapTypes mapType, MapTabs mapTabs) {
		this.mapType = mapType;
		this.mapTabs = mapTabs;
		resizableMap = new ResizeableMap(mapTabs, mapType);
		init();
		zoom.setOnAction(evt -> setZoom());
	}
	
	public void loadMapFrom(File projectFolder) {
		// The file name comes from the map type, e.g. heightmap.png for the height map; a missing
		// file leaves an empty map rather than raising an error.
		File mapFile = new File(projectFolder, mapType.fileName);
		if (mapFile.exists()) {
			setMap(mapFile);
		}
		else {
			resizableMap.clear();
		}
		// A loaded map counts as unmodified even when setMap failed and cleared it.
		this.modified = false;
	}
	
	public void setZoomAccessible(boolean flag) {
		if (flag) {
			zoom.setDisable(false);
		}
		else {
			// The checkbox is unselected before it is disabled, and setZoom is called directly
			// because setSelected does not fire the checkbox's action handler.
			zoom.setSelected(false);
			zoom.setDisable(true);
			setZoom();
		}
	}
	
	public void saveMapTo(File projectFolder) throws IOException {
		File mapFile = new File(projectFolder, mapType.fileName);
		
		Image fxImage = resizableMap.getMapImage();
		// A null image means the map is empty, so any stale file on disk is removed; modified is
		// left unchanged in this branch.
		if (fxImage == null) {
			// Nothing to save, so delete the image
			if (mapFile.exists()) {
				Log.debug("Removing ", mapType.fileName);
				if (!mapFile.delete()) {
					Log.error("Could not delete file: ", mapFile.getAbsolutePath());
				}
			}
		}
		else {
			// Regular save operation
			Log.debug("Saving ", getFileName());
			saveFile(mapFile, fxImage);
			this.modified = false;
		}
	}
	
	public void redraw() {
		resizableMap.draw();
	}
	
	public boolean isModified() {
		return modified;
	}
	
	public void setModified(boolean flag) {
		this.modified = flag;
	}

	public String getFileName() {
		return mapType.fileName;
	}
	
	public String getTabName() {
		return mapType.tabName;
	}
	
	public void clear(int size) {
		resizableMap.clear(size);
	}
	
	
	
	// ************************************************************************
	// Protected methods
	// ************************************************************************
	
	
	protected void saveFile(File file, Image fxImage) throws IOException {
		BufferedImage img = SwingFXUtils.fromFXImage(fxImage, null);
		Log.debug("Image to save: ", img);
		// ImageIO.write throws IOException on failure, which passes through saveMapTo to
		// MapTabs.saveMaps.
		ImageIO.write(img, "png", file);
	}
	
	
	public int getResolution() {
		// The map size is truncated to an int, e.g. 1024.7 gives 1024.
		return (int)resizableMap.getMapSize();
	}
	
	public Image setMap(File mapFile) {
		// Any failure while reading is logged and leaves the map cleared, so callers get null
		// instead of an exception.
		try {
			return resizableMap.setMap(mapFile);
		}
		catch (Exception e) {
			Log.error(e, "Could not set map: ", mapFile.getName());
			resizableMap.clear();
			return null;
		}
	}
	
	protected void updateMap(Image mapImage) {
		// A null image clears both the map and the modified flag, so the panel is not listed by
		// MapTabs.getModifiedFiles.
		if (mapImage == null) {
			Log.warn("Updating map with null image.");
			resizableMap.clear();
			this.modified = false;
		}
		else {
			resizableMap.setMap(mapImage);
			this.modified = true;
		}
	}

	public MapTabs getMapTabs() {
		return mapTabs;
	}
	
	public Image getImage() {
		return resizableMap.getMapImage();
	}
	
	public boolean isPopulated() {
		if (getImage() != null) {
			return true;
		}
		return false;
	}
	
	
	
	// ************************************************************************
	// Convenience Methods
	// ************************************************************************
	
	private void addResizable() {
		// Only a ScrollPane child holds a position worth saving; on the first call from init the
		// holder is still empty and nothing is saved.
		ObservableList<Node> children = mapHolder.getChildren();
		
		// Save scrollpane values w/in scrollpane
		if (children.size() > 0) {
			Node n = children.get(0);
			Log.debug("Leaving scrollpane; child=", n);
			if (n instanceof ScrollPane) {
				ScrollPane scroller = (ScrollPane)n;
				this.scrollX = scroller.getHvalue();
				this.scrollY = scroller.getVvalue();
			}
		}
		
		mapHolder.getChildren().clear();
		mapHolder.getChildren().add(resizableMap);
	}
	
	private void addZoomed() {
		mapHolder.getChildren().clear();
		ScrollPane scroller = new ScrollPane(resizableMap);
		mapHolder.getChildren().add(scroller);
		
		// Delayed scroll back to the last saved position
		new Thread(() -> {
			// A background thread waits 50 ms and then posts scrollToLast to the FX thread, so the
			// stored values are applied after the new ScrollPane is already in the scene.
			try {
				Thread.sleep(50);
			}
			catch (Exception e) {
				Log.error(e);
			}
			Platform.runLater(() -> scrollToLast());
		}).start();
	}
	
	private void scrollToLast() {
		ObservableList<Node> children = mapHolder.getChildren();
		// If zoom was turned off before the delayed call ran, the child is the bare map and
		// nothing is changed.
		if (children.size() > 0) {
			Node n = children.get(0);
			if (n instanceof ScrollPane) {
				ScrollPane scroller = (ScrollPane)n;
				scroller.setHvalue(scrollX);
				scroller.setVvalue(scrollY);
			}
		}
	}
	
	private void setZoom() {
		if (zoom.isSelected()) {
			addZoomed();
		}
		else {
			addResizable();
		}
	}
	
	private void init() {
		// mapHolder takes row 0 and grows in both directions; the zoom checkbox sits below it in
		// row 1, aligned right.
		GridPane.setMargin(mapHolder, new Insets(20, 20, 0, 20));
		GridPane.setHgrow(mapHolder, Priority.ALWAYS);
		GridPane.setVgrow(mapHolder, Priority.ALWAYS);
		GridPane.setValignment(mapHolder, VPos.TOP);
		getChildren().add(mapHolder);

		GridPane.setMargin(zoom, new Insets(10));
		GridPane.setHalignment(zoom, HPos.RIGHT);
		GridPane.setRowIndex(zoom, 1);
		getChildren().add(zoom);
		
		addResizable();
	}
}
