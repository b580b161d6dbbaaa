/*
 * Lays out three biome height inputs in a grid. The around-water control sits alone on its first
 * row, above the minimum and maximum rows in the standard prompt and input columns. createSection
 * wraps the grid in a "Height" section.
 */
package brs.wurm.map.gui.ops.pane;

import brs.wurm.map.gui.input.FieldLayout;
import brs.wurm.map.gui.input.InputField;

import javafx.scene.Node;

public class BiomeHeightPanel extends Layouts {

  public static SectionPane createSection(InputField<?,?> aroundWater, InputField<?,?> minHeight, InputField<?,?> maxHeight) {
    SectionPane section = new SectionPane("Height");
    section.setContent(new BiomeHeightPanel(aroundWater, minHeight, maxHeight));
    return section;
  }

  /**
   * Positions only the input node, which spans the prompt columns. The prompt of this field is
   * never placed.
   */
  FieldLayout waterLayout = input -> {
    Node node = input.getInput();
    setMargin(node, defaultLabelInsets);
    setColumnIndex(node, 0);
    setRowIndex(node, row++);
    setColumnSpan(node, span);
  };

  public BiomeHeightPanel(InputField<?,?> aroundWater, InputField<?,?> minHeight, InputField<?,?> maxHeight) {
    layoutField(aroundWater, waterLayout);

    layoutFields(defaultLayout,
        minHeight,
        maxHeight);

    addFields(aroundWater,
        minHeight,
        maxHeight);
  }

}
