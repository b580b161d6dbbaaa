/*
 * Text setting, empty by default; any text, null included, is stored as is, so it never records an
 * error.
 */
package brs.wurm.map.val;

public class StringValue
  extends Value<String>
{
  public StringValue(String xmlTag, ValueSet set)
  {
    super(xmlTag, set);
    this.value = "";
  }
  
  protected void parse(String text)
    throws Exception
  {
    this.value = text;
  }
  
  protected String getTextValue()
  {
    return this.value;
  }
}
