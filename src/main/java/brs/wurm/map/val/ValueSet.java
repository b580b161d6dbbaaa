/*
 * Ordered list that each Value joins on construction, in declaration order.
 */
package brs.wurm.map.val;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ValueSet
  extends ArrayList<Value<?>>
{}
