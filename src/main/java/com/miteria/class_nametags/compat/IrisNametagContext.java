package com.miteria.class_nametags.compat;

import it.unimi.dsi.fastutil.objects.Object2IntFunction;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings;
import net.irisshaders.iris.uniforms.CapturedRenderingState;

/**
 * Pushes the name-tag entity id as Iris's "current rendered entity" and
 * restores the previous one afterwards. With Iris absent (or on any error)
 * {@link #push} reports {@link #NO_CONTEXT} and {@link #pop} ignores it.
 */
public final class IrisNametagContext {
	/**
	 * Returned when nothing was pushed, so pop has nothing to restore.
	 */
	public static final int NO_CONTEXT = Integer.MIN_VALUE;

	private static final boolean IRIS_LOADED = FabricLoader.getInstance().isModLoaded("iris");

	private IrisNametagContext() {
	}

	public static int push() {
		if (!IRIS_LOADED) return NO_CONTEXT;
		try {
			return Holder.push();
		} catch (Throwable ignored) {
			return NO_CONTEXT;
		}
	}

	public static void pop(int previousEntityId) {
		if (previousEntityId == NO_CONTEXT) return;
		try {
			Holder.pop(previousEntityId);
		} catch (Throwable ignored) {
		}
	}

	// Isolated so Iris classes are only loaded behind the `iris` presence check above.
	private static final class Holder {
		private static final NamespacedId NAME_TAG_ID = new NamespacedId("minecraft", "name_tag");

		static int push() {
			Object2IntFunction<NamespacedId> entityIds = WorldRenderingSettings.INSTANCE.getEntityIds();
			// Without an entity id map nothing is changed, so nothing needs restoring.
			if (entityIds == null) return NO_CONTEXT;
			int previous = CapturedRenderingState.INSTANCE.getCurrentRenderedEntity();
			CapturedRenderingState.INSTANCE.setCurrentEntity(entityIds.applyAsInt(NAME_TAG_ID));
			// Hand this back to pop after drawing so the earlier entity is restored.
			return previous;
		}

		static void pop(int previous) {
			CapturedRenderingState.INSTANCE.setCurrentEntity(previous);
		}
	}
}
