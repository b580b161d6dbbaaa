/*
 * Arranges the load, save and reset buttons in a single row. createSection wraps that row in a
 * bordered "Default Biome Values" section.
 */
package brs.wurm.map.gui.ops.pane;

import brs.wurm.map.gui.input.NodeLayout;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.layout.Priority;

public class BiomeRefsPanel extends Layouts {

  public static SectionPane createSection(Button loadButton, Button saveButton, Button resetButton) {
    SectionPane section = new SectionPane("Default Biome Values");
    section.setContent(new BiomeRefsPanel(loadButton, saveButton, resetButton));
    return section;
  }


  private static Insets buttonInsets = new Insets(15, 0, 5, 0);

  /**
   * Each call takes the next column via col++, so the three buttons fill columns 0, 1 and 2 of row
   * 0. Centering plus SOMETIMES growth spreads them across the width.
   */
  protected NodeLayout buttonLayout = (node -> {
    setMargin(node, buttonInsets);
    setColumnIndex(node, col++);
    setRowIndex(node, 0);
    setHalignment(node, HPos.CENTER);
    setHgrow(node, Priority.SOMETIMES);
  });


  public BiomeRefsPanel(Button load, Button save, Button reset) {
    layoutNodes(buttonLayout, load, save, reset);
    getChildren().addAll(load, save, reset);
  }

}
