/*
 * Modal progress dialog driven from worker threads through static calls on one shared instance.
 * Callers post a title-and-show action with start, status text with display, and a hide action
 * with done. A daemon thread wakes every 200 ms, takes the latest pending text and at most one
 * queued action, and passes both to the JavaFX thread with Platform.runLater.
 */
package brs.wurm.map.gui.progress;

import brs.log.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class ProgressWindow extends Stage
{
  private static ProgressWindow instance;
  
  /**
   * Must run first, and on the JavaFX thread because it builds a Stage; every other static method
   * dereferences instance.
   */
  public static void setOwner(Stage owner)
  {
    instance = new ProgressWindow(owner);
  }
  
  public static ProgressWindow getInstance()
  {
    return instance;
  }
  
  public static boolean isVisible()
  {
    return instance.isShowing();
  }
  
  public static void display(String message)
  {
    Log.trace(message);
    instance.setMessage(message);
  }
  
  public static void done()
  {
    instance.act(new FinishItem());
    Log.trace(instance.getTitle(), " done.");
  }
  
  public static void start(String title, String status)
  {
    instance.act(new StartItem(title));
    Log.trace(title);
    display(status);
  }
  
  private ConcurrentLinkedQueue<ActionItem> queue = new ConcurrentLinkedQueue<>();
  private Label messageLabel = new Label("Initializing...");
  /**
   * Holds only the latest text: a newer display call overwrites text not yet shown, so quick
   * updates skip ahead to the last one.
   */
  private String message;
  
  private synchronized void setMessage(String message)
  {
    this.message = message;
  }
  
  /**
   * Takes and clears the text under the same lock as setMessage, so each text is handed over at
   * most once.
   */
  private synchronized String getMessage()
  {
    if (this.message == null) {
      return null;
    }
    String msg = this.message;
    this.message = null;
    return msg;
  }
  
  private ProgressWindow(Stage owner)
  {
    super(StageStyle.UTILITY);
    setTitle("In Progress");
    initOwner(owner);
    initModality(Modality.APPLICATION_MODAL);
    Scene s = new Scene(createComponents());
    setScene(s);
    setWidth(400);
    setHeight(100);
    Thread t = new Thread(() -> processMessages());
    t.setDaemon(true);
    t.start();
  }
  
  public void act(ActionItem actionItem)
  {
    instance.queue.add(actionItem);
  }
  
  void update(String text)
  {
    this.messageLabel.setText(text);
  }
  
  private Parent createComponents()
  {
    BorderPane pane = new BorderPane();
    pane.setCenter(this.messageLabel);
    return pane;
  }
  
  private void processMessages()
  {
    for (;;)
    {
      try
      {
        Thread.sleep(200);
      }
      catch (Exception e)
      {
        Log.error(e);
      }
      // An interrupted sleep is only logged, and the loop keeps polling.
      processItem();
    }
  }
  
  private void processItem()
  {
    String msg = getMessage();
    if (msg != null) {
      Platform.runLater(() -> this.messageLabel.setText(msg));
    }
    // Text is scheduled before the action within a tick, and only one action runs per tick, so a
    // start followed by done plays out over two ticks at least 200 ms apart.
    ActionItem item = this.queue.poll();
    if (item != null) {
      Platform.runLater(() -> item.takeAction(this));
    }
  }
}
