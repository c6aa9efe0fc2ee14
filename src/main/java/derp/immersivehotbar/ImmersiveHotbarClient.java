package derp.immersivehotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.ClientModInitializer;

/**
 * The {@code client} entrypoint: the settings are read once, before the first frame.
 */
public final class ImmersiveHotbarClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ImmersiveHotbarConfig.load();
    }
}
