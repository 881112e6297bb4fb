// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /**
     * Minecraft's Player constructor takes a level, position, rotation and game profile instead.
     */
    public Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }
}
