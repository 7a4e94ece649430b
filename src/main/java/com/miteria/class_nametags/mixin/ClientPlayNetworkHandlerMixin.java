/*
 * Forwards each class_8143 packet that the client handler processes in method_49034 to
 * CombatTracker.onEntityDamage, together with the handler's class_638 field.
 */
package com.miteria.class_nametags.mixin;

import com.miteria.class_nametags.CombatTracker;

import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {
	@Shadow
	private class_638 field_3699;

	/**
	 * TAIL puts the call only before the method's final return, so the tracker runs after the
	 * handler's own work. A path that returns early skips it.
	 */
	@Inject(method = "method_49034(Lnet/minecraft/class_8143;)V", at = @At("TAIL"))
	private void class_nametags$trackPvp(class_8143 packet, CallbackInfo ci) {
		CombatTracker.onEntityDamage(field_3699, packet);
	}
}
