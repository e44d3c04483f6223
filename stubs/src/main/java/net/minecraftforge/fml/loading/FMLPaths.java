// Stand-in for Forge 47: the game and config folders (gameDir set by the host).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public static Path gameDir = Path.of("").toAbsolutePath();

    public Path get() {
        if (this == GAMEDIR) return gameDir;
        Path dir = gameDir.resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
