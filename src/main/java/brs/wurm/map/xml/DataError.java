/*
 * Checked error carrying the failing field name and a message made of the reason plus the quoted
 * value.
 */
package brs.wurm.map.xml;

public class DataError
  extends Exception
{
  private String fieldName;
  
  /**
   * For example, reason "Insufficient number of values" and value "2" give the message:
   * Insufficient number of values: "2".
   */
  private static String buildMessage(String reason, String value)
  {
    StringBuilder bob = new StringBuilder(reason);
    bob.append(": \"");
    bob.append(value);
    bob.append("\"");
    return bob.toString();
  }
  
  public DataError(String fieldName, String reason, String value)
  {
    super(buildMessage(reason, value));
    this.fieldName = fieldName;
  }
  
  public String getFieldName()
  {
    return this.fieldName;
  }
}
