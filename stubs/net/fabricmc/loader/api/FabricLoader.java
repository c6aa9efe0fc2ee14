// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

public interface FabricLoader {
    // The run folder's config/, unless a test points it elsewhere.
    AtomicReference<Path> CONFIG_DIR = new AtomicReference<>(Path.of("config"));

    static FabricLoader getInstance() {
        return CONFIG_DIR::get;
    }

    Path getConfigDir();
}
