/*
 * Queued action that writes its stored text into the progress window's label.
 */
package brs.wurm.map.gui.progress;

public class MessageItem
  implements ActionItem
{
  private String message;
  
  public MessageItem(String message)
  {
    this.message = message;
  }
  
  public void takeAction(ProgressWindow ps)
  {
    ps.update(this.message);
  }
}
