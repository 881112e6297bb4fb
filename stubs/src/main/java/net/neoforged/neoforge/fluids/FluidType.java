// Stand-in for NeoForge 21.1's FluidType.
package net.neoforged.neoforge.fluids;

public class FluidType {
}
