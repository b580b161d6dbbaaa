/*
 * Arranges four inputs like compass points on a three-row grid. Each field's prompt and input sit
 * side by side on one row.
 */
package brs.wurm.map.gui.ops.pane;

import brs.wurm.map.gui.input.FieldLayout;
import brs.wurm.map.gui.input.InputField;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.Node;

public class CompassPanel extends Layouts {

  static Insets _prompt = new Insets(3, 4, 3, 5);
  static Insets _input = new Insets(2, 4, 3, 1);

  /**
   * Puts the prompt at column col, right-aligned, and the input at col + 1 on the same row. It
   * leaves col one past the prompt.
   */
  FieldLayout sideBySide = (i) -> {
    Node prompt = i.getPrompt();
    Node input = i.getInput();
    setColumnIndex(prompt, col++);
    setRowIndex(prompt, row);
    setMargin(prompt, _prompt);
    setHalignment(prompt, HPos.RIGHT);

    setColumnIndex(input, col);
    setRowIndex(input, row);
    setMargin(input, _input);
  };

  /**
   * Tracing the cursor: north takes columns 1–2 in row 0, west takes 0–1 in row 1, and east takes
   * 2–3 in row 1. South takes 1–2 in row 2. The col must be reset before each field because
   * sideBySide advances it.
   */
  public CompassPanel(InputField<?, ?> north, InputField<?, ?> west, InputField<?, ?> east, InputField<?, ?> south) {
    col = 1;
    row = 0;
    layoutField(north, sideBySide);

    col = 0;
    row = 1;
    layoutField(west, sideBySide);

    col = 2;
    layoutField(east, sideBySide);

    row = 2;
    col = 1;
    layoutField(south, sideBySide);

    addFields(north, west, east, south);
  }

}
