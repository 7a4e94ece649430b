/*
 * Extends the player label method method_4213 in three steps. The name text is restyled on entry.
 * The matrix stack is lifted before the second label draw call when the class line is enabled. At
 * the end, ClassLineRenderer draws the class line from the same arguments plus the inherited
 * field_4676 and the method_3932 result.
 */
package com.miteria.class_nametags.mixin;

import com.miteria.class_nametags.ClassLineRenderer;

import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin extends class_922<class_742, class_591<class_742>> {
	/**
	 * Present only so the abstract mixin can extend class_922 and reach its inherited members; it
	 * just forwards to the super constructor.
	 */
	protected PlayerEntityRendererMixin(class_5617.class_5618 context, class_591<class_742> model, float shadowRadius) {
		super(context, model, shadowRadius);
	}

	/**
	 * argsOnly with ordinal 0 selects the first class_2561 parameter, so from the start of the
	 * method on, the body sees the text returned by styleName instead of the incoming name.
	 */
	@ModifyVariable(
			method = "method_4213(Lnet/minecraft/class_742;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
			at = @At("HEAD"), argsOnly = true, ordinal = 0)
	private class_2561 class_nametags$styleName(class_2561 text, class_742 player, class_2561 ignored, class_4587 matrices, class_4597 vertexConsumers, int light) {
		return ClassLineRenderer.styleName(player, text);
	}

	/**
	 * ordinal = 1 targets the second method_3926 call, so the first call is drawn before the
	 * translation and keeps its height.
	 */
	@Inject(
			method = "method_4213(Lnet/minecraft/class_742;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_922;method_3926(Lnet/minecraft/class_1297;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", ordinal = 1))
	private void class_nametags$raiseName(class_742 player, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// With the class line disabled the stack is not moved, and the label stays at its usual
		// height.
		if (ClassLineRenderer.enabled())
			matrices.method_46416(0.0f, ClassLineRenderer.LINE_OFFSET, 0.0f);
	}

	@Inject(
			method = "method_4213(Lnet/minecraft/class_742;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
			at = @At("TAIL"))
	private void class_nametags$renderClassLine(class_742 player, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// Runs at TAIL, after both label draw calls, so the class line is submitted once the
		// nameplate is done.
		ClassLineRenderer.render(field_4676, method_3932(), player, text, matrices, vertexConsumers, light);
	}
}
