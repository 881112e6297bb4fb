// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;

public final class GameEvent {
    /**
     * Carries no entity or state, unlike Minecraft's Context.
     */
    public record Context() {}
}
