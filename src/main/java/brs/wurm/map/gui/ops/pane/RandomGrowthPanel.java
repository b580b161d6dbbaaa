/*
 * Shows a description label across the full width above the minimum and maximum growth inputs.
 */
package brs.wurm.map.gui.ops.pane;

import brs.wurm.map.gui.input.InputField;

import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;

public class RandomGrowthPanel extends Layouts {

  public RandomGrowthPanel(InputField<?, ?> min, InputField<?, ?> max) {

    Label description = new Label("Biomes grow randomly in each direction.");
    description.setTooltip(new Tooltip("Values represent the percentage of the specified biome size."));

    // spanColumns runs after promptLocation, so it sets the final span and row. It takes row 0 and
    // advances, so min and max land in rows 1 and 2.
    layoutNode(description, usePromptMargins, promptLocation, spanColumns, centerNode);
    layoutFields(defaultLayout, min, max);
    addFields(min, max);
    getChildren().add(description);
  }

}
