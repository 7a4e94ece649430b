package net.spell_engine.api.item.trinket;

import net.minecraft.class_1792;

/** Stand-in for Spell Engine's SpellBookItem: an item that is a spell book. */
public class SpellBookItem extends class_1792 {
}
