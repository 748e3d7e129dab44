/*
 * Mod entry point: the loader constructs it with the mod event bus, and it hands that bus to
 * ModItems.ITEMS, ModComponents.COMPONENTS and ModTabs.TABS so their entries register during
 * loading.
 */
package com.norlebex.roadbuilder;

import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.registry.ModItems;
import com.norlebex.roadbuilder.registry.ModTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(RoadBuilder.MODID)
public class RoadBuilder {
    public static final String MODID = "roadbuilder";

    public RoadBuilder(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.ITEMS.register(modEventBus);
        ModComponents.COMPONENTS.register(modEventBus);
        ModTabs.TABS.register(modEventBus);
    }
}
