/*
 * Draws a scaled bronze panel in the top-left corner while the player holds a Road Remote. It
 * shows the stack's icon and name, durability, point count, size, elevation mode, preview state,
 * the cached preview plan's counts, up to six material rows with have/needed amounts, key help and
 * a durability bar. Rendering runs in three passes: collect every line, measure widths and heights
 * to size the panel, then draw top to bottom with a running y. Config comes from the stack's
 * ROAD_CONFIG component or RoadConfig.DEFAULT. Plan data exists only when RoadPreviewRenderer
 * holds a cached plan.
 */
package com.norlebex.roadbuilder.client;

import com.norlebex.roadbuilder.item.RoadRemoteItem;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.road.RoadConfig;
import com.norlebex.roadbuilder.road.RoadPlanner;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The HUD panel shown while a Road Remote is in hand. */
public final class RoadHud {
    /**
     * Gap between the panel frame and its content on each side, so the panel is contentWidth + 14
     * wide.
     */
    private static final int PADDING = 7;
    private static final int LINE_HEIGHT = 10;
    /**
     * Applied to the pose, so every coordinate below is in unscaled units. The panel at (4, 4)
     * lands at (3, 3) on screen, and a 200-unit-wide panel shows 150 pixels wide.
     */
    private static final float SCALE = 0.75f;

    public static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Hidden when the GUI is turned off or the debug overlay is open.
        if (player == null || mc.options.hideGui || mc.getDebugOverlay().showDebugScreen()) {
            return;
        }

        InteractionHand hand = ClientEvents.findRemoteHand(player);
        if (hand == null) return;

        ItemStack stack = player.getItemInHand(hand);
        // The cast holds because findRemoteHand only returns a hand whose item is a
        // RoadRemoteItem.
        RoadRemoteItem remote = (RoadRemoteItem) stack.getItem();
        RoadConfig config = stack.getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT);

        // Build the line list.
        Component title = stack.getHoverName().copy().withStyle(remote.getTier().color(), ChatFormatting.BOLD);

        List<Component> lines = new ArrayList<>();
        // Remaining uses are max damage minus damage taken; for example, max 250 with 40 damage
        // shows 210 / 250.
        lines.add(Component.translatable("hud.roadbuilder.durability",
                stack.getMaxDamage() - stack.getDamageValue(), stack.getMaxDamage()).withStyle(ChatFormatting.WHITE));
        lines.add(Component.translatable("hud.roadbuilder.points",
                config.points().size(), RoadConfig.MAX_POINTS).withStyle(ChatFormatting.WHITE));
        lines.add(Component.translatable("hud.roadbuilder.size",
                config.width(), config.thickness(), config.yOffset()).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("hud.roadbuilder.mode",
                Component.translatable(config.elevation().translationKey())).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("hud.roadbuilder.preview",
                Component.translatable(RoadPreviewRenderer.isEnabled() ? "hud.roadbuilder.on" : "hud.roadbuilder.off"),
                ClientSetup.TOGGLE_PREVIEW.getTranslatedKeyMessage()).withStyle(ChatFormatting.GRAY));

        // Requirements (from the currently cached plan).
        record Requirement(ItemStack icon, int have, int needed) {}
        List<Requirement> requirements = new ArrayList<>();
        RoadPlanner.RoadPlan plan = RoadPreviewRenderer.getCachedPlan();
        // With no cached plan, or an empty one, no count lines or requirement rows are added, and
        // the panel shrinks to match.
        if (plan != null && !plan.blocks().isEmpty()) {
            lines.add(Component.translatable("hud.roadbuilder.blocks", plan.placeCount()).withStyle(ChatFormatting.YELLOW));
            if (plan.digCount() > 0) {
                lines.add(Component.translatable("hud.roadbuilder.digs", plan.digCount()).withStyle(ChatFormatting.RED));
            }
            if (plan.truncated()) {
                lines.add(Component.translatable("hud.roadbuilder.truncated", RoadPlanner.MAX_BLOCKS).withStyle(ChatFormatting.RED));
            }
            for (var entry : plan.requirements().entrySet()) {
                // At most six material rows are shown, taken in the requirement map's iteration
                // order; the rest are dropped.
                if (requirements.size() >= 6) break;
                requirements.add(new Requirement(new ItemStack(entry.getKey()),
                        countItem(player, entry.getKey()), entry.getValue()));
            }
        }

        List<Component> helpLines = List.of(
                Component.translatable("hud.roadbuilder.help_points"),
                Component.translatable("hud.roadbuilder.help_keys",
                        ClientSetup.OPEN_GUI.getTranslatedKeyMessage(),
                        ClientSetup.BUILD.getTranslatedKeyMessage(),
                        ClientSetup.TOGGLE_PREVIEW.getTranslatedKeyMessage()));

        // Size the panel.
        int contentWidth = 20 + mc.font.width(title);
        // The width is the widest of: the title plus 20 for the icon, each line, each requirement
        // text plus 22 for its icon, and each help line.
        for (Component line : lines) contentWidth = Math.max(contentWidth, mc.font.width(line));
        for (Requirement req : requirements) {
            contentWidth = Math.max(contentWidth, 22 + mc.font.width(req.have() + " / " + req.needed()));
        }
        for (Component line : helpLines) contentWidth = Math.max(contentWidth, mc.font.width(line));

        int headerHeight = 20;
        int barHeight = 6;
        int reqRowHeight = 16;
        int helpHeight = 4 + helpLines.size() * LINE_HEIGHT;
        // For example, 5 lines, 2 requirement rows and 2 help lines give 20 + 50 + 32 + 24 + 6 =
        // 132, so the panel is 146 tall.
        int contentHeight = headerHeight + lines.size() * LINE_HEIGHT + requirements.size() * reqRowHeight + helpHeight + barHeight;

        var pose = graphics.pose();
        // Push and pop keep the scale from leaking into layers drawn after this one.
        pose.pushPose();
        pose.scale(SCALE, SCALE, 1.0f);

        int panelX = 4;
        int panelY = 4;
        BronzeSkin.drawPanel(graphics, panelX, panelY, contentWidth + PADDING * 2, contentHeight + PADDING * 2);

        int x = panelX + PADDING;
        int y = panelY + PADDING;

        // Header: icon + title.
        graphics.renderItem(stack, x, y - 2);
        // The title sits 20 units right to clear the 16-pixel item icon, and the divider is drawn
        // 5 units above the first line.
        graphics.drawString(mc.font, title, x + 20, y + 2, BronzeSkin.TEXT_LIGHT);
        BronzeSkin.drawDivider(graphics, x, y + headerHeight - 5, contentWidth);
        y += headerHeight;

        for (Component line : lines) {
            graphics.drawString(mc.font, line, x, y, BronzeSkin.TEXT_LIGHT);
            y += LINE_HEIGHT;
        }

        for (Requirement req : requirements) {
            graphics.renderItem(req.icon(), x, y);
            // The amount is green when carried items cover the need and red otherwise, using
            // countItem's inventory total.
            boolean enough = req.have() >= req.needed();
            int color = enough ? 0x55FF55 : 0xFF5555;
            graphics.drawString(mc.font, req.have() + " / " + req.needed(), x + 22, y + 4, color);
            y += reqRowHeight;
        }

        // Controls help.
        BronzeSkin.drawDivider(graphics, x, y, contentWidth);
        // Matches the 4 units reserved at the top of helpHeight.
        y += 4;
        for (Component line : helpLines) {
            graphics.drawString(mc.font, line, x, y, BronzeSkin.TEXT_MUTED);
            y += LINE_HEIGHT;
        }

        // Durability bar.
        float fraction = stack.getMaxDamage() > 0
                ? (float) (stack.getMaxDamage() - stack.getDamageValue()) / stack.getMaxDamage() : 1.0f;
        // Above half durability the bar is green, above a fifth amber, otherwise red. A stack with
        // max damage 0 counts as full.
        int barColor = fraction > 0.5f ? 0xFF4CAF50 : fraction > 0.2f ? 0xFFE0A030 : 0xFFCC3333;
        graphics.fill(x, y + 1, x + contentWidth, y + 5, 0xFF241812);
        // The inner bar fills inside a one-unit border. For example, contentWidth 150 at fraction
        // 0.84 draws floor(148 * 0.84) = 124 units.
        graphics.fill(x + 1, y + 2, x + 1 + Mth.floor((contentWidth - 2) * fraction), y + 4, barColor);

        pose.popPose();
    }

    private static int countItem(LocalPlayer player, Item item) {
        int count = 0;
        // Sums matching stacks across the main inventory list and the offhand; armour slots are
        // not counted.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(item)) count += stack.getCount();
        }
        for (ItemStack stack : player.getInventory().offhand) {
            if (stack.is(item)) count += stack.getCount();
        }
        return count;
    }

    private RoadHud() {}
}
