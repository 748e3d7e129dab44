/*
 * Opens RemoteScreen for the given hand by making it the client's current screen.
 */
package com.norlebex.roadbuilder.client;

import com.norlebex.roadbuilder.client.screen.RemoteScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;

/** Client-only helpers. */
public final class ClientHooks {
    public static void openRemoteScreen(InteractionHand hand) {
        Minecraft.getInstance().setScreen(new RemoteScreen(hand));
    }

    private ClientHooks() {}
}
