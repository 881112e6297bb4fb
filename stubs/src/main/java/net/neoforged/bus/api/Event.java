// Stand-in for NeoForge's Event; an interface, so events can be records.
package net.neoforged.bus.api;

public interface Event {
}
