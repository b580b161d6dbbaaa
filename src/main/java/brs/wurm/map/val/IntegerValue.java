/*
 * Whole-number setting, 0 by default; both parse forms use Integer.parseInt, so through convert
 * text like "12.5" records an error and the old value stays.
 */
package brs.wurm.map.val;

import brs.wurm.map.xml.DataError;

public class IntegerValue
  extends Value<Integer>
{
  public IntegerValue(String xmlTag, ValueSet set)
  {
    super(xmlTag, set);
    this.value = 0;
  }
  
  public void parse(String text, String fieldName)
    throws DataError
  {
    this.value = Integer.parseInt(text);
  }
  
  public void parse(String text)
    throws Exception
  {
    this.value = Integer.parseInt(text);
  }
  
  public String getTextValue()
  {
    return Integer.toString(this.value);
  }
}
