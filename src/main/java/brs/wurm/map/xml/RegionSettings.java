/*
 * Keeps four integer constraints (north, south, east and west) in the inherited value set. The
 * no-argument constructor leaves them for restore to fill, while the panel constructor copies each
 * one from its matching input field.
 */
package brs.wurm.map.xml;

import brs.wurm.map.gui.ops.RegionPanel;
import brs.wurm.map.val.IntegerValue;

public class RegionSettings extends Settings
{
	public IntegerValue northConstraint = new IntegerValue( "north", values );
	public IntegerValue southConstraint = new IntegerValue( "south", values );
	public IntegerValue eastConstraint = new IntegerValue( "east", values );
	public IntegerValue westConstraint = new IntegerValue( "west", values );

	public RegionSettings()
	{ super( RootTags.region ); }

	public RegionSettings( RegionPanel regionSection )
	{ 
		super( RootTags.region );
		
		copyInput( regionSection.northConstraint, northConstraint );
		copyInput( regionSection.southConstraint, southConstraint );
		copyInput( regionSection.eastConstraint, eastConstraint );
		copyInput( regionSection.westConstraint, westConstraint );
	}
}
