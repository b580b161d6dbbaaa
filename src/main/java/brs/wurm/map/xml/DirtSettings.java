/*
 * Dirt-placement parameters as tagged values, given defaults by the no-argument constructor or
 * copied from a DirtPanel. Values are saved in declaration order.
 */
package brs.wurm.map.xml;

import brs.wurm.map.gui.ops.DirtPanel;
import brs.wurm.map.val.BooleanValue;
import brs.wurm.map.val.DoubleValue;
import brs.wurm.map.val.IntegerValue;
import brs.wurm.map.val.StringValue;

public class DirtSettings
  extends Settings
{
  public IntegerValue dirtPerTile = new IntegerValue("dirtPerTile", this.values);
  public IntegerValue maxDirtSlope = new IntegerValue("maxDirtSlope", this.values);
  public IntegerValue maxDiagSlope = new IntegerValue("maxDiagSlope", this.values);
  public IntegerValue maxDirtHeight = new IntegerValue("maxDirtHeight", this.values);
  public IntegerValue waterHeight = new IntegerValue("waterHeight", this.values);
  public DoubleValue cliffRatio = new DoubleValue("cliffRatio", this.values);
  public BooleanValue landslides = new BooleanValue("landslides", this.values);
  /**
   * Stays empty, and landslides stays false, unless copied from a panel or restored.
   */
  public StringValue biomeSeed = new StringValue("biomeSeed", this.values);
  
  public DirtSettings()
  {
    super(RootTags.dirt);
    this.dirtPerTile.setValue(40);
    this.maxDirtSlope.setValue(40);
    this.maxDiagSlope.setValue(56);
    this.maxDirtHeight.setValue(3600);
    this.waterHeight.setValue(500);
    // cliffRatio is the only decimal value here; Double.toString saves it as "2.5".
    this.cliffRatio.setValue(2.5);
  }
  
  public DirtSettings(DirtPanel panel)
  {
    super(RootTags.dirt);
    copyInput(panel.dirtPerTile, this.dirtPerTile);
    copyInput(panel.maxDirtSlope, this.maxDirtSlope);
    // The panel field names differ here and for landslide below; the saved tags stay maxDiagSlope
    // and landslides.
    copyInput(panel.maxDiagonalSlope, this.maxDiagSlope);
    copyInput(panel.maxDirtHeight, this.maxDirtHeight);
    copyInput(panel.waterHeight, this.waterHeight);
    copyInput(panel.landslide, this.landslides);
    copyInput(panel.biomeSeed, this.biomeSeed);
    copyInput(panel.cliffRatio, this.cliffRatio);
  }
}
