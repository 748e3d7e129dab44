// Stand-in for Minecraft's GuiGraphics (not the real game/loader): records drawn text, items, fills and blits.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Records drawn strings and item stacks and counts fills and blits, drawing nothing, unlike
 * Minecraft's GuiGraphics, which renders them.
 */
public class GuiGraphics {
    /** Stand-in: every string drawn, as plain text, in order. */
    public final List<String> texts = new ArrayList<>();
    /** Stand-in: every item stack drawn, in order. */
    public final List<ItemStack> items = new ArrayList<>();
    /** Stand-in: number of fill and blit calls. */
    public int fills, blits;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
    }

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        texts.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills++;
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int width, int height, float uOffset, float vOffset,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        String path = "assets/" + atlasLocation.getNamespace() + "/" + atlasLocation.getPath();
        if (GuiGraphics.class.getClassLoader().getResource(path) == null)
            throw new IllegalStateException("Missing texture " + path);
        blits++;
    }

    public void renderItem(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    /**
     * Draws no tooltip here, while Minecraft renders the stack's tooltip at the mouse.
     */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
    }
}
