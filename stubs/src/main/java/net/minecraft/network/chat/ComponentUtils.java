// Stand-in for Minecraft's ComponentUtils.
package net.minecraft.network.chat;

import java.util.Collection;

public final class ComponentUtils {
    private ComponentUtils() {
    }

    public static MutableComponent formatList(Collection<? extends Component> parts, Component separator) {
        MutableComponent joined = Component.empty();
        boolean first = true;
        for (Component part : parts) {
            joined = (first ? joined : joined.append(separator)).append(part);
            first = false;
        }
        return joined;
    }
}
