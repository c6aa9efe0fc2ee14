/*
 * Builds the settings screen that Mod Menu opens for the mod. Each option is made by toggle or
 * slider, which both go through option to bind it by reflection to the public static field of
 * ImmersiveHotbarConfig with the same name. Three previews are made first and passed in as
 * description images. They are then handed the very Option objects the screen shows, so they
 * animate the values the player is editing before any save. Saving writes every field back through
 * ImmersiveHotbarConfig.save.
 */
package derp.immersivehotbar.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import derp.immersivehotbar.config.preview.HotbarScrollPreview;
import derp.immersivehotbar.config.preview.ItemDropPreview;
import derp.immersivehotbar.config.preview.OffhandTransferPreview;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.ControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * The {@code modmenu} entrypoint: the settings screen, one option for each setting.
 */
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each call builds a fresh set of previews and options for the given parent screen.
        return ModMenuIntegration::createScreen;
    }

    private static Screen createScreen(Screen parent) {
        // Made before the options, because toggle and slider take a preview as the image drawn
        // beside that option's description.
        HotbarScrollPreview scroll = new HotbarScrollPreview();
        ItemDropPreview drop = new ItemDropPreview();
        OffhandTransferPreview offhand = new OffhandTransferPreview();
        // The previews hold the options themselves, so they follow the pending values before a save.
        Option<Boolean> master = toggle("hotbarItemAnimationsEnabled", "Item animations", null);
        // These four have no image of their own, but both the drop and the offhand previews read
        // them.
        Option<Boolean> grow = toggle("shouldItemGrowWhenSelected", "Grow the selected item", null);
        Option<Float> selectedSize = slider("selectedItemSize", "Selected item size", 0.5F, 2.0F, null);
        Option<Float> unselectedSize = slider("nonSelectedItemSize", "Item size", 0.5F, 2.0F, null);
        drop.enabled = toggle("itemDropAnimationEnabled", "Drop animation", drop);
        offhand.enabled = toggle("offhandAnimationsEnabled", "Offhand animation", offhand);
        // Chained assignment gives both previews one shared Option, so a change shows in both at
        // once.
        drop.masterEnabled = offhand.masterEnabled = master;
        drop.shouldGrow = offhand.shouldGrow = grow;
        drop.selectedSize = offhand.selectedSize = selectedSize;
        drop.unselectedSize = offhand.unselectedSize = unselectedSize;
        scroll.enabled = toggle("smoothHotbarScrolling", "Smooth scrolling", scroll);
        scroll.wrap = toggle("hotbarScrollWraparound", "Wrap around", scroll);
        scroll.bouncy = toggle("hotbarScrollBouncy", "Bouncy scrolling", scroll);
        scroll.speed = slider("hotbarScrollSpeed", "Scroll speed", 0.25F, 3.0F, scroll);
        scroll.squash = toggle("hotbarScrollSquashStretch", "Squash and stretch", scroll);
        scroll.directionalTilt = toggle("hotbarScrollDirectionalTilt", "Tilt while scrolling", scroll);
        scroll.intensity = slider("hotbarScrollTiltIntensity", "Tilt intensity", 0.0F, 2.0F, scroll);

        // The options built above are placed into groups here; the Items options that no preview
        // reads are made inline.
        return YetAnotherConfigLib.createBuilder()
                .title(Component.literal("Hotbar animations"))
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("Hotbar"))
                        .group(group("Items", master, grow, selectedSize, unselectedSize,
                                toggle("bouncyAnimation", "Bouncy items", null),
                                toggle("toolsIgnoreBounce", "Tools do not bounce", null),
                                toggle("weaponsIgnoreBounce", "Weapons do not bounce", null),
                                slider("bouncyStiffness", "Bounce stiffness", 50.0F, 600.0F, null),
                                slider("bouncyDamping", "Bounce damping", 1.0F, 40.0F, null),
                                slider("animationSpeed", "Animation speed", 0.25F, 3.0F, null),
                                toggle("useAnimationsEnabled", "Use animations", null)))
                        .group(group("Drop and offhand", drop.enabled, offhand.enabled))
                        .group(group("Scrolling", scroll.enabled, scroll.wrap, scroll.bouncy, scroll.speed,
                                scroll.squash, scroll.directionalTilt, scroll.intensity))
                        .build())
                .save(ImmersiveHotbarConfig::save)
                .build()
                .generateScreen(parent);
    }

    private static OptionGroup group(String name, Option<?>... options) {
        return OptionGroup.createBuilder().name(Component.literal(name)).options(List.of(options)).build();
    }

    private static Option<Boolean> toggle(String setting, String name, ImageRenderer preview) {
        // TickBoxControllerBuilder.create fits the controller function for a Boolean option.
        return option(setting, name, preview, TickBoxControllerBuilder::create);
    }

    private static Option<Float> slider(String setting, String name, float min, float max, ImageRenderer preview) {
        // The slider moves in steps of 0.05 between min and max. For example, 0.25 to 3.0 gives 55
        // steps, so 56 values.
        return option(setting, name, preview, option -> FloatSliderControllerBuilder.create(option).range(min, max).step(0.05F));
    }

    /**
     * Binds the option to the {@link ImmersiveHotbarConfig} field named {@code setting}, so each
     * setting is named once; {@code preview}, when given, is the option's description image.
     */
    @SuppressWarnings("unchecked")
    private static <T> Option<T> option(String setting, String name, ImageRenderer preview,
            Function<Option<T>, ControllerBuilder<T>> controller) {
        try {
            // getField finds only public fields. A misspelt setting name throws
            // NoSuchFieldException here.
            var field = ImmersiveHotbarConfig.class.getField(setting);
            // The field is static, so the VarHandle's get and set take no receiver, only the
            // value.
            VarHandle value = MethodHandles.publicLookup().unreflectVarHandle(field);
            Option.Builder<T> builder = Option.<T>createBuilder()
                    .name(Component.literal(name))
                    .binding((T) ImmersiveHotbarConfig.defaultValue(field), () -> (T) value.get(), value::set)
                    .controller(controller);
            // Without a preview the option gets no description at all.
            if (preview != null) {
                builder.description(OptionDescription.createBuilder()
                        .customImage(CompletableFuture.completedFuture(Optional.of(preview))).build());
            }
            return builder.build();
        } catch (ReflectiveOperationException exception) {
            // Any reflection failure stops the screen from being built, with the bad setting name
            // as the message.
            throw new IllegalArgumentException(setting, exception);
        }
    }
}
