/*
 * Height-map generation parameters, with the seed kept twice: as the entered seed text, which is a
 * saved value, and as the int mapSeed derived from it by ParsingTool.getHashCode, which is not
 * saved. The panel constructor, the string constructor and restore each recompute mapSeed; the
 * no-argument constructor leaves it 0.
 */
package brs.wurm.map.xml;

import brs.wurm.map.gui.ops.HeightPanel;
import brs.wurm.map.val.BooleanValue;
import brs.wurm.map.val.DoubleValue;
import brs.wurm.map.val.IntegerValue;
import brs.wurm.map.val.StringValue;
import brs.xml.NodeHelper;

import java.util.StringTokenizer;

public class HeightMapSettings
  extends Settings
{
  private int mapSeed;
  public IntegerValue mapSize = new IntegerValue("mapSize", this.values);
  public StringValue mapSeedCode = new StringValue("mapSeedCode", this.values);
  public DoubleValue resolution = new DoubleValue("resolution", this.values);
  public IntegerValue iterations = new IntegerValue("iterations", this.values);
  public IntegerValue minEdge = new IntegerValue("minEdge", this.values);
  public IntegerValue borderWeight = new IntegerValue("borderWeight", this.values);
  /**
   * Saved under the tag "maxHeight".
   */
  public IntegerValue maxElevation = new IntegerValue("maxHeight", this.values);
  public DoubleValue normalization = new DoubleValue("normalization", this.values);
  public BooleanValue moreLand = new BooleanValue("moreLand", this.values);
  
  public HeightMapSettings()
  {
    super(RootTags.height);
    this.mapSeedCode.setValue("");
    this.mapSize.setValue(2048);
    this.resolution.setValue(256.0);
    this.iterations.setValue(10);
    this.minEdge.setValue(64);
    this.borderWeight.setValue(6);
    this.maxElevation.setValue(4096);
    this.normalization.setValue(33.0);
    this.moreLand.setValue(true);
  }
  
  public HeightMapSettings(HeightPanel panel)
    throws DataError
  {
    super(RootTags.height);
    this.mapSeedCode.setValue(panel.seed.getValue());
    this.mapSeed = ParsingTool.getHashCode(this.mapSeedCode.getValue());
    this.mapSize.setValue(panel.size.getValue());
    this.resolution.setValue(panel.resolution.getValue());
    this.iterations.setValue(panel.iterations.getValue());
    this.minEdge.setValue(panel.minEdge.getValue());
    this.borderWeight.setValue(panel.borderWeight.getValue());
    this.maxElevation.setValue(panel.maxElevation.getValue());
    this.normalization.setValue(panel.normalization.getValue());
    this.moreLand.setValue(panel.moreLand.getValue());
  }
  
  /**
   * Needs at least nine comma-separated tokens in this order: seed text, mapSize, resolution,
   * iterations, minEdge, borderWeight, maxElevation, normalization, moreLand. Empty fields
   * collapse and shift later tokens, and a bad number does not throw here; it is left as an error
   * on that value for isValid to report.
   */
  public HeightMapSettings(String action)
    throws DataError
  {
    super(RootTags.height);
    StringTokenizer toks = new StringTokenizer(action, ",");
    if (toks.countTokens() < 9) {
      throw new DataError("Height Map", "Insufficient number of values", Integer.toString(toks.countTokens()));
    }
    // The seed text goes in through setValue, so it cannot fail; tokens beyond the ninth are
    // ignored.
    this.mapSeedCode.setValue(toks.nextToken());
    this.mapSeed = ParsingTool.getHashCode(this.mapSeedCode.getValue());
    this.mapSize.convert(toks.nextToken());
    this.resolution.convert(toks.nextToken());
    this.iterations.convert(toks.nextToken());
    this.minEdge.convert(toks.nextToken());
    this.borderWeight.convert(toks.nextToken());
    this.maxElevation.convert(toks.nextToken());
    this.normalization.convert(toks.nextToken());
    this.moreLand.convert(toks.nextToken());
  }
  
  public int getMapSeed()
  {
    return this.mapSeed;
  }
  
  public void restore(NodeHelper node)
  {
    // mapSeed is not among the registered values, so it is rebuilt from mapSeedCode after the
    // inherited restore runs.
    super.restore(node);
    this.mapSeed = ParsingTool.getHashCode(this.mapSeedCode.getValue());
  }
}
