package net.spell_engine.compat;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/** Stand-in for Spell Engine's Trinkets compat: each player's spell-book trinket slot. */
public final class TrinketsCompat {
    private static final Map<class_1657, class_1799> SPELL_BOOK_SLOTS = new WeakHashMap<>();

    private TrinketsCompat() {
    }

    public static boolean isEnabled() {
        return FabricLoader.getInstance().isModLoaded("trinkets");
    }

    public static class_1799 getSpellBookStack(class_1657 player) {
        return SPELL_BOOK_SLOTS.getOrDefault(player, class_1799.field_8037);
    }

    /** Puts a stack in the slot, as equipping it would. */
    public static void setSpellBookStack(class_1657 player, class_1799 stack) {
        SPELL_BOOK_SLOTS.put(player, stack);
    }
}
