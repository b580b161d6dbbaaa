/*
 * Builds JavaFX error and confirmation dialogs. The DataError variants put the field name in the
 * header and the error message in the body, with an optional title. The plain-string variant hops
 * onto the FX thread first. showConfirm blocks until the dialog closes and reports whether OK was
 * chosen.
 */
package brs.wurm.map.gui.msg;

import brs.wurm.map.xml.DataError;

import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;

public class ErrorMessage {

	public static void show(DataError error) {
		show(error, null);
	}

	public static void show(DataError error, String context) {
		Alert alert = new Alert(AlertType.ERROR);

		StringBuilder bob = new StringBuilder("Error in field: ");
		bob.append(error.getFieldName());
		alert.setHeaderText(bob.toString());

		alert.setContentText(error.getMessage());

		// A blank or whitespace-only context keeps the alert's default title; a context of
		// "Terrain" gives the title "Terrain Error".
		if (context != null && context.trim().length() > 0) {
			bob = new StringBuilder(context);
			bob.append(" Error");
			alert.setTitle(bob.toString());
		}
		
		alert.show();
	}
	
	public static void show(String title, String errorMessage) {
		// Alerts must be built on the FX thread, so calls from other threads are queued and return
		// before the dialog appears.
		if (Platform.isFxApplicationThread()) {
			showError(title, errorMessage);
		} else {
			Platform.runLater(() -> showError(title, errorMessage));
		}
	}

	private static void showError(String title, String errorMessage) {
		Alert alert = new Alert(AlertType.ERROR);
		alert.setContentText(errorMessage);
		alert.setTitle(title);
		alert.show();
	}
	
	public static boolean showConfirm(String title, String message) {
		Alert alert = new Alert(AlertType.CONFIRMATION);
		alert.setContentText(message);
		alert.setTitle(title);
		// showAndWait blocks until closed; an empty result means dismissal without a button and
		// counts as declined.
		Optional<ButtonType> result = alert.showAndWait();
		if (result.isPresent()) {
			return result.get().equals(ButtonType.OK);
		}
		return false;
	}
}
