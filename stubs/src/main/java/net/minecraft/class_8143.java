package net.minecraft;

/** Stand-in for Minecraft's EntityDamageS2CPacket: the hurt entity's id and the id of the one that caused it. */
public record class_8143(int comp_1267, int sourceCauseId) {
    /** The damage source, its attacker looked up in the world; an id no entity has gives none. */
    public class_1282 method_49071(class_638 world) {
        return new class_1282(world.method_8469(sourceCauseId));
    }
}
