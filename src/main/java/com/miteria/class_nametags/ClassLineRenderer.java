package com.miteria.class_nametags;

import com.miteria.class_nametags.api.ClassIcon;
import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.api.NameLineContext;
import com.miteria.class_nametags.compat.IrisNametagContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1058;
import net.minecraft.class_1074;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_742;
import net.minecraft.class_7923;
import net.minecraft.class_898;
import net.spell_engine.SpellEngineMod;
import net.spell_engine.api.item.trinket.SpellBookItem;
import net.spell_engine.compat.TrinketsCompat;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

/**
 * Draws the class line of a player's nametag: {@code <icon title>} in the
 * player's relation colour ({@link RelationResolver}). The icon is a
 * configured texture or the spellbook item model's own sprite.
 */
public final class ClassLineRenderer {
    /** Width and height of the icon quad, in text units. */
    private static final float ICON_SIZE = 10.0F;
    /** Icon alpha for the dimmed pass. */
    private static final int DIM_ALPHA = 32;
    /** Squared block distance where class titles are no longer rendered (64 blocks). */
    private static final double LABEL_RENDER_DISTANCE_SQ = 4096.0D;

    private static final String TITLE_KEY_PREFIX = "class_nametags.title.";
    private static final class_2960 NO_CLASS_TEXTURE = new class_2960(ClassNametags.MOD_ID, "textures/icon/no_class.png");
    /**
     * Copy-on-write lists give each loop a snapshot, so registering during a render cannot break
     * the iteration.
     */
    private static final List<ClassNametagsAPI.TitleProvider> TITLE_PROVIDERS = new CopyOnWriteArrayList<>();
    private static final List<ClassNametagsAPI.NameDecorator> NAME_DECORATORS = new CopyOnWriteArrayList<>();
    private static final List<ClassNametagsAPI.NameLineRenderer> NAME_LINE_RENDERERS = new CopyOnWriteArrayList<>();

    /** Vertical step between nametag lines, in world units. */
    public static final float LINE_OFFSET = 0.25875F;

    /** Spaces after '<' that reserve room for the icon. */
    private static final String ICON_PADDING = "   ";

    private ClassLineRenderer() {
    }

    /** The master switch from the config. */
    public static boolean enabled() {
        return ClassNametagsConfig.get().enabled;
    }

    /** Lets another mod supply class titles. */
    public static void addTitleProvider(ClassNametagsAPI.TitleProvider provider) {
        if (provider != null) TITLE_PROVIDERS.add(provider);
    }

    /** Lets another mod restyle a player's name text before anything renders it. */
    public static void addNameDecorator(ClassNametagsAPI.NameDecorator decorator) {
        if (decorator != null) NAME_DECORATORS.add(decorator);
    }

    /** Lets another mod draw on the name line. */
    public static void addNameLineRenderer(ClassNametagsAPI.NameLineRenderer renderer) {
        if (renderer != null) NAME_LINE_RENDERERS.add(renderer);
    }

    /**
     * Returns {@code name} in the player's relation colour — but only when the
     * chrome is enabled, so yielding to another mod leaves the name untouched —
     * then runs it through the registered {@link ClassNametagsAPI.NameDecorator
     * decorators} regardless of the master switch.
     */
    public static class_2561 styleName(class_742 player, class_2561 name) {
        class_2561 styled = name;
        if (enabled()) {
            int color = ClassColors.get(RelationResolver.resolve(player));
            // The name is rebuilt from its plain string, so its own styling and child components
            // are replaced by the relation colour. Alpha is masked off.
            styled = class_2561.method_43470(name.getString())
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(color & 0x00FFFFFF)));
        }
        for (ClassNametagsAPI.NameDecorator decorator : NAME_DECORATORS) {
            class_2561 decorated = decorator.decorate(player, styled);
            // A decorator returning null leaves the previous result in place. Decorators chain in
            // registration order.
            if (decorated != null) styled = decorated;
        }
        return styled;
    }

    /** Draws the class line and any registered name-line renderers. */
    public static void render(class_898 dispatcher, class_327 textRenderer,
                              class_742 player, class_2561 nameText,
                              class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (!enabled()) return;

        double distance = dispatcher.method_23168(player);
        // The distance is squared: 4096 is 64 blocks, and the 100 below is 10 blocks.
        if (distance > LABEL_RENDER_DISTANCE_SQ) return;

        class_1799 book = equippedSpellbook(player);
        ClassIcon icon = icon(book);
        // A player without a book still gets the placeholder icon and a "<   >" line. Only a book
        // whose model has no sprite skips the line.
        if (icon == null) return;

        int color = ClassColors.get(RelationResolver.resolve(player));
        class_2561 line = buildLine(book, color);

        // Within 10 blocks a below-name scoreboard objective lifts the
        // nametag; follow it.
        boolean raisedByObjective = distance < 100.0D
                && player.method_7327().method_1189(2) != null;
        boolean sneaking = player.method_21751();

        // Shader compat state for the draw calls below, restored in finally.
        int irisRestore = IrisNametagContext.push();
        // Everything after the push sits in this try, so the pop also runs on the early return
        // below.
        try {
            matrices.method_22903();
            // These transform steps are repeated for the name-line pass below, so change both
            // together.
            matrices.method_22904(0.0D, player.method_51152(), 0.0D);
            if (raisedByObjective) matrices.method_46416(0.0F, LINE_OFFSET, 0.0F);
            matrices.method_22907(dispatcher.method_24197());
            // One text unit is 0.025 world units. ICON_SIZE 10 therefore spans 0.25, and
            // LINE_OFFSET 0.25875 is about 10.35 text units. The negative X and Y scales make Y
            // grow downward in text space.
            matrices.method_22905(-0.025F, -0.025F, 0.025F);
            Matrix4f matrix = matrices.method_23760().method_23761();
            // The measured width includes the padding, so centring covers the icon too.
            float centeredX = -textRenderer.method_27525(line) / 2.0F;
            // The icon sits in the padding right after '<'.
            float iconX = centeredX + textRenderer.method_1727("<");
            // The option value is scaled to an alpha byte: 0.25 gives 63, i.e. 0x3F000000.
            int backdrop = (int) (class_310.method_1551().field_1690
                    .method_19343(0.25F) * 255.0F) << 24;

            // The backdrop is passed only to the first text call; the full-colour call passes 0.
            if (!sneaking) {
                // Dimmed pass, visible through walls.
                textRenderer.method_30882(line, centeredX, 0.0F, 0x20FFFFFF, false,
                        matrix, vertexConsumers, class_327.class_6415.field_33994, backdrop, light);
                // DIM_ALPHA 32 equals the 0x20 alpha of the dimmed text, so the icon and text fade
                // alike.
                drawIcon(vertexConsumers.getBuffer(class_1921.method_23030(icon.texture())),
                        matrix, iconX, icon, DIM_ALPHA, light);
                // Full-colour pass.
                textRenderer.method_30882(line, centeredX, 0.0F, 0xFFFFFFFF, false,
                        matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                drawIcon(vertexConsumers.getBuffer(class_1921.method_23028(icon.texture())),
                        matrix, iconX, icon, 0xFF, light);
            } else {
                // Sneaking: only the dimmed line, hidden by walls.
                textRenderer.method_30882(line, centeredX, 0.0F, 0x20FFFFFF, false,
                        matrix, vertexConsumers, class_327.class_6415.field_33993, backdrop, light);
                // Sneaking uses the same text mode and icon layer as the full-colour pass, only at
                // dim alpha.
                drawIcon(vertexConsumers.getBuffer(class_1921.method_23028(icon.texture())),
                        matrix, iconX, icon, DIM_ALPHA, light);
            }

            // The pop comes before the name-line pass, so that pass starts again from the caller's
            // matrix.
            matrices.method_22909();

            // This return still runs the finally block, so the Iris state is restored.
            if (NAME_LINE_RENDERERS.isEmpty()) return;
            matrices.method_22903();
            matrices.method_22904(0.0D, player.method_51152(), 0.0D);
            if (raisedByObjective) matrices.method_46416(0.0F, LINE_OFFSET, 0.0F);
            // A second LINE_OFFSET moves the context one line above the class line, on top of any
            // objective lift.
            matrices.method_46416(0.0F, LINE_OFFSET, 0.0F);
            matrices.method_22907(dispatcher.method_24197());
            matrices.method_22905(-0.025F, -0.025F, 0.025F);
            NameLineContext context = new NameLineContext(
                    player, matrices, vertexConsumers, textRenderer, light,
                    nameText, -textRenderer.method_27525(nameText) / 2.0F, sneaking);
            for (ClassNametagsAPI.NameLineRenderer renderer : NAME_LINE_RENDERERS) {
                renderer.render(context);
            }
            matrices.method_22909();
        } finally {
            IrisNametagContext.pop(irisRestore);
        }
    }

    private static class_2561 buildLine(@Nullable class_1799 book, int color) {
        // The three spaces reserve width for the icon drawn at iconX.
        class_5250 line = class_2561.method_43470("<" + ICON_PADDING);
        if (book != null) {
            class_2561 title = title(book);
            // With no title the line reads "<   >".
            if (title != null) line.method_10852(title);
        }
        line.method_10852(class_2561.method_43470(">"));
        return line.method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(color & 0x00FFFFFF)));
    }

    /**
     * Looks up the class title: external {@link #addTitleProvider providers}
     * first, then localised {@code class_nametags.title.<namespace>.<path>}
     * strings, else {@code null}.
     */
    @Nullable
    private static class_2561 title(class_1799 book) {
        class_2960 id = class_7923.field_41178.method_10221(book.method_7909());
        for (ClassNametagsAPI.TitleProvider provider : TITLE_PROVIDERS) {
            // Providers are asked in registration order, and the first non-null title wins.
            class_2561 title = provider.getTitle(id, book);
            if (title != null) return title;
        }
        String key = TITLE_KEY_PREFIX + id.method_12836() + "." + id.method_12832();
        // Only an existing translation is used, so an unknown book shows no title instead of the
        // raw key.
        return class_1074.method_4663(key) ? class_2561.method_43471(key) : null;
    }

    private static void drawIcon(class_4588 buffer, Matrix4f matrix, float left, ClassIcon icon, int alpha, int light) {
        float right = left + ICON_SIZE;
        // Square quad, nudged up one unit to line up with the text.
        float top = -1.0F;
        // Y grows downward here, so the quad runs from -1 at the top to 9 at the bottom.
        float bottom = top + ICON_SIZE;

        // Corners go top-left, bottom-left, bottom-right, top-right, each with its matching UV.
        // Keep the order and UVs paired.
        buffer.method_22918(matrix, left, top, 0.0F).method_1336(255, 255, 255, alpha)
                .method_22913(icon.minU(), icon.minV()).method_22916(light).method_1344();
        buffer.method_22918(matrix, left, bottom, 0.0F).method_1336(255, 255, 255, alpha)
                .method_22913(icon.minU(), icon.maxV()).method_22916(light).method_1344();
        buffer.method_22918(matrix, right, bottom, 0.0F).method_1336(255, 255, 255, alpha)
                .method_22913(icon.maxU(), icon.maxV()).method_22916(light).method_1344();
        buffer.method_22918(matrix, right, top, 0.0F).method_1336(255, 255, 255, alpha)
                .method_22913(icon.maxU(), icon.minV()).method_22916(light).method_1344();
    }

    /** The class icon for {@code player}, for other mods' extra lines. */
    @Nullable
    public static ClassIcon iconFor(@Nullable class_1657 player) {
        // A null player gets the no-spellbook icon, not null.
        return icon(player != null ? equippedSpellbook(player) : null);
    }

    /** A {@code null} book gets the no-spellbook placeholder; a {@code null} icon means nothing is drawn. */
    @Nullable
    private static ClassIcon icon(@Nullable class_1799 book) {
        if (book == null) {
            class_2960 noClass = ClassNametagsConfig.noSpellbookTexture();
            // UV 0 to 1 covers the whole texture. An unusable configured id falls back to the
            // built-in texture.
            return new ClassIcon(noClass != null ? noClass : NO_CLASS_TEXTURE, 0.0F, 1.0F, 0.0F, 1.0F);
        }
        class_2960 custom = ClassNametagsConfig.customTexture(class_7923.field_41178.method_10221(book.method_7909()));
        if (custom != null) return new ClassIcon(custom, 0.0F, 1.0F, 0.0F, 1.0F);

        class_1058 sprite = class_310.method_1551().method_1480().method_4012()
                .method_3308(book).method_4711();
        if (sprite == null) return null;
        // The sprite's own UV bounds select only its region of that texture.
        return new ClassIcon(sprite.method_45852(),
                sprite.method_4594(), sprite.method_4577(), sprite.method_4593(), sprite.method_4575());
    }

    /**
     * The spellbook a player has equipped: the Trinkets slot first, then the
     * offhand when Spell Engine allows offhand spellbooks.
     */
    @Nullable
    public static class_1799 equippedSpellbook(class_1657 player) {
        // Catching Throwable also covers linkage errors when Trinkets is missing.
        try {
            if (TrinketsCompat.isEnabled()) {
                class_1799 stack = TrinketsCompat.getSpellBookStack(player);
                // An empty trinket stack counts as no book and falls through to the offhand.
                if (stack != null && !stack.method_7960()) return stack;
            }
        } catch (Throwable ignored) {
            // Trinkets compat can fail when Trinkets is absent.
        }
        // The null check covers use before Spell Engine's config is set.
        if (SpellEngineMod.config != null && SpellEngineMod.config.spell_book_offhand) {
            class_1799 offhand = player.method_6079();
            if (!offhand.method_7960() && offhand.method_7909() instanceof SpellBookItem) return offhand;
        }
        return null;
    }
}
