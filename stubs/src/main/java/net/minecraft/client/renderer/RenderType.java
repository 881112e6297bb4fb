// Stand-in for Minecraft 1.21.1's RenderType.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    public static RenderType translucent() {
        return new RenderType("translucent");
    }
}
