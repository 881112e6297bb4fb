// Stand-in for FML's FMLEnvironment.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Stays CLIENT unless reassigned; FML sets it from the launch target.
     */
    public static Dist dist = Dist.CLIENT;
}
