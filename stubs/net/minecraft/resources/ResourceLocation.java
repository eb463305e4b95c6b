package net.minecraft.resources;

/** Stand-in for Minecraft 1.21.1's ResourceLocation: namespace:path, the namespace "minecraft" when left out. */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** null when the text is no valid location. */
    public static ResourceLocation tryParse(String text) {
        if (!text.matches("([a-z0-9_.-]+:)?[a-z0-9/._-]+")) return null;
        int colon = text.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", text)
                : new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
