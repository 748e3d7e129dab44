/*
 * Registers one creative tab that lists the three road remotes and uses the iron remote as its
 * icon. The tab reads the items from ModItems through their holders, so it must be built after
 * item registration. MAIN gives the tab only after TABS has fired.
 */
package com.norlebex.roadbuilder.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "roadbuilder");

    public static final Supplier<CreativeModeTab> MAIN = TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.roadbuilder"))
                    .icon(() -> new ItemStack(ModItems.IRON_ROAD_REMOTE.get()))
                    .displayItems((parameters, output) -> {
                        // Items show in the tab in the order they are accepted here: iron, then
                        // diamond, then netherite.
                        output.accept(ModItems.IRON_ROAD_REMOTE.get());
                        output.accept(ModItems.DIAMOND_ROAD_REMOTE.get());
                        output.accept(ModItems.NETHERITE_ROAD_REMOTE.get());
                    })
                    .build());

    private ModTabs() {
    }
}
