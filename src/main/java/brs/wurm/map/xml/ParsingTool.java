/*
 * Static helpers that parse settings text, turning a NumberFormatException or an unknown input
 * into a DataError that carries the field label and the raw string.
 */
package brs.wurm.map.xml;

public class ParsingTool
{
	public static int getInt( String s, String label ) throws DataError
	{
		try
		{ return Integer.parseInt( s ); }
		catch( NumberFormatException e )
		{ throw new DataError( label, "Invalid integer value", s ); }
	}

	public static double getDouble( String s, String label ) throws DataError
	{
		try
		{ return Double.parseDouble( s ); }
		catch( NumberFormatException e )
		{ throw new DataError( label, "Invalid floating point value", s ); }
		}	
	
	public static int getHashCode( String s )
	{ return s.hashCode(); }
	
	public static int getMapSize( String s, String label ) throws DataError
	{
		int idx = getInt( s, label );
		// The index selects a power of two starting at 1024; for example "2" gives 4096, while "5"
		// or "-1" fall through to the error.
		switch ( idx )
		{
			case 0: return 1024;
			case 1: return 2048;
			case 2: return 4096;
			case 3: return 8192;
			case 4: return 16384;
		}
		throw new DataError( label, "Invalid Map Size Index ", s );
	}
	
	public static boolean getFlag( String s, String label ) throws DataError
	{
		// Surrounding whitespace and letter case are ignored, so " TRUE " counts as true; anything
		// else fails.
		if ( s.trim().equalsIgnoreCase( "true" ) )
			return true;
		if ( s.trim().equalsIgnoreCase( "false" ) )
			return false;
		throw new DataError( label, "Invalid flag", s );
	}
	
}
