/*
 * Presents biome growth as a bordered "Growth" section with two tabs. One holds fixed
 * per-direction values, the other random minimum and maximum values, and the selected tab tells
 * which mode is in use.
 */
package brs.wurm.map.gui.ops.pane;

import brs.wurm.map.gui.input.InputField;

import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class GrowthPanel extends SectionPane {

  private TabPane tabs = new TabPane();
  private CompassPanel fixedPanel;
  private RandomGrowthPanel randomPanel;

  public GrowthPanel(InputField<?, ?> northGrowth, InputField<?, ?> westGrowth,
      InputField<?, ?> eastGrowth, InputField<?, ?> southGrowth,
      InputField<?, ?> minGrowth, InputField<?, ?> maxGrowth) {
    super("Growth");
    fixedPanel = new CompassPanel(northGrowth, westGrowth, eastGrowth, southGrowth);
    randomPanel = new RandomGrowthPanel(minGrowth, maxGrowth);
    init();
  }

  /**
   * Tab index 1 is Random and 0 is Fixed. isRandom reads the same indexes, so the tab order built
   * in init must stay Fixed then Random.
   */
  public void setRandom(boolean flag) {
    int index = flag ? 1 : 0;
    tabs.getSelectionModel().select(index);
  }

  public boolean isRandom() {
    if (tabs.getSelectionModel().getSelectedIndex() == 1) {
      return true;
    }

    return false;
  }

  private void init() {
    Tab tab = new Tab("Fixed");
    tab.setClosable(false);
    tab.setContent(fixedPanel);

    Tab tab2 = new Tab("Random");
    // The tabs are not closable, so both modes remain selectable and the indexes stay valid.
    tab2.setClosable(false);
    tab2.setContent(randomPanel);

    tabs.getTabs().addAll(tab, tab2);
    setContent(tabs);
  }

}
