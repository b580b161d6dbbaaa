/*
 * Writes a Point as x and y string values on an XML node and reads it back, returning null with an
 * error log when either value is not an integer.
 */
package brs.wurm.map.xml;

import brs.log.Log;
import brs.xml.NodeHelper;

import java.awt.Point;

class Seeds
{
	static final String X = "x";
	static final String Y = "y";
	
	public static void store( NodeHelper root, Point p )
	{
		root.assign( Integer.toString( p.x ), X );
		root.assign( Integer.toString( p.y ), Y );
	}
	
	public static Point retrieve( NodeHelper root )
	{
		String xs = root.getValue( X );
		String ys = root.getValue( Y );
		
		try
		{
			// A null string also lands in the catch, because Integer.parseInt throws
			// NumberFormatException for null.
			int x = Integer.parseInt( xs );
			int y = Integer.parseInt( ys );
			return new Point( x, y );
		}
		catch ( NumberFormatException e )
		{ 
			Log.error( "Invalid point:", xs, ", ", ys );
			return null; 
		}
	}
}
