package com.miteria.class_nametags;

import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.api.PlayerNametagRelation;
import com.miteria.class_nametags.compat.OpacPartyCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_310;
import net.minecraft.class_742;

/**
 * Resolves which {@link PlayerNametagRelation} colour applies to a player:
 * registered providers first, then self, recent enemies, party members and
 * everyone else.
 */
public final class RelationResolver {
    private static final List<ClassNametagsAPI.RelationProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    private RelationResolver() {
    }

    /** Lets other mods decide a relation; the first non-null answer wins. */
    public static void register(ClassNametagsAPI.RelationProvider provider) {
        if (provider != null) PROVIDERS.add(provider);
    }

    public static PlayerNametagRelation resolve(class_742 target) {
        // Providers override every built-in rule, including SELF.
        for (ClassNametagsAPI.RelationProvider provider : PROVIDERS) {
            PlayerNametagRelation relation = provider.getRelation(target);
            if (relation != null) return relation;
        }

        // Order matters here. A party member who recently fought the local player shows as ENEMY.
        // The built-in rules never give the local player ENEMY or ALLY.
        if (target == class_310.method_1551().field_1724) return PlayerNametagRelation.SELF;
        if (CombatTracker.isRecentEnemy(target.method_5667())) return PlayerNametagRelation.ENEMY;
        if (OpacPartyCompat.isPartyMember(target.method_5667())) return PlayerNametagRelation.ALLY;
        return PlayerNametagRelation.OTHER;
    }
}
