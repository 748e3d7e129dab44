/*
 * Fixed tiers of the road remote, each pairing an endurance value with a chat colour;
 * RoadRemoteItem shows both on the tier line of its tooltip.
 */
package com.norlebex.roadbuilder.item;

import net.minecraft.ChatFormatting;

/** Tiers de la télécommande : chaque palier offre plus d'endurance (durée max). */
public enum RemoteTier {
    /**
     * Each tier triples the value of the previous one: 5000, 15000, then 45000.
     */
    IRON(5000, ChatFormatting.GRAY),
    DIAMOND(15000, ChatFormatting.AQUA),
    NETHERITE(45000, ChatFormatting.DARK_PURPLE);

    private final int durability;
    private final ChatFormatting color;

    RemoteTier(int durability, ChatFormatting color) {
        this.durability = durability;
        this.color = color;
    }

    public int durability() {
        return durability;
    }

    public ChatFormatting color() {
        return color;
    }
}
