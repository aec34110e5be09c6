// Stand-in for Minecraft's ResourceLocation: a namespaced id "namespace:path".
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public ResourceLocation {
        // Bad ids throw IllegalArgumentException here; Minecraft throws its own
        // ResourceLocationException.
        if (!getNamespace.matches("[a-z0-9_.-]+") || !getPath.matches("[a-z0-9/._-]+"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + getNamespace + ":" + getPath);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    public static ResourceLocation tryParse(String id) {
        try { return parse(id); } catch (IllegalArgumentException e) { return null; }
    }

    @Override public String toString() { return getNamespace + ":" + getPath; }
}
