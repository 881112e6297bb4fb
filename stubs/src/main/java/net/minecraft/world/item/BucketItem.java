// Stand-in for Minecraft's BucketItem.
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    public BucketItem(Fluid content) {
        // Minecraft's fluids return their bucket from getBucket; its constructor sets nothing on
        // the fluid.
        content.bucket = this;
    }
}
