// Stand-in for Supplementaries' CommonConfigs, with the option read here.
package net.mehvahdjukaar.supplementaries.configs;

import java.util.function.Supplier;

public final class CommonConfigs {
    private CommonConfigs() {
    }

    public static final class Tweaks {
        // Not final so the host can set the option, as a config file would.
        public static Supplier<Boolean> QUARK_QUILL = () -> true;

        private Tweaks() {
        }
    }
}
