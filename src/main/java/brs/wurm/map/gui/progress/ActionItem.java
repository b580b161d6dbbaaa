/*
 * Command queued and later run against the progress window on the JavaFX thread.
 */
package brs.wurm.map.gui.progress;

public interface ActionItem
{
  void takeAction(ProgressWindow progressWindow);
}
