// Stand-in for a player session, the example (not the real game/loader): builds a road with the iron remote across a small plains world and prints it.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import com.norlebex.roadbuilder.client.ClientSetup;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Example {
    private static final int W = 40, D = 20, BOTTOM = 56, WATER = 63, M = 8, LOW = 40, HIGH = 100;

    /** Ground height: 64, a dip around x=14 (water up to y=63) and a hill around x=30. */
    static int surface(int x, int z) {
        int dip = Math.max(0, 4 - Math.abs(x - 14) - Math.abs(z - 10) / 4);
        int hill = Math.max(0, 6 - Math.abs(x - 30) - Math.abs(z - 10) / 3);
        return 64 - dip + hill;
    }

    public static void main(String[] args) {
        if (args.length % 3 != 0 || args.length == 3) {
            System.err.println("usage: Example [x y z x y z ...]  (two or more waypoints)");
            System.exit(2);
        }
        List<BlockPos> points = new ArrayList<>();
        for (int i = 0; i < args.length; i += 3)
            points.add(new BlockPos(Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2])));
        if (points.isEmpty()) for (int x : new int[] {2, 14, 30, 38}) points.add(new BlockPos(x, surface(x, 10), 10));

        Game game = Game.start();
        for (int x = 0; x < W; x++) {
            for (int z = 0; z < D; z++) {
                int h = surface(x, z);
                for (int y = BOTTOM; y <= Math.max(h, WATER); y++) {
                    BlockState s = y > h ? Blocks.WATER.defaultBlockState() : y == h ? Blocks.GRASS_BLOCK.defaultBlockState()
                            : y >= h - 3 ? Blocks.DIRT.defaultBlockState() : Blocks.STONE.defaultBlockState();
                    game.server.setBlock(new BlockPos(x, y, z), s, Block.UPDATE_ALL);
                }
            }
        }
        game.serverPlayer.setPos(1.5, surface(1, 10) + 1, 10.5);
        game.player.setPos(1.5, surface(1, 10) + 1, 10.5);
        game.serverPlayer.getAbilities().instabuild = true;
        game.player.getAbilities().instabuild = true;
        game.give(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("roadbuilder:iron_road_remote"))));

        Map<BlockPos, BlockState> before = new HashMap<>();
        forEachInBox(p -> before.put(p, game.server.getBlockState(p)));
        for (BlockPos p : points) game.useOn(p);
        game.press(ClientSetup.BUILD);
        for (int i = 0; i < 20; i++) game.tick();

        Map<String, Integer> changed = new TreeMap<>();
        forEachInBox(p -> {
            BlockState now = game.server.getBlockState(p);
            if (now != before.get(p)) changed.merge(id(now), 1, Integer::sum);
        });
        System.out.println("Waypoints: " + points);
        System.out.println("Changed blocks, by new block:" + (changed.isEmpty() ? " none" : ""));
        changed.forEach((id, n) -> System.out.printf("  %6d  %s%n", n, id));
        printMap(game);
        System.out.println("Client messages:");
        for (Component c : game.player.messages) System.out.println("  " + c.getString());
        System.out.println("Server messages:");
        for (Component c : game.serverPlayer.messages) System.out.println("  " + c.getString());
    }

    private static void forEachInBox(Consumer<BlockPos> action) {
        for (int x = -M; x < W + M; x++)
            for (int z = -M; z < D + M; z++)
                for (int y = LOW; y <= HIGH; y++) action.accept(new BlockPos(x, y, z));
    }

    private static String id(BlockState state) {
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
    }

    /** Top-down map, one char per column for its top block (x to the right, z down). */
    private static void printMap(Game game) {
        Map<String, Character> legend = new TreeMap<>(Map.of("minecraft:grass_block", '"', "minecraft:dirt", 'd',
                "minecraft:stone", '#', "minecraft:water", '~', "minecraft:air", ' '));
        char next = 'A';
        StringBuilder map = new StringBuilder();
        for (int z = -M; z < D + M; z++) {
            map.append(String.format("%4d ", z));
            for (int x = -M; x < W + M; x++) {
                BlockPos top = new BlockPos(x, HIGH, z);
                while (top.getY() > LOW && game.server.getBlockState(top).isAir()) top = top.below();
                String id = id(game.server.getBlockState(top));
                if (!legend.containsKey(id)) legend.put(id, next++);
                map.append(legend.get(id));
            }
            map.append('\n');
        }
        System.out.println("Top blocks (x " + -M + ".." + (W + M - 1) + " left to right, z down):");
        System.out.print(map);
        legend.forEach((id, c) -> System.out.println("  '" + c + "' " + id));
    }
}
