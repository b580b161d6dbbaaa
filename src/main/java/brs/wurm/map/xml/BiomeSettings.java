/*
 * Parameters for one biome operation, kept as registered values so they save and restore by tag.
 * The no-argument constructor gives defaults; the other copies a BiomePanel's fields, the dirt
 * tab's water height, the region tab's edges when region mode is on and the painting origin when
 * one is given. Both constructors seed randomSeed from the clock.
 */
package brs.wurm.map.xml;

import brs.wurm.map.gui.ops.BiomePanel;
import brs.wurm.map.gui.ops.DirtPanel;
import brs.wurm.map.gui.ops.RegionPanel;
import brs.wurm.map.val.BooleanValue;
import brs.wurm.map.val.IntegerValue;
import brs.wurm.map.val.TileValue;

import java.awt.Point;

public class BiomeSettings
  extends Settings
{
  /**
   * Gets no default in the no-argument constructor, so it stays null until set or restored.
   */
  public TileValue biomeType = new TileValue("tileType", this.values);
  public IntegerValue seedCount = new IntegerValue("seedCount", this.values);
  public IntegerValue biomeSize = new IntegerValue("biomeSize", this.values);
  public IntegerValue biomeDensity = new IntegerValue("biomeDensity", this.values);
  public IntegerValue maxSlope = new IntegerValue("maxSlope", this.values);
  public IntegerValue minHeight = new IntegerValue("minHeight", this.values);
  public IntegerValue maxHeight = new IntegerValue("maxHeight", this.values);
  public BooleanValue aroundWater = new BooleanValue("aroundWater", this.values);
  public IntegerValue minGrowth = new IntegerValue("minGrowth", this.values);
  public IntegerValue maxGrowth = new IntegerValue("maxGrowth", this.values);
  public IntegerValue flowerType = new IntegerValue("flowerType", this.values);
  public IntegerValue flowerPercent = new IntegerValue("flowerPercent", this.values);
  public IntegerValue northGrowth = new IntegerValue("northGrowth", this.values);
  public IntegerValue southGrowth = new IntegerValue("southGrowth", this.values);
  public IntegerValue eastGrowth = new IntegerValue("eastGrowth", this.values);
  public IntegerValue westGrowth = new IntegerValue("westGrowth", this.values);
  /**
   * Saved under the tag "region", not under its field name.
   */
  public BooleanValue constrain = new BooleanValue("region", this.values);
  public BooleanValue randomGrowth = new BooleanValue("randomGrowth", this.values);
  public IntegerValue waterHeight = new IntegerValue("waterHeight", this.values);
  public IntegerValue northEdge = new IntegerValue("northEdge", this.values);
  public IntegerValue southEdge = new IntegerValue("southEdge", this.values);
  public IntegerValue eastEdge = new IntegerValue("eastEdge", this.values);
  public IntegerValue westEdge = new IntegerValue("westEdge", this.values);
  public BooleanValue painted = new BooleanValue("painted", this.values);
  public IntegerValue paintX = new IntegerValue("paintX", this.values);
  public IntegerValue paintY = new IntegerValue("paintY", this.values);
  public IntegerValue randomSeed = new IntegerValue("randomSeed", this.values);
  
  /**
   * Values not set here keep their class defaults: 0 for the four edges, paintX and paintY, and
   * false for aroundWater, constrain and painted.
   */
  public BiomeSettings()
  {
    super(RootTags.biome);
    this.seedCount.setValue(500);
    this.biomeSize.setValue(60);
    this.biomeDensity.setValue(1);
    this.maxSlope.setValue(20);
    this.minHeight.setValue(50);
    this.maxHeight.setValue(50);
    this.minGrowth.setValue(30);
    this.maxGrowth.setValue(70);
    this.flowerType.setValue(1);
    this.flowerPercent.setValue(30);
    this.northGrowth.setValue(70);
    this.southGrowth.setValue(70);
    this.eastGrowth.setValue(70);
    this.westGrowth.setValue(70);
    this.randomGrowth.setValue(true);
    this.waterHeight.setValue(500);
    // The cast keeps the low 32 bits of the millisecond clock, so the seed can be negative and two
    // settings built in the same millisecond share it.
    this.randomSeed.setValue((int)System.currentTimeMillis());
  }
  
  public BiomeSettings(BiomePanel panel, Point origin)
  {
    super(RootTags.biome);
    copyInput(panel.biomeType, this.biomeType);
    copyInput(panel.seedCount, this.seedCount);
    copyInput(panel.biomeSize, this.biomeSize);
    copyInput(panel.biomeDensity, this.biomeDensity);
    copyInput(panel.maxSlope, this.maxSlope);
    copyInput(panel.minHeight, this.minHeight);
    copyInput(panel.maxHeight, this.maxHeight);
    copyInput(panel.minGrowth, this.minGrowth);
    copyInput(panel.maxGrowth, this.maxGrowth);
    copyInput(panel.flowerType, this.flowerType);
    copyInput(panel.flowerPercent, this.flowerPercent);
    copyInput(panel.northGrowth, this.northGrowth);
    copyInput(panel.southGrowth, this.southGrowth);
    copyInput(panel.eastGrowth, this.eastGrowth);
    copyInput(panel.westGrowth, this.westGrowth);
    copyInput(panel.aroundWater, this.aroundWater);
    
    DirtPanel dirtPanel = panel.getOpTabs().getDirtPanel();
    // Water height is read from the dirt tab, not from the biome panel.
    copyInput(dirtPanel.waterHeight, this.waterHeight);
    
    RegionPanel regionPanel = panel.getOpTabs().getRegionPanel();
    boolean constrained = panel.regionMode.getValue();
    this.constrain.setValue(constrained);
    // Without region mode the four edges stay at 0 and the region panel is not read.
    if (constrained)
    {
      copyInput(regionPanel.northConstraint, this.northEdge);
      copyInput(regionPanel.southConstraint, this.southEdge);
      copyInput(regionPanel.eastConstraint, this.eastEdge);
      copyInput(regionPanel.westConstraint, this.westEdge);
    }
    // Set straight from the panel's method rather than through copyInput.
    this.randomGrowth.setValue(panel.isRandomGrowth());
    // A null origin leaves painted false and paintX, paintY at 0; otherwise the point's x and y
    // become the paint position.
    if (origin != null)
    {
      this.painted.setValue(true);
      this.paintX.setValue(origin.x);
      this.paintY.setValue(origin.y);
    }
    this.randomSeed.setValue((int)System.currentTimeMillis());
  }
}
