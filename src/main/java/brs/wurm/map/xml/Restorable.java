/*
 * Contract for writing state into an XML node and reading it back.
 */
package brs.wurm.map.xml;

import brs.xml.NodeHelper;

public interface Restorable
{
	void save( NodeHelper dom );
	void restore( NodeHelper dom );
}
