/*
 * Base for one named setting: it holds a typed value, its XML tag and the last parse error. The
 * constructor adds the value to the given ValueSet, so field declaration order fixes the order in
 * which owners save and restore. restore reads the tag's text and feeds it to convert, which calls
 * the subclass parse.
 */
package brs.wurm.map.val;

import brs.log.Log;
import brs.wurm.map.xml.DataError;
import brs.wurm.map.xml.Restorable;
import brs.xml.NodeHelper;

public abstract class Value<T>
  implements Restorable
{
  protected T value;
  protected String xmlTag;
  protected DataError error;
  
  protected abstract void parse(String text)
    throws Exception;
  
  protected abstract String getTextValue();
  
  public Value(String xmlTag, ValueSet values)
  {
    this.xmlTag = xmlTag;
    values.add(this);
  }
  
  public void setValue(T value)
  {
    this.value = value;
    this.error = null;
  }
  
  public T getValue()
  {
    return this.value;
  }
  
  public void convert(String text)
  {
    try
    {
      parse(text);
      this.error = null;
    }
    catch (Exception e)
    {
      // A failed parse leaves the old value in place and records the tag and the rejected text,
      // reported later through isValid and getError.
      this.error = new DataError(this.xmlTag, "Invalid value: ", text);
      Log.error(this.error);
    }
  }
  
  public void save(NodeHelper node)
  {
    node.assign(getTextValue(), this.xmlTag);
  }
  
  public void restore(NodeHelper node)
  {
    String text = node.getValue(this.xmlTag);
    convert(text);
  }
  
  public boolean isValid()
  {
    if (this.error == null) {
      return true;
    }
    return false;
  }
  
  public DataError getError()
  {
    return this.error;
  }
  
  public void setError(DataError error)
  {
    this.error = error;
  }
}
