package brs.wurm.map.data;

import brs.wurm.map.xml.ErosionSettings;
import brs.wurm.map.xml.HeightMapSettings;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.Random;

/**
 * A square map of heights from 0 (the ocean floor) to 1 (the maximum height).
 */
public class HeightData {
    private HeightMapSettings settings;
    private int mapSize;
    private int maxHeight;
    private float[] heights;

    /**
     * The heights stay 0 until generateHeights is called.
     */
    public HeightData(HeightMapSettings settings) {
        this.settings = settings;
        this.mapSize = settings.mapSize.getValue();
        this.maxHeight = settings.maxElevation.getValue();
        this.heights = new float[mapSize * mapSize];
    }

    /**
     * Reads the first band of a grey image, 16-bit or 8-bit; the brightest value is height 1.
     */
    public HeightData(BufferedImage image, int maxHeight) {
        this.mapSize = image.getHeight();
        this.maxHeight = maxHeight;
        this.heights = new float[mapSize * mapSize];
        Raster raster = image.getRaster();
        double brightest = (1 << image.getSampleModel().getSampleSize(0)) - 1;
        for (int y = 0; y < mapSize; y++) {
            for (int x = 0; x < mapSize; x++) {
                heights[x + y * mapSize] = (float) (raster.getSample(x, y, 0) / brightest);
            }
        }
    }

    /**
     * Fractal noise from the map seed: the first layer's features are resolution tiles across,
     * and each further iteration adds a layer of half the size and half the weight. The land is
     * then tapered toward the border, lifted by the normalize ratio and capped at 1.
     */
    public void generateHeights() {
        Random random = new Random(settings.getMapSeed());
        double featureSize = settings.resolution.getValue();
        double weight = 1.0;
        for (int i = 0; i < settings.iterations.getValue(); i++) {
            addNoise(random, Math.max(1.0, featureSize), weight);
            featureSize /= 2.0;
            weight /= 2.0;
        }

        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float h : heights) {
            min = Math.min(min, h);
            max = Math.max(max, h);
        }
        double range = Math.max(max - min, Double.MIN_VALUE);

        int minEdge = settings.minEdge.getValue();
        double taper = Math.max(1.0, mapSize / 2.0 - minEdge);
        int borderWeight = settings.borderWeight.getValue();
        double lift = 1.0 + settings.normalization.getValue() / 100.0;
        boolean moreLand = settings.moreLand.getValue();
        for (int y = 0; y < mapSize; y++) {
            for (int x = 0; x < mapSize; x++) {
                int i = x + y * mapSize;
                // Tiles from the border, less the minimum edge: nothing rises within the edge.
                int fromEdge = Math.min(Math.min(x, y), Math.min(mapSize - 1 - x, mapSize - 1 - y)) - minEdge;
                double mask = fromEdge <= 0 ? 0.0 : 1.0 - Math.pow(1.0 - Math.min(1.0, fromEdge / taper), borderWeight);
                double noise = (heights[i] - min) / range;
                // A higher power deepens the valleys; more land takes a lower one, raising the lowlands.
                double h = Math.pow(noise, moreLand ? 2.0 : 3.0) * mask;
                heights[i] = (float) Math.min(1.0, h * lift);
            }
        }
    }

    /**
     * Adds one layer of smoothly interpolated random values on a lattice of the given cell size.
     */
    private void addNoise(Random random, double cellSize, double weight) {
        int cells = (int) Math.ceil(mapSize / cellSize) + 2;
        double[] lattice = new double[cells * cells];
        for (int i = 0; i < lattice.length; i++) {
            lattice[i] = random.nextDouble();
        }
        for (int y = 0; y < mapSize; y++) {
            int cy = (int) (y / cellSize);
            double sy = smooth(y / cellSize - cy);
            for (int x = 0; x < mapSize; x++) {
                int cx = (int) (x / cellSize);
                double sx = smooth(x / cellSize - cx);
                int corner = cx + cy * cells;
                double north = lattice[corner] + (lattice[corner + 1] - lattice[corner]) * sx;
                double south = lattice[corner + cells] + (lattice[corner + cells + 1] - lattice[corner + cells]) * sx;
                heights[x + y * mapSize] += (float) (weight * (north + (south - north) * sy));
            }
        }
    }

    private static double smooth(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    public double getHeight(int x, int y) {
        return heights[x + y * mapSize];
    }

    public int getMapSize() {
        return mapSize;
    }

    public int getSize() {
        return mapSize;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Grey from black (height 0) to white (height 1).
     */
    public BufferedImage createImage() {
        BufferedImage image = new BufferedImage(mapSize, mapSize, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < mapSize; y++) {
            for (int x = 0; x < mapSize; x++) {
                int grey = (int) (heights[x + y * mapSize] * 255.0);
                image.setRGB(x, y, (grey << 16) | (grey << 8) | grey);
            }
        }
        return image;
    }

    /**
     * Each pass moves, from every tile that stands between minSlope and maxSlope above its lowest
     * neighbour, up to sediment of its height down to that neighbour. Slopes and sediment are in
     * units of the maximum height.
     */
    public void erode(ErosionSettings erosion) {
        double minSlope = erosion.minSlope.getValue() / (double) maxHeight;
        double maxSlope = erosion.maxSlope.getValue() / (double) maxHeight;
        double sediment = erosion.sediment.getValue() / (double) maxHeight;
        for (int pass = 0; pass < erosion.iterations.getValue(); pass++) {
            for (int y = 0; y < mapSize; y++) {
                for (int x = 0; x < mapSize; x++) {
                    int i = x + y * mapSize;
                    int lowest = i;
                    for (int ny = Math.max(0, y - 1); ny <= Math.min(mapSize - 1, y + 1); ny++) {
                        for (int nx = Math.max(0, x - 1); nx <= Math.min(mapSize - 1, x + 1); nx++) {
                            if (heights[nx + ny * mapSize] < heights[lowest]) {
                                lowest = nx + ny * mapSize;
                            }
                        }
                    }
                    double drop = heights[i] - heights[lowest];
                    if (lowest != i && drop >= minSlope && drop <= maxSlope) {
                        // At most half the drop, so the tile never ends below its neighbour.
                        float moved = (float) Math.min(sediment, drop / 2.0);
                        heights[i] -= moved;
                        heights[lowest] += moved;
                    }
                }
            }
        }
    }

    /**
     * Lowers the tiles within width of the point to the water level (a fraction of the maximum
     * height); beyond that the banks rise by slope height units a tile until they meet the ground.
     * Nothing is raised.
     */
    public void createPond(int x, int y, double water, int width, int slope) {
        for (int r = 0; r < mapSize; r++) {
            boolean lowered = false;
            for (int dy = -r; dy <= r; dy++) {
                // Inner rows of the ring hold only its west and east tiles.
                int step = (Math.abs(dy) == r) ? 1 : Math.max(1, 2 * r);
                for (int dx = -r; dx <= r; dx += step) {
                    int px = x + dx;
                    int py = y + dy;
                    if (px < 0 || py < 0 || px >= mapSize || py >= mapSize) {
                        continue;
                    }
                    double bank = Math.max(0.0, Math.hypot(dx, dy) - width) * slope / maxHeight;
                    int i = px + py * mapSize;
                    if (heights[i] > water + bank) {
                        heights[i] = (float) (water + bank);
                        lowered = true;
                    }
                }
            }
            if (!lowered && r > width) {
                break;
            }
        }
    }
}
