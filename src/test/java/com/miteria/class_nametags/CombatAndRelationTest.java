/*
 * Tests how the mod decides a player's relation to the local player. A hit in either direction
 * between self and another player marks that player ENEMY for five minutes of the replaced clock.
 * Leaving or joining a world clears those marks. Registered relation providers outrank self, enemy
 * marks, party membership and the OTHER fallback. Each test starts the mod with launch, records
 * fights through hit, and reads results through relation.
 */
package com.miteria.class_nametags;

import static com.miteria.class_nametags.api.PlayerNametagRelation.ALLY;
import static com.miteria.class_nametags.api.PlayerNametagRelation.ENEMY;
import static com.miteria.class_nametags.api.PlayerNametagRelation.OTHER;
import static com.miteria.class_nametags.api.PlayerNametagRelation.SELF;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miteria.class_nametags.api.ClassNametagsAPI;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongSupplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_156;
import net.minecraft.class_742;
import net.minecraft.class_746;
import xaero.pac.client.api.OpenPACClientAPI;

import org.junit.jupiter.api.Test;

class CombatAndRelationTest extends LaunchedGame {
    @Test
    void aHitEitherWayMarksAnEnemyForFiveMinutes() throws Exception {
        // The clock starts at a nonzero millisecond count, and the supplier below turns it into
        // nanoseconds, so the test moves time by hand rather than waiting.
        AtomicLong millis = new AtomicLong(1_000_000L);
        LongSupplier clock = class_156.nanoTimeSupplier;
        class_156.nanoTimeSupplier = () -> millis.get() * 1_000_000L;
        try {
            launch(null);
            class_742 attacker = player("Attacker", 5, null);
            class_742 victim = player("Victim", 5, null);
            class_742 brawler = player("Brawler", 5, null);
            class_742 bystander = player("Bystander", 5, null);
            hit(attacker, self);
            hit(self, victim);
            // Only hits with self on one side count, so a fight between two other players leaves
            // both OTHER.
            hit(brawler, bystander);
            assertEquals(ENEMY, relation(attacker));
            assertEquals(ENEMY, relation(victim));
            assertEquals(OTHER, relation(brawler));
            assertEquals(OTHER, relation(bystander));

            // After 299,999 ms the mark still holds; one more millisecond reaches exactly 300,000
            // ms and the attacker is OTHER again, so a mark lasts only while less than five
            // minutes have passed.
            millis.addAndGet(5 * 60 * 1000L - 1);
            assertEquals(ENEMY, relation(attacker));
            millis.incrementAndGet();
            assertEquals(OTHER, relation(attacker));
        } finally {
            // The supplier is a shared static, so it is restored even when an assertion fails.
            class_156.nanoTimeSupplier = clock;
        }
    }

    @Test
    void joiningOrLeavingAWorldForgetsFights() throws Exception {
        launch(null);
        class_742 attacker = player("Attacker", 5, null);
        hit(attacker, self);
        assertEquals(ENEMY, relation(attacker));
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
        assertEquals(OTHER, relation(attacker));
        // A hit recorded between leaving and rejoining is also dropped by the join.
        hit(attacker, self);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, client);
        assertEquals(OTHER, relation(attacker));
    }

    @Test
    void providersComeFirstThenSelfEnemiesPartyMembersAndOthers() throws Exception {
        launch(null);
        class_742 member = player("Member", 5, null);
        class_742 stranger = player("Stranger", 5, null);
        // Party membership is read from this static set, which the finally block resets to null so
        // later tests see no party.
        OpenPACClientAPI.partyMembers = Set.of(member.method_5667());
        try {
            assertEquals(SELF, relation(self));
            assertEquals(ALLY, relation(member));
            assertEquals(OTHER, relation(stranger));
            // An enemy mark outranks party membership.
            hit(member, self);
            assertEquals(ENEMY, relation(member));

            class_746 local = self;
            // The provider answers only for the local player and gives null otherwise, so self
            // turns ALLY while the member falls through to the built-in ENEMY result.
            ClassNametagsAPI.registerRelationProvider(player -> player == local ? ALLY : null);
            assertEquals(ALLY, relation(self));
            assertEquals(ENEMY, relation(member));
        } finally {
            OpenPACClientAPI.partyMembers = null;
        }
    }
}
