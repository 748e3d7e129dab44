/*
 * Registers three road remote items, iron, diamond and netherite, each built from the matching
 * RemoteTier. Each supplier runs only when the ITEMS register fires, and its DeferredItem can be
 * read with get() only after that.
 */
package com.norlebex.roadbuilder.registry;

import com.norlebex.roadbuilder.item.RemoteTier;
import com.norlebex.roadbuilder.item.RoadRemoteItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("roadbuilder");

    /**
     * Setting durability makes the item damageable and limits it to one per stack, so its maximum
     * damage comes from the tier.
     */
    public static final DeferredItem<Item> IRON_ROAD_REMOTE = ITEMS.register(
            "iron_road_remote",
            () -> new RoadRemoteItem(RemoteTier.IRON, new Item.Properties().durability(RemoteTier.IRON.durability())));

    public static final DeferredItem<Item> DIAMOND_ROAD_REMOTE = ITEMS.register(
            "diamond_road_remote",
            () -> new RoadRemoteItem(RemoteTier.DIAMOND, new Item.Properties().durability(RemoteTier.DIAMOND.durability())));

    /**
     * fireResistant() keeps the dropped netherite remote from burning in fire or lava, which the
     * iron and diamond tiers do not get.
     */
    public static final DeferredItem<Item> NETHERITE_ROAD_REMOTE = ITEMS.register(
            "netherite_road_remote",
            () -> new RoadRemoteItem(RemoteTier.NETHERITE, new Item.Properties().durability(RemoteTier.NETHERITE.durability()).fireResistant()));

    private ModItems() {
    }
}
