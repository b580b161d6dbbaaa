package brs.wurm.map.gui.ops.pane;

import brs.log.Log;
import brs.wurm.map.gui.input.InputField;
import brs.wurm.map.gui.msg.ErrorMessage;
import brs.wurm.map.gui.ops.OpTabs;
import brs.wurm.map.val.Value;
import brs.wurm.map.xml.RootTags;
import brs.wurm.map.xml.Settings;
import brs.xml.NodeHelper;

import java.io.File;

import javafx.scene.paint.Color;
import javafx.scene.text.Text;

/**
 * Base class for the panels that hold layout and other info on the operation panels.
 * All children need to provide a way to load and save their own settings so that they can be
 * automatically saved between sessions in the XML file.
 *
 * @param <T> the settings type of the panel
 */
public abstract class OperationsPanel<T extends Settings> extends Layouts {

  protected RootTags xmlRoot;
  protected T settings;
  protected OpTabs opTabs;

  /**
   * Copies a stored setting value into its input field.
   */
  protected static <T> void copySetting(Value<T> value, InputField<T,?> field) {
    field.setValue(value.getValue());
  }

  public abstract void applySettings(T settings);

  public abstract T createSettings();

  /**
   * promptSpan becomes span. The title is laid out here, so it takes row 0 and subclass layouts
   * start at row 1.
   */
  protected OperationsPanel(RootTags root, OpTabs tabs, String tabName, int promptSpan) {
    super();
    this.xmlRoot = root;
    this.opTabs = tabs;
    this.span = promptSpan;
    setTitle(tabName);
  }

  protected void setTitle(String tabName) {
    Text title = new Text(tabName);
    title.setFill(Color.NAVY);
    title.setStyle("-fx-font-size: 24px;");

    layoutNode(title, titleLayout);
    getChildren().add(title);
  }

  /**
   * Starts from fresh settings and restores the stored node when one exists, otherwise keeps
   * defaults. Even after a load error the settings object is still applied.
   */
  public void loadSettings(File projectFolder) {
    T tempSettings = createSettings();

    try {
      NodeHelper node = Settings.getSettings(projectFolder, xmlRoot);
      if (node != null) {
        tempSettings.restore(node);
      }
    } catch (Exception e) {
      Log.error(e);
      ErrorMessage.show("Error Loading Settings: " + xmlRoot, e.getMessage());
    }

    applySettings(tempSettings);
  }

  /**
   * settings stays null until a subclass assigns it, and then nothing is written. Save errors are
   * logged and shown, never thrown.
   */
  public void saveSettings(File projectFolder) {
    if (settings == null) {
      Log.info("No settings to save for ", xmlRoot);
    } else {
      try {
        Settings.saveSettings(projectFolder, xmlRoot, settings);
      } catch (Exception e) {
        Log.error(e);
        ErrorMessage.show("Error Saving Settings: " + xmlRoot, e.getMessage());
      }
    }
  }

  public T getSettings() {
    return settings;
  }

  public OpTabs getOpTabs() {
    return opTabs;
  }
}
