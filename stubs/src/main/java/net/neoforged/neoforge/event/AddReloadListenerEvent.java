// Stand-in for NeoForge's AddReloadListenerEvent.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public record AddReloadListenerEvent(List<PreparableReloadListener> getListeners) implements Event {
    public void addListener(PreparableReloadListener listener) {
        getListeners.add(listener);
    }
}
