// Stand-in for net.minecraft.ResourceLocationException (not the real game/loader): bad resource id.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
