/*
 * Tile setting stored by name; the value starts null, so a tile must be set or restored before
 * save calls name().
 */
package brs.wurm.map.val;

import com.torrodex.mesh.Tiles;

public class TileValue
  extends Value<Tiles.Tile>
{
  public TileValue(String xmlTag, ValueSet values)
  {
    super(xmlTag, values);
  }
  
  protected void parse(String text)
    throws Exception
  {
    this.value = Tiles.Tile.valueOf(text);
  }
  
  protected String getTextValue()
  {
    return this.value.name();
  }
}
