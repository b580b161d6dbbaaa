package brs.wurm.map.action;

import java.util.Vector;

/**
 * <p>
 * ActionHistory is our synchronized list of actions being operating on map contents.
 * </p>
 *
 */
public class ActionHistory extends Vector<Action> {
}
