/*
 * Collects river depth, width and slope, a derived waterBase, and a set of seed points that are
 * stored as a nested seeds element apart from the plain values. waterBase is water height minus
 * dirt depth and river depth, divided by the map's maximum height. The no-argument constructor
 * uses fixed figures, while the panel constructor reads them from the loaded map data.
 */
package brs.wurm.map.xml;

import brs.log.Log;
import brs.wurm.map.data.HeightData;
import brs.wurm.map.data.RawData;
import brs.wurm.map.data.TileData;
import brs.wurm.map.gui.ops.RiverPanel;
import brs.wurm.map.val.DoubleValue;
import brs.wurm.map.val.IntegerValue;
import brs.xml.NodeHelper;

import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

public class RiverSettings extends Settings
{
	public IntegerValue depth = new IntegerValue("depth", values);
	public IntegerValue width = new IntegerValue("width", values);
	public IntegerValue slope = new IntegerValue("slope", values);
	
	public DoubleValue waterBase = new DoubleValue("waterBase", values);
	
	/**
	 * Because this is a HashSet, points with equal coordinates are kept only once.
	 */
	private HashSet<Point> seeds = new HashSet<Point>();
	
	public RiverSettings()
	{
		super(RootTags.river);
		
		this.depth.setValue(40);
		this.width.setValue(2);
		this.slope.setValue(4);

		int waterHeight = 500;
		int dirtDepth = 40;
		int riverDepth = depth.getValue();
		int maxHeight = 0x1000;
		
		// With these figures: (500 - 40 - 40) / 4096 is about 0.1025.
		double waterBase = this.computeWaterBase(waterHeight, dirtDepth, riverDepth, maxHeight);
		
		this.waterBase.setValue(waterBase);
	}
	
	public RiverSettings(RiverPanel riverSettings)
	{
		super(RootTags.river);
		
		copyInput(riverSettings.riverDepth, this.depth);
		copyInput(riverSettings.riverWidth, this.width);
		copyInput(riverSettings.riverSlope, this.slope);
		
		RawData rawData = riverSettings.getOpTabs().getMainWindow().getRawData();
		
		HeightData heightData = rawData.getHeightData();
		TileData tileData = rawData.getTileData();
		
		// Without loaded height or tile data, the constructor returns before waterBase and seeds
		// are set; the copied depth, width and slope remain.
		if (heightData == null || tileData == null)
		{
			return;
		}
		
		int waterHeight = tileData.getWaterHeight();
		// A zero reading is treated as unset and replaced by the same 500 that the no-argument
		// constructor uses.
		if (waterHeight == 0)
		{
			waterHeight = 500;
			Log.warn("TileData Water height not set! Defaulting to ", waterHeight, ".");
		}
		
		int dirtDepth = tileData.getDirtPerTile();
		if (dirtDepth == 0)
		{
			dirtDepth = 40;
			Log.warn("Tile DirtDepth not set! Defaulting to ", dirtDepth, ".");
		}
		
		int riverDepth = this.depth.getValue();
		int maxHeight = heightData.getMaxHeight();
		
		double waterBase = this.computeWaterBase(waterHeight, dirtDepth, riverDepth, maxHeight);
		
		this.waterBase.setValue(waterBase);
		
		this.seeds.addAll(riverSettings.getOpTabs().getMainWindow().getMapTabs().getRivers());
		
		Log.debug("Seeds: ", this.seeds.size());
	}
	
	private double computeWaterBase(int waterHeight, int dirtDepth, int riverDepth, int maxHeight)
	{
		Log.info("Computing water base from: waterHeight=", waterHeight, 
				", dirtDepth=", dirtDepth,
				", riverDepth=", riverDepth,
				", maxHeight=", maxHeight);
		
		// The cast to double keeps the division from truncating to 0 for any level below
		// maxHeight.
		return (waterHeight - dirtDepth - depth.getValue()) / (double)maxHeight;
	}
	
	public Set<Point> getSeeds()
	{
		return this.seeds;
	}
	
	@Override
	public void save( NodeHelper node )
	{
		super.save( node ); 
		// No seeds element is written when the set is empty.
		if ( seeds.size() > 0 )
		{
			NodeHelper seedsNode = node.createNode( "seeds" );
			for ( Point seed : seeds )
			{
				NodeHelper sNode = seedsNode.createNode( "point" );
				Seeds.store( sNode, seed );
			}
		}
	}

	@Override
	public void restore( NodeHelper node )
	{
		super.restore( node );
		// Points whose coordinates fail to parse come back null and are skipped; valid ones are
		// added to any seeds already held.
		NodeHelper[] pNodes = node.getNodes( "seeds", "point" );
		for ( NodeHelper pNode : pNodes )
		{
			Point p = Seeds.retrieve( pNode );
			if ( p != null )
			{
				this.seeds.add( p );
				Log.debug( "Added: ", p );
			}
		}
	}
}
