// Stand-in for net.minecraft.core.component.DataComponents (not the real game/loader): the vanilla components the stand-in items use.
package net.minecraft.core.component;

import net.minecraft.util.Unit;

public class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Unit> FIRE_RESISTANT = DataComponentType.<Unit>builder().build();
}
