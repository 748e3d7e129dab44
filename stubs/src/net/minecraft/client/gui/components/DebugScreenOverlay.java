// Stand-in for Minecraft's DebugScreenOverlay (not the real game/loader): the F3 screen switch.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() {
        return shown;
    }

    public void toggleOverlay() {
        shown = !shown;
    }
}
