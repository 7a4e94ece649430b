package net.spell_engine;

/** Stand-in for Spell Engine's mod class: here only its config. */
public final class SpellEngineMod {
    public static Config config = new Config();

    private SpellEngineMod() {
    }

    /** Stand-in for Spell Engine's config: whether a spell book held in the offhand counts. */
    public static final class Config {
        public boolean spell_book_offhand;
    }
}
