/*
 * Decimal setting, 0.0 by default, read with Double.parseDouble, so text such as "abc" makes
 * convert record an error.
 */
package brs.wurm.map.val;

public class DoubleValue
  extends Value<Double>
{
  public DoubleValue(String xmlTag, ValueSet set)
  {
    super(xmlTag, set);
    this.value = 0.0;
  }
  
  protected void parse(String text)
    throws Exception
  {
    this.value = Double.parseDouble(text);
  }
  
  protected String getTextValue()
  {
    return Double.toString(this.value);
  }
}
