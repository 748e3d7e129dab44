// Stand-in for net.minecraft.util.StringRepresentable (not the real game/loader): enums saved by name.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Supplier;

/**
 * This codec matches names only, while the game's also reads ordinals when compressed.
 */
public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        return Codec.STRING.comapFlatMap(name -> {
            for (E e : all) if (e.getSerializedName().equals(name)) return DataResult.success(e);
            return DataResult.<E>error(() -> "Unknown element name: " + name);
        }, StringRepresentable::getSerializedName);
    }
}
