// Stand-in for NeoForge's bus Event; an interface, so that events can be records.
package net.neoforged.bus.api;

public interface Event {
}
