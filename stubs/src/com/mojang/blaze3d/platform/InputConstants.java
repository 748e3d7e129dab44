// Stand-in for Blaze3D's InputConstants (not the real game/loader): key identities by type and GLFW code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int keyCode) {
            return keys.computeIfAbsent(keyCode, code -> new Key(this, code));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        /** Letters and digits show as themselves, e.g. GLFW_KEY_G as "G". */
        public Component getDisplayName() {
            return type == Type.KEYSYM && value > 32 && value < 127
                    ? Component.literal(String.valueOf((char) value)) : Component.literal(type + ":" + value);
        }
    }
}
