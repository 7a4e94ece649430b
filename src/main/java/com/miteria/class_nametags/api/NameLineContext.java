package com.miteria.class_nametags.api;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

/** The nameplate row's draw parameters, handed to a {@link ClassNametagsAPI.NameLineRenderer}. */
public record NameLineContext(
		class_742 player,
		class_4587 matrices,
		class_4597 vertexConsumers,
		class_327 textRenderer,
		int light,
		class_2561 renderedName,
		float nameLeft,
		boolean sneaking) {
}
