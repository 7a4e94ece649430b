package com.miteria.class_nametags.api;

import com.miteria.class_nametags.ClassColors;
import com.miteria.class_nametags.ClassLineRenderer;
import com.miteria.class_nametags.RelationResolver;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_742;

import org.jetbrains.annotations.Nullable;

/**
 * Public API of the class nametags mod: color configuration, pluggable relation
 * resolution, and the name-line rows.
 */
public final class ClassNametagsAPI {
	/**
	 * Static entry points only, so the class is never instantiated.
	 */
	private ClassNametagsAPI() {
	}

	// --- Relation colors ------------------------------------------------

	/** The resolved color for a relation. */
	public static int getColor(PlayerNametagRelation relation) {
		return ClassColors.get(relation);
	}

	/** A relation's default color, for "reset" controls. */
	public static int getDefaultColor(PlayerNametagRelation relation) {
		return ClassColors.getDefault(relation);
	}

	/** Sets a relation's color (ARGB) and saves it. */
	public static void setColor(PlayerNametagRelation relation, int argb) {
		ClassColors.set(relation, argb);
		// Saving after set means every call persists the new color at once.
		ClassColors.save();
	}

	// --- Relation resolution --------------------------------------------

	/** The name-color relation for a player. */
	public static PlayerNametagRelation getRelation(class_742 target) {
		return RelationResolver.resolve(target);
	}

	/** Wires a party/team integration into the name coloring. */
	public static void registerRelationProvider(RelationProvider provider) {
		RelationResolver.register(provider);
	}

	@FunctionalInterface
	public interface RelationProvider {
		/** A nametag relation, or null when this provider has none. */
		@Nullable
		PlayerNametagRelation getRelation(class_742 player);
	}

	// --- Class line state queries ---------------------------------------

	/** True when the class line is enabled. */
	public static boolean isClassLineActive() {
		// This is the same check the renderer uses to decide whether to raise the nameplate.
		return ClassLineRenderer.enabled();
	}

	/** How far the nameplate is raised so the class line fits below it. */
	public static float lineOffset() {
		// The same offset PlayerEntityRendererMixin.raiseName lifts the name by.
		return ClassLineRenderer.LINE_OFFSET;
	}

	// --- Class identity -------------------------------------------------

	/** The player's resolved class icon, or null when none. */
	@Nullable
	public static ClassIcon getIcon(@Nullable class_1657 player) {
		// A null player is passed straight through to the renderer lookup.
		return ClassLineRenderer.iconFor(player);
	}

	/** The player's equipped spellbook item, if any. */
	@Nullable
	public static class_1799 getEquippedSpellbook(class_1657 player) {
		return ClassLineRenderer.equippedSpellbook(player);
	}

	// --- Name-line rows -------------------------------------------------

	/** Adds a title provider for the class line. */
	public static void registerTitleProvider(TitleProvider provider) {
		ClassLineRenderer.addTitleProvider(provider);
	}

	@FunctionalInterface
	public interface TitleProvider {
		/**
		 * A title for the given spellbook, or null for none.
		 *
		 * @param spellbookId the spellbook's item id
		 * @param spellbook the spellbook stack
		 */
		@Nullable
		class_2561 getTitle(class_2960 spellbookId, class_1799 spellbook);
	}

	/** Wraps the nameplate text. */
	public static void registerNameDecorator(NameDecorator decorator) {
		ClassLineRenderer.addNameDecorator(decorator);
	}

	@FunctionalInterface
	public interface NameDecorator {
		/**
		 * Returns the text to draw in place of the given name.
		 */
		class_2561 decorate(class_742 player, class_2561 name);
	}

	/** Registers a renderer that draws on the nameplate row. */
	public static void registerNameLineRenderer(NameLineRenderer renderer) {
		ClassLineRenderer.addNameLineRenderer(renderer);
	}

	@FunctionalInterface
	public interface NameLineRenderer {
		/** Draws on the nameplate row. */
		void render(NameLineContext context);
	}
}
