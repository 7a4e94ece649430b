package com.miteria.class_nametags.api;

import net.minecraft.class_2960;

/**
 * A resolved class icon: the sprite texture and the UV window to sample from it.
 */
public record ClassIcon(class_2960 texture, float minU, float maxU, float minV, float maxV) {
}
