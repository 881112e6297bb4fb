// Stand-in for NeoForge's OnDatapackSyncEvent.
package net.neoforged.neoforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.bus.api.Event;

public record OnDatapackSyncEvent(PlayerList getPlayerList, ServerPlayer getPlayer) implements Event {
}
