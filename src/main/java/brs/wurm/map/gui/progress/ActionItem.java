package brs.wurm.map.gui.progress;

/**
 * A step queued for the progress window and run later on the JavaFX application thread.
 */
public abstract interface ActionItem
{
  public abstract void takeAction(ProgressWindow progressWindow);
}
