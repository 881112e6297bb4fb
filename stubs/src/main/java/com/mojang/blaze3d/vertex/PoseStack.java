// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.*;

/**
 * Tracks only a 2D offset and scale, dropping z and rotation, unlike Minecraft's matrix poses.
 */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(0, 0, 1, 1)));

    public void pushPose() {
        poses.push(last());
    }

    public void popPose() {
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    public void translate(double x, double y, double z) {
        Pose p = poses.pop();
        poses.push(new Pose(p.x + p.scaleX * (float) x, p.y + p.scaleY * (float) y, p.scaleX, p.scaleY));
    }

    public void scale(float x, float y, float z) {
        Pose p = poses.pop();
        poses.push(new Pose(p.x, p.y, p.scaleX * x, p.scaleY * y));
    }

    public record Pose(float x, float y, float scaleX, float scaleY) {
    }
}
