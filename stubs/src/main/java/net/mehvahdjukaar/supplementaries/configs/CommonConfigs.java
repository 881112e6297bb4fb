// Stand-in for Supplementaries' CommonConfigs.
package net.mehvahdjukaar.supplementaries.configs;

import java.util.function.Supplier;

public final class CommonConfigs {
    private CommonConfigs() {
    }

    public static final class Tweaks {
        // Not final, so the host can set it.
        public static Supplier<Boolean> QUARK_QUILL = () -> true;

        private Tweaks() {
        }
    }
}
