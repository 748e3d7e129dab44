/*
 * Declares the data component that stores a RoadConfig on an item stack, under the "roadbuilder"
 * namespace. The COMPONENTS register creates the entry once it has been registered with the mod
 * event bus, and ROAD_CONFIG is the handle used to read it.
 */
package com.norlebex.roadbuilder.registry;

import com.norlebex.roadbuilder.road.RoadConfig;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "roadbuilder");

    /**
     * persistent() saves the value with the stack through RoadConfig.CODEC, networkSynchronized()
     * sends it to clients through RoadConfig.STREAM_CODEC, and cacheEncoding() reuses the encoded
     * form for equal values.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<RoadConfig>> ROAD_CONFIG =
            COMPONENTS.register("road_config", () -> DataComponentType.<RoadConfig>builder()
                    .persistent(RoadConfig.CODEC)
                    .networkSynchronized(RoadConfig.STREAM_CODEC)
                    .cacheEncoding()
                    .build());

    private ModComponents() {
    }
}
