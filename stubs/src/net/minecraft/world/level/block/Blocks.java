// Stand-in for net.minecraft.world.level.block.Blocks (not the real game/loader): vanilla blocks, each registered with its block item.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.AirItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block ANDESITE = register("andesite");
    public static final Block POLISHED_ANDESITE = register("polished_andesite");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block DIRT = register("dirt");
    public static final Block COARSE_DIRT = register("coarse_dirt");
    public static final Block PODZOL = register("podzol");
    public static final Block COBBLESTONE = register("cobblestone");
    public static final Block OAK_PLANKS = register("oak_planks");
    public static final Block BEDROCK = register("bedrock");
    public static final Block WATER = register("water");
    public static final Block LAVA = register("lava");
    public static final Block SAND = register("sand");
    public static final Block RED_SAND = register("red_sand");
    public static final Block GRAVEL = register("gravel");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block SANDSTONE = register("sandstone");
    public static final Block CUT_SANDSTONE = register("cut_sandstone");
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone");
    public static final Block TORCH = register("torch");
    public static final Block SNOW_BLOCK = register("snow_block");
    public static final Block GLOWSTONE = register("glowstone");
    public static final Block STONE_BRICKS = register("stone_bricks");
    public static final Block MOSSY_STONE_BRICKS = register("mossy_stone_bricks");
    public static final Block CRACKED_STONE_BRICKS = register("cracked_stone_bricks");
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", true);
    public static final Block MOSSY_COBBLESTONE_WALL = register("mossy_cobblestone_wall", true);
    public static final Block TERRACOTTA = register("terracotta");
    public static final Block DIRT_PATH = register("dirt_path");
    public static final Block SEA_LANTERN = register("sea_lantern");
    public static final Block RED_SANDSTONE = register("red_sandstone");
    public static final Block CUT_RED_SANDSTONE = register("cut_red_sandstone");
    public static final Block SMOOTH_SANDSTONE = register("smooth_sandstone");
    public static final Block SMOOTH_RED_SANDSTONE = register("smooth_red_sandstone");
    public static final Block RED_SANDSTONE_WALL = register("red_sandstone_wall", true);
    public static final Block STONE_BRICK_WALL = register("stone_brick_wall", true);
    public static final Block MUD_BRICK_WALL = register("mud_brick_wall", true);
    public static final Block SANDSTONE_WALL = register("sandstone_wall", true);
    public static final Block LANTERN = register("lantern");
    public static final Block MOSS_BLOCK = register("moss_block");
    public static final Block ROOTED_DIRT = register("rooted_dirt");
    public static final Block MUD = register("mud");
    public static final Block PACKED_MUD = register("packed_mud");
    public static final Block MUD_BRICKS = register("mud_bricks");

    private static Block register(String id) {
        return register(id, false);
    }

    /**
     * Every block gets the same blank properties and its item is registered here; the game gives
     * each block its own properties and registers block items in Items.
     */
    private static Block register(String id, boolean wall) {
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of();
        Block block = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), wall ? new WallBlock(properties) : new Block(properties));
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id),
                id.equals("air") ? new AirItem(block, new Item.Properties()) : new BlockItem(block, new Item.Properties()));
        return block;
    }
}
