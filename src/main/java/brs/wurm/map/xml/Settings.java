/*
 * Serves as the base for each settings group: subclasses register typed values in a shared
 * ValueSet, and save, restore, error collection and validation all walk that set. The static
 * helpers map a project folder and root tag to settings/<tag>.xml, write a Restorable into a fresh
 * XmlData there, or load that file back as a NodeHelper.
 */
package brs.wurm.map.xml;

import brs.log.Log;
import brs.wurm.map.gui.input.InputField;
import brs.wurm.map.val.Value;
import brs.wurm.map.val.ValueSet;
import brs.xml.NodeHelper;
import brs.xml.XmlData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Settings implements Restorable
{
	private final static String EXTENSION = ".xml";
	
	protected RootTags root;
	protected ValueSet values;
	
	protected static void copyInput( InputField<?,?> input, Value<?> target )
	{ target.convert( input.getTextValue() ); }
	
	/**
	 * For example, root ore with project folder p writes to p/settings/ore.xml, creating the
	 * settings folder first if it is absent.
	 */
	public static void saveSettings( File folder, RootTags root, Restorable restorable ) throws IOException
	{
		File f = getFile( folder, root );
		saveSettingsFile( f, root, restorable );
	}

	public static File getSettingsFolder( File projectFolder )
	{
		File folder = new File( projectFolder, "settings" );
		if ( !folder.exists() )
			folder.mkdir();
		return folder;
	}
	
	private static void saveSettingsFile( File file, RootTags root, Restorable restorable ) throws IOException
	{
		XmlData dom = new XmlData( root );
		Log.debug( "Saving settings: ", root );
		restorable.save( dom );
		dom.saveXml( file );	
	}
	
	private static File getFile( File folder, RootTags root )
	{
		folder = getSettingsFolder( folder );
		String filename = root.name() + EXTENSION;
		return new File( folder, filename );
	}
	
	public static NodeHelper getSettings( File folder, RootTags root )
	{
		File f = getFile( folder, root );
		return getFileSettings( f, root );
	}
	
	/**
	 * Returns null both when the file is absent and when it cannot be read or parsed, so callers
	 * must check before restoring.
	 */
	private static NodeHelper getFileSettings( File f, RootTags root )
	{
		if ( f.exists() )
		{
			Log.info( "Loading settings: ", f.getAbsolutePath() );
			try
			{ return new XmlData( root, f ); }
			catch ( Exception e )
			{
				Log.error( "Could not load or interpret settings file ", f.getAbsolutePath(), 
						": ", e.getMessage() );
				return null;
			}
		}
		else
		{
			Log.info( "No settings found: ", f.getAbsolutePath() );
			return null;
		}
	}

	
	protected Settings( RootTags root )
	{
		this.root = root;
		// The set is created here, before subclass field initializers run, so that those fields
		// can register in it.
		this.values = new ValueSet();
	}
	
	public RootTags getRoot()
	{ return root; }
		
	@Override
	public void save( NodeHelper node )
	{
		for ( Value<?> value : values )
			value.save( node );
	}

	@Override
	public void restore( NodeHelper node )
	{
		for ( Value<?> value : values )
			value.restore( node );
	}

	public List<DataError> getErrors()
	{
		ArrayList<DataError> errors = new ArrayList<DataError>();
		
		for ( Value<?> v : values )
		{
			DataError e = v.getError();
			if ( e != null )
				errors.add( e );
		}
		
		return errors;
	}

	public boolean hasErrors()
	{
		for ( Value<?> v : values )
		{
			if ( !v.isValid() )
				return true;
		}
		return false;
	}
	
	/**
	 * Stops at the first invalid value in set iteration order and throws that value's error.
	 */
	public void validate() throws DataError
	{
		for ( Value<?> v : values )
		{
			if ( !v.isValid() )
				throw v.getError();
		}
	}

	@Override
	public String toString()
	{
		// Renders, as a string, the same XML that saveSettings would write for this object,
		// without touching any file.
		XmlData dom = new XmlData( root );
		save( dom );
		return dom.makeXmlDoc();
	}
}
