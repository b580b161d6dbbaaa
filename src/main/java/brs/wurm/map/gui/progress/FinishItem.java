/*
 * Queued action that hides the progress window when it runs.
 */
package brs.wurm.map.gui.progress;

public class FinishItem
  implements ActionItem
{
  public void takeAction(ProgressWindow ps)
  {
    ps.hide();
  }
}
