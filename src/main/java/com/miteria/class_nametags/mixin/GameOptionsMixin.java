/*
 * Lets ClassColors join the options visitor pass and tells it whether that pass runs inside
 * method_1636.
 */
package com.miteria.class_nametags.mixin;

import com.miteria.class_nametags.ClassColors;

import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_315.class)
public abstract class GameOptionsMixin {
	/**
	 * This flag is true only between the HEAD and RETURN hooks of method_1636, so visits made
	 * outside that call see false.
	 */
	@Unique
	private boolean class_nametags$loading;

	@Inject(method = "method_1636()V", at = @At("HEAD"))
	private void class_nametags$startLoading(CallbackInfo ci) {
		class_nametags$loading = true;
	}

	@Inject(method = "method_1636()V", at = @At("RETURN"))
	private void class_nametags$stopLoading(CallbackInfo ci) {
		class_nametags$loading = false;
	}

	/**
	 * At TAIL, the color entries are visited after every option the method itself visits. The flag
	 * lets ClassColors tell a visit during method_1636 apart from other visits.
	 */
	@Inject(method = "method_33666(Lnet/minecraft/class_315$class_5823;)V", at = @At("TAIL"))
	private void class_nametags$visitColors(class_315.class_5823 visitor, CallbackInfo ci) {
		ClassColors.visit(visitor, class_nametags$loading);
	}
}
