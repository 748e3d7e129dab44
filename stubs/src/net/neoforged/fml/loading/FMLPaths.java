// Stand-in for FML's FMLPaths (not the real game/loader): game folder from -Dstandin.gamedir (default run).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String sub;

    FMLPaths(String sub) {
        this.sub = sub;
    }

    public Path get() {
        Path dir = Path.of(System.getProperty("standin.gamedir", "run")).toAbsolutePath();
        return sub.isEmpty() ? dir : dir.resolve(sub);
    }
}
