// Stand-in for FML's ModContainer (not the real game/loader): handed to the mod constructor.
package net.neoforged.fml;

public abstract class ModContainer {
    private final String modId;

    protected ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
