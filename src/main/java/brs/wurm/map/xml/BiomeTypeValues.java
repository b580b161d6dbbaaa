/*
 * Built-in values for one biome type, read either from a positional string array or from an XML
 * node, and written back by tag. save and restore walk the registered values in declaration order,
 * each using its own tag. Unlike BiomeSettings it has no tile, flower, edge or paint fields.
 */
package brs.wurm.map.xml;

import brs.wurm.map.val.BooleanValue;
import brs.wurm.map.val.IntegerValue;
import brs.wurm.map.val.Value;
import brs.wurm.map.val.ValueSet;
import brs.xml.NodeHelper;

public class BiomeTypeValues
  implements Restorable
{
  protected ValueSet values = new ValueSet();
  private IntegerValue seedCount = new IntegerValue("seedCount", this.values);
  private IntegerValue biomeSize = new IntegerValue("biomeSize", this.values);
  private IntegerValue biomeDensity = new IntegerValue("biomeDensity", this.values);
  private IntegerValue maxSlope = new IntegerValue("maxSlope", this.values);
  private IntegerValue minHeight = new IntegerValue("minHeight", this.values);
  private IntegerValue maxHeight = new IntegerValue("maxHeight", this.values);
  private BooleanValue aroundWater = new BooleanValue("aroundWater", this.values);
  private IntegerValue minGrowth = new IntegerValue("minGrowth", this.values);
  private IntegerValue maxGrowth = new IntegerValue("maxGrowth", this.values);
  private IntegerValue northGrowth = new IntegerValue("northGrowth", this.values);
  private IntegerValue southGrowth = new IntegerValue("southGrowth", this.values);
  private IntegerValue eastGrowth = new IntegerValue("eastGrowth", this.values);
  private IntegerValue westGrowth = new IntegerValue("westGrowth", this.values);
  private BooleanValue randomGrowth = new BooleanValue("randomGrowth", this.values);
  
  /**
   * refs must hold at least 14 entries in this fixed order, which differs from field order:
   * seedCount, biomeSize, maxSlope, north, south, east and west growth, minHeight, maxHeight,
   * randomGrowth, minGrowth, maxGrowth, aroundWater, biomeDensity. A shorter array throws
   * ArrayIndexOutOfBoundsException; a bad entry does not throw but leaves an error on that value.
   */
  public BiomeTypeValues(String[] refs)
  {
    int i = 0;
    this.aroundWater.setValue(false);
    this.seedCount.convert(refs[i++]);
    this.biomeSize.convert(refs[i++]);
    this.maxSlope.convert(refs[i++]);
    this.northGrowth.convert(refs[i++]);
    this.southGrowth.convert(refs[i++]);
    this.eastGrowth.convert(refs[i++]);
    this.westGrowth.convert(refs[i++]);
    this.minHeight.convert(refs[i++]);
    this.maxHeight.convert(refs[i++]);
    this.randomGrowth.convert(refs[i++]);
    this.minGrowth.convert(refs[i++]);
    this.maxGrowth.convert(refs[i++]);
    this.aroundWater.convert(refs[i++]);
    this.biomeDensity.convert(refs[i++]);
  }
  
  /**
   * Leaves every integer at 0 and every boolean false, ready for restore.
   */
  public BiomeTypeValues() {}
  
  public void save(NodeHelper node)
  {
    for (Value<?> value : this.values) {
      value.save(node);
    }
  }
  
  public void restore(NodeHelper node)
  {
    for (Value<?> value : this.values) {
      value.restore(node);
    }
  }
}
