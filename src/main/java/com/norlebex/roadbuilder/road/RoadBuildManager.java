/*
 * Runs a build request on the server for the remote in the given hand. It reads and sanitizes the
 * remote's stored road config and asks RoadPlanner for a plan. It then checks the plan against the
 * remote's remaining durability and, outside creative, the player's materials. Only when all
 * checks pass are materials taken, durability charged and each planned block set. Blocks being dug
 * can yield drops into the inventory.
 */
package com.norlebex.roadbuilder.road;

import com.norlebex.roadbuilder.item.RoadRemoteItem;
import com.norlebex.roadbuilder.registry.ModComponents;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** Server side of the Build button / B key: plans the held remote's road and places it at once. */
public final class RoadBuildManager {
    private RoadBuildManager() {
    }

    public static void startBuild(ServerPlayer player, InteractionHand hand) {
        ItemStack remote = player.getItemInHand(hand);
        if (!(remote.getItem() instanceof RoadRemoteItem)) return;
        // A remote with no stored config falls back to the default. sanitized() runs here as well
        // as inside the planner, so the point count checked here is the one the plan uses.
        RoadConfig config = remote.getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT).sanitized();
        if (config.points().size() < 2) {
            tell(player, "msg.roadbuilder.build_need_points");
            return;
        }
        ServerLevel level = player.serverLevel();
        RoadPlanner.RoadPlan plan = RoadPlanner.plan(level, config);
        if (plan.blocks().isEmpty()) {
            tell(player, "msg.roadbuilder.build_nothing");
            return;
        }
        // Every block placed or dug wears the remote by one: the tier's durability is its budget.
        int cost = plan.blocks().size();
        // Worked case: a 5000-durability remote with 4900 damage has 100 left, so a 150-block plan
        // is refused. Stacks that can't be damaged skip this check and are never charged.
        int left = remote.getMaxDamage() - remote.getDamageValue();
        if (remote.isDamageableItem() && cost > left) {
            tell(player, "msg.roadbuilder.build_worn", cost, left);
            return;
        }
        // Creative players skip the material check and removal but are still charged durability
        // further down.
        if (!player.isCreative()) {
            // Check everything first, so a refused build takes nothing.
            boolean missing = false;
            for (Map.Entry<Item, Integer> need : plan.requirements().entrySet()) {
                int have = count(player.getInventory(), need.getKey());
                if (have < need.getValue()) {
                    tell(player, "msg.roadbuilder.build_missing", need.getValue() - have,
                            new ItemStack(need.getKey()).getHoverName());
                    missing = true;
                }
            }
            if (missing) return;
            plan.requirements().forEach((item, n) -> take(player.getInventory(), item, n));
        }
        if (remote.isDamageableItem()) remote.setDamageValue(remote.getDamageValue() + cost);

        boolean collect = config.terrain().collectDrops();
        for (RoadPlanner.PlannedBlock b : plan.blocks()) {
            // Drops are read from the block still standing, so they must be gathered before
            // setBlock replaces it. A drop the inventory can't hold is dropped into the world by
            // the player.
            if (b.state().isAir() && collect) {
                for (ItemStack drop : Block.getDrops(level.getBlockState(b.pos()), level, b.pos(), null)) {
                    if (!player.getInventory().add(drop)) player.drop(drop, false);
                }
            }
            // Notify neighbours and send the change to clients.
            level.setBlock(b.pos(), b.state(), Block.UPDATE_ALL);
        }
        tell(player, "msg.roadbuilder.build_done", plan.placeCount(), plan.digCount());
        if (plan.truncated()) tell(player, "msg.roadbuilder.build_truncated", RoadPlanner.MAX_BLOCKS);
    }

    private static void tell(ServerPlayer player, String key, Object... args) {
        player.displayClientMessage(Component.translatable(key, args), false);
    }

    /** The same slots the HUD counts: main inventory and offhand. */
    private static int count(Inventory inventory, Item item) {
        int n = 0;
        // Armour slots are not counted, and take draws from these same two lists.
        for (ItemStack stack : inventory.items) if (stack.is(item)) n += stack.getCount();
        for (ItemStack stack : inventory.offhand) if (stack.is(item)) n += stack.getCount();
        return n;
    }

    /**
     * Drains main-inventory slots in order, then the offhand, carrying the still-needed amount n
     * through each slot. count has already shown there is enough.
     */
    private static void take(Inventory inventory, Item item, int n) {
        for (ItemStack stack : inventory.items) n = takeFrom(stack, item, n);
        for (ItemStack stack : inventory.offhand) n = takeFrom(stack, item, n);
    }

    private static int takeFrom(ItemStack stack, Item item, int n) {
        // Once n reaches zero, later slots pass through unchanged. For example, n = 10 over stacks
        // of 4 and 64 takes 4, then 6.
        if (n <= 0 || !stack.is(item)) return n;
        int taken = Math.min(n, stack.getCount());
        stack.shrink(taken);
        return n - taken;
    }
}
