// Stand-in for net.minecraft.world.InteractionHand (not the real game/loader): main or off hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
