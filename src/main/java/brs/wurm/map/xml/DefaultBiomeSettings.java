/*
 * Saves and restores the shared per-tile biome values as a list of "biome" child nodes, one for
 * each tile in BiomeConfig.BIOME_TYPES.
 */
package brs.wurm.map.xml;

import brs.wurm.map.config.biome.BiomeConfig;
import brs.wurm.map.config.biome.BiomeValues;
import brs.xml.NodeHelper;

import com.torrodex.mesh.Tiles;

public class DefaultBiomeSettings
  extends Settings
{
  private static final String BIOME = "biome";
  
  public DefaultBiomeSettings()
  {
    super(RootTags.biomes);
  }
  
  public void save(NodeHelper rootNode)
  {
    for (Tiles.Tile tile : BiomeConfig.BIOME_TYPES)
    {
      NodeHelper node = rootNode.createNode(BIOME);
      BiomeConfig biome = BiomeValues.getValuesFor(tile);
      biome.save(node);
    }
  }
  
  public void restore(NodeHelper rootNode)
  {
    for (NodeHelper node : rootNode.getNodes(BIOME))
    {
      // Nodes for which loadFrom returns null are skipped, so that tile's current values stay
      // unchanged.
      BiomeConfig biome = BiomeConfig.loadFrom(node);
      if (biome != null) {
        BiomeValues.updateValuesFor(biome);
      }
    }
  }
}
