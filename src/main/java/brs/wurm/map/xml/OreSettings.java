/*
 * Holds ore shares as percentages, each a DoubleValue registered in the inherited value set so
 * that Settings can save, restore and validate them together. Rock is never entered directly: both
 * constructors and restore end by calling updateRockPercentage, which sets rock to whatever is
 * left of 100 after the other thirteen shares.
 */
package brs.wurm.map.xml;

import brs.wurm.map.gui.ops.OrePanel;
import brs.wurm.map.val.DoubleValue;
import brs.xml.NodeHelper;

public class OreSettings extends Settings
{

	/**
	 * Field initializers run after the Settings constructor, so values already exists when each
	 * DoubleValue registers itself in it.
	 */
	public DoubleValue iron = new DoubleValue( "iron", values );
	public DoubleValue copper = new DoubleValue( "copper", values );
	public DoubleValue zinc = new DoubleValue( "zinc", values );
	public DoubleValue tin = new DoubleValue( "tin", values );
	public DoubleValue lead = new DoubleValue( "lead", values );
	public DoubleValue silver = new DoubleValue( "silver", values );
	public DoubleValue slate = new DoubleValue( "slate", values );
	public DoubleValue marble = new DoubleValue( "marble", values );
	public DoubleValue gold = new DoubleValue( "gold", values );
	public DoubleValue rocksalt = new DoubleValue( "rocksalt", values );
	public DoubleValue adamantine = new DoubleValue( "adamantine", values );
	public DoubleValue glimmer = new DoubleValue( "glimmer", values );
	public DoubleValue sandstone = new DoubleValue( "sandstone", values );

	/**
	 * Rock is registered like the others, so it is saved and restored, but its restored value is
	 * always replaced by the recomputed remainder.
	 */
	public DoubleValue rock = new DoubleValue( "rock", values );

	public OreSettings()
	{
		super( RootTags.ore );
		
		// These defaults sum to 2.7, so rock starts at 97.3.
		iron.setValue( 1.0d );
		copper.setValue( 0.2d );
		zinc.setValue( 0.15d );
		tin.setValue( 0.2d );
		lead.setValue( 0.2d );
		silver.setValue( 0.1d );
		slate.setValue( 0.2d );
		sandstone.setValue( 0.2d );
		marble.setValue( 0.2d );
		gold.setValue( 0.05d );
		rocksalt.setValue( 0.2d );
		
		adamantine.setValue( 0.0d );
		glimmer.setValue( 0.0d );
		
		updateRockPercentage();
	}
	
	public OreSettings( OrePanel oreInputs )
	{
		super( RootTags.ore );

		// Each copyInput converts the panel field's text into the matching value; rock has no
		// input of its own and is computed afterwards.
		copyInput( oreInputs.iron, iron );
		copyInput( oreInputs.copper, copper );
		copyInput( oreInputs.zinc, zinc );
		copyInput( oreInputs.tin, tin );
		copyInput( oreInputs.lead, lead );
		copyInput( oreInputs.silver, silver );
		copyInput( oreInputs.slate, slate );
		copyInput( oreInputs.sandstone, sandstone );
		copyInput( oreInputs.marble, marble );
		copyInput( oreInputs.gold, gold );
		copyInput( oreInputs.rocksalt, rocksalt );
		copyInput( oreInputs.adamantine, adamantine );
		copyInput( oreInputs.glimmer, glimmer );
		
		updateRockPercentage();
	}

	@Override
	public void restore( NodeHelper node )
	{
		super.restore( node );
		updateRockPercentage();
	}
	
	private void updateRockPercentage()
	{
		double used = 0.0d;
		used += iron.getValue();
		used += gold.getValue();
		used += silver.getValue();
		used += zinc.getValue();
		used += copper.getValue();
		used += lead.getValue();
		used += tin.getValue();
		used += marble.getValue();
		used += slate.getValue();
		used += sandstone.getValue();
		used += rocksalt.getValue();
		used += adamantine.getValue();
		used += glimmer.getValue();
		
		// Example: shares summing to 105 give rock -5, which is outside 0..100, so a DataError is
		// recorded on rock.
		rock.setValue( 100.0d - used );
		if ( rock.getValue() < 0.0d || rock.getValue() > 100.0d )
			rock.setError( new DataError("Rock", "Invalid Rock Percentage", Double.toString( rock.getValue() ) ) );
	}

}
