/*
 * Stand-in for the tile table of the game's shared library (com.torrodex.mesh), which no registry
 * serves. It holds only the tiles this project names, each with a display name and a map colour.
 */
package com.torrodex.mesh;

import java.awt.Color;

public final class Tiles {

    private Tiles() {
    }

    public enum Tile {
        TILE_CLAY("Clay", 0x7E7568),
        TILE_DIRT("Dirt", 0x6B4F2E),
        TILE_DIRT_PACKED("Packed dirt", 0x5C4630),
        TILE_GRASS("Grass", 0x4C8A2E),
        TILE_GRAVEL("Gravel", 0x8F8A80),
        TILE_KELP("Kelp", 0x2E5E3A),
        TILE_LAVA("Lava", 0xD8420F),
        TILE_MARSH("Marsh", 0x3E5C3A),
        TILE_MOSS("Moss", 0x5E7D32),
        TILE_MYCELIUM("Mycelium", 0x5B3E5E),
        TILE_PEAT("Peat", 0x3A2C20),
        TILE_REED("Reed", 0x7A9A4A),
        TILE_SAND("Sand", 0xD6C48A),
        TILE_STEPPE("Steppe", 0x9C9A55),
        TILE_TAR("Tar", 0x1E1A18),
        TILE_TUNDRA("Tundra", 0x8A8F70),
        TILE_TREE_APPLE("Apple tree", 0x3F7A22),
        TILE_TREE_BIRCH("Birch tree", 0x5F9A3C),
        TILE_TREE_CEDAR("Cedar tree", 0x2D5F2A),
        TILE_TREE_CHERRY("Cherry tree", 0x6A7A2C),
        TILE_TREE_CHESTNUT("Chestnut tree", 0x3C6320),
        TILE_TREE_FIR("Fir tree", 0x1F4F28),
        TILE_TREE_LEMON("Lemon tree", 0x6E8A1E),
        TILE_TREE_LINDEN("Linden tree", 0x4A7F30),
        TILE_TREE_MAPLE("Maple tree", 0x587A26),
        TILE_TREE_OAK("Oak tree", 0x335F1E),
        TILE_TREE_OLIVE("Olive tree", 0x62703A),
        TILE_TREE_PINE("Pine tree", 0x1B4A24),
        TILE_TREE_WALNUT("Walnut tree", 0x3A5A22),
        TILE_TREE_WILLOW("Willow tree", 0x4F7A44),
        TILE_TREE_ORANGE("Orange tree", 0x5E7A1A),
        TILE_BUSH_CAMELLIA("Camellia bush", 0x4A6E3A),
        TILE_BUSH_GRAPE("Grape bush", 0x4E5A30),
        TILE_BUSH_LAVENDER("Lavender bush", 0x6A6A8A),
        TILE_BUSH_OLEANDER("Oleander bush", 0x5A7040),
        TILE_BUSH_ROSE("Rose bush", 0x6A5A3A),
        TILE_BUSH_THORN("Thorn bush", 0x4A5030),
        TILE_BUSH_HAZELNUT("Hazelnut bush", 0x50662C),
        TILE_BUSH_RASPBERRYE("Raspberry bush", 0x6A4A3A),
        TILE_BUSH_BLUEBERRY("Blueberry bush", 0x3E4F5A),
        TILE_BUSH_LINGONBERRY("Lingonberry bush", 0x5E4034),
        TILE_TREE("Tree", 0x2F6A2A),
        TILE_BUSH("Bush", 0x587A3A),
        TILE_SNOW("Snow", 0xF2F4F8),
        TILE_ROCK("Rock", 0x7A7A7A),
        TILE_CAVE_WALL("Cave wall", 0x5A5A5A),
        TILE_CAVE_WALL_IRON("Iron vein", 0x9A4A3A),
        TILE_CAVE_WALL_GOLD("Gold vein", 0xE8C020),
        TILE_CAVE_WALL_SILVER("Silver vein", 0xD0D0D8),
        TILE_CAVE_WALL_ZINC("Zinc vein", 0x8AA0B0),
        TILE_CAVE_WALL_COPPER("Copper vein", 0x3AA080),
        TILE_CAVE_WALL_LEAD("Lead vein", 0x4A5070),
        TILE_CAVE_WALL_TIN("Tin vein", 0xB0B8A0),
        TILE_CAVE_WALL_ADAMANTINE("Adamantine vein", 0x20A0C0),
        TILE_CAVE_WALL_GLIMMERSTEEL("Glimmersteel vein", 0xF0E080),
        TILE_CAVE_WALL_MARBLE("Marble vein", 0xF0F0EA),
        TILE_CAVE_WALL_SLATE("Slate vein", 0x303438),
        TILE_CAVE_WALL_SANDSTONE("Sandstone vein", 0xC8A070),
        TILE_CAVE_WALL_ROCKSALT("Rocksalt vein", 0xE8C8D0);

        public final String tilename;
        private final Color color;

        Tile(String tilename, int rgb) {
            this.tilename = tilename;
            this.color = new Color(rgb);
        }

        public Color getColor() {
            return color;
        }
    }
}
