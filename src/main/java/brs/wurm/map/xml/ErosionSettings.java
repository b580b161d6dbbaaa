/*
 * Erosion parameters built from defaults, from an ErosionPanel, or from a comma-separated action
 * string.
 */
package brs.wurm.map.xml;

import brs.wurm.map.gui.ops.ErosionPanel;
import brs.wurm.map.val.IntegerValue;
import brs.wurm.map.val.Value;

import java.util.StringTokenizer;

public class ErosionSettings
  extends Settings
{
  public IntegerValue iterations = new IntegerValue("iterations", this.values);
  public IntegerValue minSlope = new IntegerValue("minSlope", this.values);
  public IntegerValue sediment = new IntegerValue("sediment", this.values);
  public IntegerValue maxSlope = new IntegerValue("maxSlope", this.values);
  
  public ErosionSettings()
  {
    super(RootTags.erosion);
    this.iterations.setValue(30);
    this.minSlope.setValue(30);
    this.sediment.setValue(100);
    this.maxSlope.setValue(300);
  }
  
  public ErosionSettings(ErosionPanel erosionPanel)
  {
    super(RootTags.erosion);
    copyInput(erosionPanel.iterations, this.iterations);
    copyInput(erosionPanel.minSlope, this.minSlope);
    copyInput(erosionPanel.maxSlope, this.maxSlope);
    copyInput(erosionPanel.sediment, this.sediment);
  }
  
  /**
   * Tokens fill values in declaration order, skipping maxSlope, which is forced to 300:
   * "30,30,100" gives iterations 30, minSlope 30, sediment 100. Fewer than three tokens throw
   * DataError; extra tokens are ignored.
   */
  public ErosionSettings(String action)
    throws DataError
  {
    super(RootTags.erosion);
    // StringTokenizer drops empty fields, so "30,,100" counts as two tokens and is rejected.
    StringTokenizer toks = new StringTokenizer(action, ",");
    int tokens = toks.countTokens();
    if (tokens < 3) {
      throw new DataError("Erosion", "Insufficient number of values", Integer.toString(tokens));
    }
    for (Value<?> val : this.values) {
      if (val == this.maxSlope)
      {
        this.maxSlope.setValue(300);
      }
      else
      {
        val.convert(toks.nextToken());
        // Stops at the first bad token and throws the DataError that convert recorded on that
        // value.
        if (!val.isValid()) {
          throw val.getError();
        }
      }
    }
  }
}
