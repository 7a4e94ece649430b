/*
 * Keeps a map from player UUID to an absolute expiry time: onEntityDamage adds or refreshes
 * entries from damage packets, and isRecentEnemy, which RelationResolver consults, reports and
 * lazily evicts them. register must run once so joins and disconnects empty the map.
 */
package com.miteria.class_nametags;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8143;

/**
 * Remembers players who damaged the local player or were damaged by it, so
 * they resolve as enemies for a while. Cleared on join and disconnect.
 */
public final class CombatTracker {
    /**
     * 5 × 60 × 1000 = 300000 ms, so an enemy stays marked for five minutes after the latest hit.
     */
    private static final long ENEMY_DURATION_MS = 5 * 60 * 1000L;
    private static final Map<UUID, Long> RECENT_ENEMIES = new HashMap<>();

    private CombatTracker() {
    }

    static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> RECENT_ENEMIES.clear());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> RECENT_ENEMIES.clear());
    }

    public static void onEntityDamage(class_638 world, class_8143 packet) {
        class_746 clientPlayer = class_310.method_1551().field_1724;
        if (world == null || clientPlayer == null) return;

        class_1297 victim = world.method_8469(packet.comp_1267());
        if (victim == null) return;
        class_1282 source = packet.method_49071(world);
        class_1297 attacker = source.method_5529();

        // Self-damage is excluded on both branches; a repeat hit overwrites the entry, pushing the
        // expiry five minutes past the newest hit.
        if (victim == clientPlayer && attacker instanceof class_1657 && attacker != clientPlayer) {
            RECENT_ENEMIES.put(attacker.method_5667(), class_156.method_658() + ENEMY_DURATION_MS);
        } else if (attacker == clientPlayer && victim != clientPlayer && victim instanceof class_1657) {
            RECENT_ENEMIES.put(victim.method_5667(), class_156.method_658() + ENEMY_DURATION_MS);
        }
    }

    static boolean isRecentEnemy(UUID player) {
        Long expiry = RECENT_ENEMIES.get(player);
        if (expiry == null) return false;
        // An expiry equal to the current time already counts as expired; entries are only removed
        // here or by the connection-event clears.
        if (expiry <= class_156.method_658()) {
            RECENT_ENEMIES.remove(player);
            return false;
        }
        return true;
    }
}
