// Stand-in for Minecraft 1.21.1.
package net.minecraft.resources;

/**
 * Accepts any text; the game rejects invalid characters.
 */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
