/*
 * Tests the road remote item: using it on blocks adds waypoints, sneaking removes the last one, a
 * sneaking left click removes the last point under a cooldown without breaking the block, and each
 * tier's tooltip shows durability in the tier colour, then points and width, then help lines. The
 * points helper reads the point lists of the client and the server stack and asserts they agree,
 * so every point check is also a sync check.
 */
package com.norlebex.roadbuilder.item;

import static org.junit.jupiter.api.Assertions.*;

import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.registry.ModItems;
import com.norlebex.roadbuilder.road.RoadConfig;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;
import org.junit.jupiter.api.Test;
import standin.Game;

class RoadRemoteTest {
    /**
     * Three fixed positions used as waypoints and click targets.
     */
    private static final BlockPos A = new BlockPos(1, 64, 2), B = new BlockPos(5, 65, 9), C = new BlockPos(-3, 70, 4);

    private static ItemStack remote(Item item, List<BlockPos> points, int width) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT.withPoints(points).withWidth(width));
        return stack;
    }

    /** The points on the client's and the server's stack, which must agree. */
    private static List<BlockPos> points(Game game) {
        List<BlockPos> client = game.player.getMainHandItem().getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT).points();
        assertEquals(game.serverPlayer.getMainHandItem().getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT).points(), client);
        return client;
    }

    private static String lastMessage(Player player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void useAddsAndSneakUseRemovesWaypointsOnBothSides() {
        Game game = Game.start();
        game.give(new ItemStack(ModItems.IRON_ROAD_REMOTE.get()));
        // Using the same block twice in a row adds it once, but A after B is added again, so only
        // a repeat of the last point is dropped.
        game.useOn(A);
        game.useOn(A);
        assertEquals(List.of(A), points(game));
        game.useOn(B);
        game.useOn(A);
        assertEquals(List.of(A, B, A), points(game));
        // While sneaking, use removes the last point whatever block is targeted, and so does use
        // in the air.
        game.sneak(true);
        game.useOn(C);
        assertEquals(List.of(A, B), points(game));
        game.useInAir();
        game.useInAir();
        assertEquals(List.of(), points(game));
        game.useInAir();
        assertEquals(Component.translatable("msg.roadbuilder.no_points").getString(), lastMessage(game.player));
        // The client player got 7 messages for the actions above and the server player none.
        assertEquals(7, game.player.messages.size());
        assertEquals(List.of(), game.serverPlayer.messages);

        game.sneak(false);
        List<BlockPos> full = new ArrayList<>();
        // 64 points fill the remote; using it on C then leaves the list as it was and reports
        // points_full with 64.
        for (int i = 0; i < 64; i++) full.add(new BlockPos(i, 64, 0));
        game.give(remote(ModItems.IRON_ROAD_REMOTE.get(), full, 5));
        game.useOn(C);
        assertEquals(full, points(game));
        assertEquals(Component.translatable("msg.roadbuilder.points_full", 64).getString(), lastMessage(game.player));
    }

    @Test
    void shiftLeftClickRemovesLastPointWithCooldownAndNeverBreaks() {
        Game game = Game.start();
        game.server.setGameTime(7_300_000_123L);
        game.server.setBlockAndUpdate(A, Blocks.STONE.defaultBlockState());
        game.give(remote(ModItems.DIAMOND_ROAD_REMOTE.get(), List.of(A, B, C), 5));
        game.sneak(true);
        // The left click on stone returns false and removes C, the last point.
        assertFalse(game.leftClickBlock(A));
        assertEquals(List.of(A, B), points(game));
        // Three ticks after a removal a second left click removes nothing; after two more it
        // removes B, so the cooldown ends between the fourth and fifth tick.
        for (int i = 0; i < 3; i++) game.tick();
        game.leftClickAir();
        assertEquals(List.of(A, B), points(game));
        game.tick();
        game.tick();
        game.leftClickAir();
        assertEquals(List.of(A), points(game));
        LeftClickBlock hold = new LeftClickBlock(game.player, A, Direction.UP, LeftClickBlock.Action.CLIENT_HOLD);
        // A held left click is cancelled: no point goes and the stone stays.
        assertTrue(NeoForge.EVENT_BUS.post(hold).isCanceled());
        assertEquals(List.of(A), points(game));
        assertTrue(game.server.getBlockState(A).is(Blocks.STONE));

        for (int i = 0; i < 5; i++) game.tick();
        game.sneak(false);
        // Without sneaking the left click goes through as normal and removes no point.
        assertTrue(game.leftClickBlock(A));
        game.leftClickAir();
        assertEquals(List.of(A), points(game));
    }

    @Test
    void tooltipShowsTierDurabilityInTierColourPointsWidthAndHelp() {
        Game.start();
        for (Item item : List.of(ModItems.IRON_ROAD_REMOTE.get(), ModItems.DIAMOND_ROAD_REMOTE.get(), ModItems.NETHERITE_ROAD_REMOTE.get())) {
            RemoteTier tier = ((RoadRemoteItem) item).getTier();
            List<Component> lines = new ArrayList<>();
            // Points 2 and width 7 fill the second line; the other four lines are durability and
            // three help lines.
            item.appendHoverText(remote(item, List.of(A, B), 7), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
            assertEquals(5, lines.size());
            assertTrue(lines.get(0).getString().contains(String.valueOf(tier.durability())), lines.get(0).getString());
            assertEquals(TextColor.fromLegacyFormat(tier.color()), lines.get(0).getStyle().getColor());
            assertEquals(Component.translatable("tooltip.roadbuilder.points", 2, 7).getString(), lines.get(1).getString());
            for (int i = 1; i <= 3; i++)
                assertEquals(Component.translatable("tooltip.roadbuilder.help" + i).getString(), lines.get(i + 1).getString());
        }
    }
}
