/*
 * Boolean setting, false by default; parsing never fails, since any text other than "true" in any
 * letter case becomes false.
 */
package brs.wurm.map.val;

public class BooleanValue
  extends Value<Boolean>
{
  public BooleanValue(String xmlTag, ValueSet set)
  {
    super(xmlTag, set);
    this.value = Boolean.FALSE;
  }
  
  protected void parse(String text)
    throws Exception
  {
    this.value = Boolean.valueOf(text);
  }
  
  protected String getTextValue()
  {
    return Boolean.toString(this.value);
  }
}
