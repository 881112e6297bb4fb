// Stand-in for Minecraft 1.21.1's GameEvent.
package net.minecraft.world.level.gameevent;

public final class GameEvent {
    public record Context() {}
}
