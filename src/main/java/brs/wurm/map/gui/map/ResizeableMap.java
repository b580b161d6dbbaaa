/*
 * Draws a square map image on a resizable JavaFX canvas, layers overlays on it, and turns mouse
 * clicks and drags into map-pixel coordinates for marks, biome painting and river points. An image
 * arrives through either setMap overload, which records its height as mapSize and queues a redraw.
 * Every redraw and clear runs later on the FX thread through Platform.runLater. Canvas and map
 * pixels convert through getScale, the canvas width divided by mapSize, and layout keeps the
 * canvas square and no larger than min(4096, mapSize).
 */
package brs.wurm.map.gui.map;

import brs.log.Log;
import brs.wurm.map.gui.ops.BiomePanel;
import brs.wurm.map.gui.ops.OpTabs;
import brs.wurm.map.gui.ops.RegionPanel;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;

import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

/**
 * Map canvas that draws the map image with its overlays
 * (grid, rivers, region, marker).
 */
public class ResizeableMap extends Canvas
{
    /**
     * Currently shown image; while it is null, clicks and the region, marker and label overlays do
     * nothing.
     */
    private Image mapImage;
    /**
     * Map edge length in map pixels, taken from the image height, so a square image is assumed; it
     * is 1024 until an image or clear(int) sets it, and it is the divisor in getScale.
     */
    private double mapSize = 1024;
    private MapTypes mapType;
    private MapTabs mapTabs;
    /** Is there a previous set of data to compare to? */
    private boolean needsData;

    public ResizeableMap(MapTabs mapTabs, MapTypes mapType)
    {
        this.mapTabs = mapTabs;
        this.mapType = mapType;
        init();
        
        // Track mouse click and drag
        this.setOnMouseClicked((evt) -> handleMouseClick(evt));
        // Drags are handled apart from clicks so river points keep being added while the mouse
        // moves.
        this.setOnMouseDragged((evt) -> handleMouseDrag(evt));
    }
    
    /**
     * Loads and shows the image in the file and returns it; a null file clears the canvas and
     * returns null, and a read error propagates as IOException before any state but needsData
     * changes.
     */
    public Image setMap(File mapFile) throws IOException {
        if (mapFile == null) {
            clear();
            return null;
        }
        // Load new map
        needsData = mapType != MapTypes.height;
        Image image;
        // The Image is built from the whole stream before try-with-resources closes it.
        try (FileInputStream in = new FileInputStream(mapFile)) {
            image = new Image(in);
        }
        _setMap(image);
        return image;
    }
    
    /**
     * Shows an image built in memory; needsData is cleared so no "PREVIOUS" label is drawn.
     */
    public void setMap(Image mapImage) {
        // Clear reference data, we are giving a map
        needsData = false;
        _setMap(mapImage);
    }
    
    /**
     * Shared by both setMap overloads; mapSize follows the new image's height before the redraw is
     * queued, so scaling in that redraw matches the new image.
     */
    private void _setMap(Image mapImage) {
        // Set new map
        this.mapImage = mapImage;
        this.mapSize = mapImage.getHeight();
        draw();
    }
    
    /**
     * For example, a 2048 map gives 2048 and an 8192 map gives 4096.
     */
    private double getMaxDisplaySize() {
        return Math.min(4096.0, mapSize);
    }

    public double getMapSize()
    {
        return mapSize;
    }
    
    private double getCanvasSize() {
        return getWidth();
    }

    public Image getMapImage()
    {
        return mapImage;
    }
    
    /**
     * Sets mapSize with no image, so the background fill and later scaling use the given size.
     */
    public void clear(int size) {
        this.mapSize = size;
        clear();
    }
    
    /**
     * For example, a 512-wide canvas over a 2048 map gives 0.25, so a click at canvas x 100 maps
     * to map x 400.
     */
    private double getScale() {
        return getCanvasSize() / mapSize;
    }

    private void init()
    {

    }
      
    private void handleMouseClick(MouseEvent evt)
    {
        if (mapImage != null)
        {
            boolean primary = evt.getButton() == MouseButton.PRIMARY;
            // A popup trigger that is not the primary button toggles a mark. The primary button
            // runs an op instead. Linux reports the popup trigger on the press, not on this click,
            // so the secondary button counts too.
            if (evt.isPopupTrigger() || evt.getButton() == MouseButton.SECONDARY || primary)
            {
                // Scale up clicks.
                double scale = getScale();
                // Dividing by the scale turns canvas pixels into map pixels; the values stay
                // unrounded here.
                double x = evt.getX() / scale;
                double y = evt.getY() / scale;
                
                // If this is a primary click, then rather than making marks,
                // this is a biome operation.
                if (primary)
                {
                    // With the river op selected, a primary click does nothing; only biome
                    // painting reacts.
                    OpTabs opTabs = mapTabs.getMainWindow().getOpTabs();
                    if (opTabs.isBiomeSelected())
                    {
                        Log.trace("Painting biome.");
                        paintBiome(x, y);
                    }
                    else if (opTabs.isRiverSelected())
                    {
                        // River clicks are not handled.
                    }
                }
                else
                {
                    Log.info("Toggling mark at: " , (int) x , ", " , 
                             (int) y);
                    // A secondary or popup-trigger click toggles a mark at the unrounded map
                    // position.
                    mapTabs.toggleMark(x, y);
                }
            }
        }
    }
    
    public void clear()
    { 
        // The image reference is dropped at once, while the fill is queued on the FX thread.
        mapImage = null;
        Platform.runLater(() -> clearCanvas()); 
    }
    
    public void draw()
    {
        Platform.runLater(() -> drawCanvas());
    }
    
    public void clearCanvas()
    {
        // Setup
        GraphicsContext gc = getGraphicsContext2D();
        
        gc.setFill(Color.ALICEBLUE);
        // The filled square is mapSize canvas pixels on each side, not the canvas size.
        gc.fillRect(0, 0, mapSize, mapSize);
    }
    
    private void drawCanvas()
    {
        GraphicsContext gc = getGraphicsContext2D();
        
        // Rebuild all.
        double size = Math.min(getWidth(),  getHeight());
        // Each redraw paints the full image first, covering the previous overlays, so none need
        // erasing; the call order below sets which overlay lies on top.
        gc.drawImage(mapImage, 0, 0, size, size);
        drawGridLines();
        drawRivers();
        drawRegion();
        drawMarker();
        drawSample();
    }
    
    @Override
    public double minHeight(double width)
    {
        // Layout hints: 64 at least on each side, and preferred and maximum from
        // getMaxDisplaySize, so a parent lays out a square up to min(4096, mapSize).
        return 64;
    }

    @Override
    public double maxHeight(double width)
    {
        return getMaxDisplaySize();
    }

    @Override
    public double prefHeight(double width)
    {
        return getMaxDisplaySize();
    }

    @Override
    public double prefWidth(double height)
    {
        return getMaxDisplaySize();
    }

    @Override
    public double minWidth(double height)
    {
        return 64;
    }

    @Override
    public double maxWidth(double height)
    {
        return getMaxDisplaySize();
    }

    @Override
    public boolean isResizable()
    {
        // A Canvas is not resizable by default; returning true lets the parent layout call resize.
        return true;
    }
    
    @Override
    public void resize(double width,  double height)
    {
        // The smaller side wins so the canvas stays square, then is capped at 4096; for example
        // 900 by 600 becomes 600 by 600.
        double size = Math.min(width, height);
        if (size > 4096.0)
        {
            Log.warn("Map is very big.");
            size = 4096.0;
        }
        super.setWidth(size);
        super.setHeight(size);
        
        // Redraws so the image and overlays are painted at the new size.
        draw();
    }
    
    private void drawGridLines()
    {
        MapPresentationPanel presentation = 
            mapTabs.getMainWindow().getMapPresentationPanel();

        if (presentation.isGridSelected())
        {
            // For example, a 600-pixel canvas with a grid count of 4 gets spacing 150 and lines at
            // 0, 150, 300, 450 and 600 each way; counts below 2 are raised to 2, giving lines at
            // 0, 300 and 600.
            double length = getWidth();
            
            // Find how many grid lines we are displaying.
            int gridCount = Math.max(2, presentation.getGridCount());
            
            // Setup
            GraphicsContext gc = getGraphicsContext2D();
            
            gc.setStroke(Color.CYAN);
            gc.setLineWidth(1);
            // The graphics context keeps state between draws, so the dashes set by drawRegion must
            // be reset here.
            gc.setLineDashes(null);
            
            // Draw evenly spaced lines according to the gridCount.
            double spacing = length / gridCount;
    
            // Vertical lines
            for (double x = 0; x <= length; x += spacing)
            {
                gc.strokeLine(x, 0, x, length);
            }
            
            // Horizontal lines
            for (double y = 0; y <= length; y += spacing)
            {
                gc.strokeLine(0, y, length, y);
            }
        }
    }
    
    private void drawRegion()
    {
        // Draw the region (if one is selected) for Biome, Terrain, or 
        // Topography ops.
        if ((mapImage != null) &&
            ((mapType == MapTypes.biome) || 
            (mapType == MapTypes.terrain) ||
            (mapType == MapTypes.topography)))
        {
            OpTabs opTabs = mapTabs.getMainWindow().getOpTabs();
            // The region box is drawn only while region mode is on in the biome panel and a region
            // is set.
            if (opTabs.getBiomePanel().regionMode.getValue())
            {
                RegionPanel regionPanel = opTabs.getRegionPanel();
                Rectangle2D region = regionPanel.getRegion();
                double minBorder = 2.0;
                // Width and height are capped at the canvas size minus 4 and the corner is kept at
                // least 2 pixels in; for example, a region at map x 0 on a 0.5 scale starts at
                // canvas x 2, not 0.
                double maxBorder = getCanvasSize() - (minBorder * 2.0);
                if (region != null)
                {
                    double scale = getScale();
                    double x = Math.max(minBorder, region.getMinX() * scale);
                    double y = Math.max(minBorder, region.getMinY() * scale);
                    double w = Math.min(maxBorder, 
                                        region.getWidth() * scale);
                    double h = Math.min(maxBorder, 
                                        region.getHeight() * scale);
                    
                    // Setup
                    GraphicsContext gc = getGraphicsContext2D();
                    
                    gc.setStroke(Color.YELLOW);
                    // This dash pattern stays in the graphics context until drawGridLines resets
                    // it.
                    gc.setLineDashes(new double[]{5.0,8.0});
                    gc.setLineWidth(3.0);       
                    
                    gc.strokeRect(x, y, w, h);
                }
            }
        }
    }
    
    /**
     * Draws a 7-pixel red dot about the marker's scaled position; the 3-pixel shift centres it
     * near the point.
     */
    private void drawMarker()
    {
        if ((mapImage != null) && (mapTabs.isMarker()))
        {
            // Scale up clicks.
            double scale = getScale();
                        
            // Setup
            GraphicsContext gc = getGraphicsContext2D();
            gc.setFill(Color.RED);
            
            // X goes right, Y goes straight down
            double x = (mapTabs.getMarkerX() * scale) - 3.0;
            double y = (mapTabs.getMarkerY() * scale) - 3.0;
            
            // Draw marker
            gc.fillOval(x, y, 7.0, 7.0);
        }
    }

    private void drawSample()
    {
        if (mapImage != null && needsData)
        {
            // Setup
            GraphicsContext gc = getGraphicsContext2D();
            gc.setFill(Color.YELLOW);
            // Marks an image loaded from a file for a map type other than height.
            gc.fillText("PREVIOUS", 20, 20);
        }
    }
            
    private void drawRivers() {
        // If we have some river data then set parameters, otherwise just exit.
        Set<Point> rivers = mapTabs.getRivers();
        // Rivers are drawn on every map type but ore, each point as a 3-pixel dot shifted 1 pixel
        // to centre it; getRivers must not return null.
        if ((rivers.size() > 0) && (mapType != MapTypes.ore)) {
            // Scale up clicks.
            double scale = getScale();
                        
            // Setup
            GraphicsContext gc = getGraphicsContext2D();
            gc.setFill(Color.LIGHTBLUE);
            
            for (Point point : rivers) {
                // X goes right, Y goes straight down
                double x = (point.getX() * scale) - 1.0;
                double y = (point.getY() * scale) - 1.0;
                gc.fillOval(x, y, 3.0, 3.0);
            }
        }
    }
      
    private void paintBiome(double x, double y)
    {
        if ((mapType == MapTypes.biome) ||
            (mapType == MapTypes.terrain) ||
            (mapType == MapTypes.topography))
        {
            // Click positions are truncated here, unlike drag positions, which are rounded.
            int paintPosX = (int) x;
            int paintPosY = (int) y;
            Log.trace("Painting biome at: ", paintPosX, ", ", paintPosY);
            BiomePanel biomePanel = 
                mapTabs.getMainWindow().getOpTabs().getBiomePanel();
            biomePanel.paintBiome(new Point(paintPosX, paintPosY));
        }
    }
    
    private void handleMouseDrag(MouseEvent evt)
    {
        // Only dragging of rivers is supported.
        OpTabs opTabs = mapTabs.getMainWindow().getOpTabs();
        // Drags act only while the river op is selected and its panel is painting.
        if (opTabs.isRiverSelected())
        {
            // If rivers are being painted then draw points.
            if (opTabs.getRiverPanel().isPainting())
            {   
                // Scale up clicks.
                double scale = getScale();
                // Adding 0.5 before truncating rounds to the nearest map pixel, so 10.6 becomes 11
                // and 10.4 becomes 10.
                int x = (int) ((evt.getX() / scale) + 0.5);
                int y = (int) ((evt.getY() / scale) + 0.5);
                
                Point point = new Point(x, y);
                mapTabs.addRiverPoint(point);
                // All maps are redrawn so the new river point shows on every tab.
                mapTabs.redrawMaps();
            }
        }
    }
}
