/*
 * An ArrayList of strings with no extra members.
 */
package brs.wurm.map.gui.log;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class Entries extends ArrayList<String> {

}
