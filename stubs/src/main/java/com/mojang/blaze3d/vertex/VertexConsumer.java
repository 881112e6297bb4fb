// Stand-in for Minecraft 1.21.1's VertexConsumer; nothing writes vertices here.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
