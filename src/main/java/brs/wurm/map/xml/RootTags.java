/*
 * Constant names, via name(), give settings file names and XmlData roots.
 */
package brs.wurm.map.xml;

public enum RootTags
{ 
	dirt,
	ore, 
	region,
	biome,
	erosion,
	height,
	river,
	config,
	actions,
	biomes
}
