/*
 * Queued action that sets the progress window's title and then shows it.
 */
package brs.wurm.map.gui.progress;

public class StartItem
  implements ActionItem
{
  private String title;
  
  public StartItem(String title)
  {
    this.title = title;
  }
  
  public void takeAction(ProgressWindow ps)
  {
    ps.setTitle(this.title);
    ps.show();
  }
}
