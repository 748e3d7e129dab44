/*
 * Road remote item that keeps its waypoints in the RoadConfig data component of its own stack.
 * Clicking a block appends that position. Sneaking removes the last point, whether on a block or
 * in the air. Using it in the air without sneaking opens the remote screen on the client. Every
 * branch reads the config with RoadConfig.DEFAULT as fallback, derives a new config and writes it
 * back with stack.set, so the stack is the only state. The logic runs on both sides, but
 * action-bar messages are shown only from the client side.
 */
package com.norlebex.roadbuilder.item;

import com.norlebex.roadbuilder.client.ClientHooks;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.road.RoadConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class RoadRemoteItem extends Item {

    private final RemoteTier tier;

    public RoadRemoteItem(RemoteTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public RemoteTier getTier() {
        return tier;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // With no player there is nobody to record points for or show messages to, so PASS leaves
        // the click unhandled.
        if (player == null) return InteractionResult.PASS;

        ItemStack stack = context.getItemInHand();
        RoadConfig config = stack.getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT);
        BlockPos pos = context.getClickedPos();

        // Sneak plus right-click on a block behaves like sneak plus use in the air: drop the last
        // point, or report that the list is already empty.
        if (player.isShiftKeyDown()) {
            if (!config.points().isEmpty()) {
                config = config.withoutLastPoint();
                stack.set(ModComponents.ROAD_CONFIG.get(), config);
                if (level.isClientSide) {
                    player.displayClientMessage(
                            Component.translatable("msg.roadbuilder.point_removed", config.points().size()),
                            true);
                }
            } else if (level.isClientSide) {
                player.displayClientMessage(Component.translatable("msg.roadbuilder.no_points"), true);
            }
        } else {
            // The cap is checked before the duplicate test; at MAX_POINTS nothing is added and
            // only a message naming the limit is shown.
            if (config.points().size() >= RoadConfig.MAX_POINTS) {
                if (level.isClientSide) {
                    player.displayClientMessage(
                            Component.translatable("msg.roadbuilder.points_full", RoadConfig.MAX_POINTS), true);
                }
            } else if (config.points().isEmpty() || !config.points().get(config.points().size() - 1).equals(pos)) {
                config = config.withAddedPoint(pos);
                stack.set(ModComponents.ROAD_CONFIG.get(), config);
                if (level.isClientSide) {
                    player.displayClientMessage(
                            Component.translatable("msg.roadbuilder.point_added",
                                    pos.getX(), pos.getY(), pos.getZ(), config.points().size()),
                            true);
                }
            }
        }
        // sidedSuccess gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // Sneaking use in the air only removes the last point and never opens the screen.
        if (player.isShiftKeyDown()) {
            RoadConfig config = stack.getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT);
            if (!config.points().isEmpty()) {
                config = config.withoutLastPoint();
                stack.set(ModComponents.ROAD_CONFIG.get(), config);
                if (level.isClientSide) {
                    player.displayClientMessage(
                            Component.translatable("msg.roadbuilder.point_removed", config.points().size()),
                            true);
                }
            } else if (level.isClientSide) {
                player.displayClientMessage(Component.translatable("msg.roadbuilder.no_points"), true);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        // The screen exists only on the client; the server just reports success with the unchanged
        // stack.
        if (level.isClientSide) {
            ClientHooks.openRemoteScreen(usedHand);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip lists tier endurance in the tier colour, then the point count and road width
        // in gray, then three help lines in dark gray.
        RoadConfig config = stack.getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT);
        tooltip.add(Component.translatable("tooltip.roadbuilder.tier", tier.durability()).withStyle(tier.color()));
        tooltip.add(Component.translatable("tooltip.roadbuilder.points",
                config.points().size(), config.width()).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.roadbuilder.help1").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.roadbuilder.help2").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.roadbuilder.help3").withStyle(ChatFormatting.DARK_GRAY));
    }
}
