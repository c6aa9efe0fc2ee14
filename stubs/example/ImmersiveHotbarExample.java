// The example: it plays the game's part, and no more. It starts the mod as Fabric would, from
// fabric.mod.json, then calls the mixin handlers where the game calls the code that they wrap.
// Commands, one a line, on standard input: see the README.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.terraformersmc.modmenu.api.ModMenuApi;

import derp.immersivehotbar.mixin.client.HotbarScrollInputMixin;
import derp.immersivehotbar.mixin.client.HotbarScrollingMixin;
import derp.immersivehotbar.mixin.client.ItemDropInputMixin;
import derp.immersivehotbar.mixin.client.ItemDropRenderMixin;
import derp.immersivehotbar.mixin.client.OffhandTransferMixin;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.YACLScreen;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ImmersiveHotbarExample {

    // Mixin classes are abstract; an instance of each stands for the game class it is merged into.
    private final Map<Class<?>, Object> merged = Map.of(HotbarScrollInputMixin.class, new HotbarScrollInputMixin() { },
            HotbarScrollingMixin.class, new HotbarScrollingMixin() { }, ItemDropInputMixin.class, new ItemDropInputMixin() { },
            ItemDropRenderMixin.class, new ItemDropRenderMixin() { }, OffhandTransferMixin.class, new OffhandTransferMixin() { });
    public final Map<Class<?>, Object> mixins = new LinkedHashMap<>();
    public final LocalPlayer player = new LocalPlayer();
    private final Player otherPlayer = new Player();
    private final JsonObject mod = read("fabric.mod.json");
    private YACLScreen screen;

    public ImmersiveHotbarExample() {
        Item[] hotbar = {Items.DIAMOND_SWORD, Items.DIAMOND_PICKAXE, Items.IRON_AXE, Items.BOW, Items.APPLE,
                Items.BREAD, Items.TORCH, Items.ENDER_PEARL, Items.POTION};
        int[] counts = {1, 1, 1, 1, 16, 8, 64, 16, 1};
        for (int slot = 0; slot < 9; slot++) {
            this.player.getInventory().items.set(slot, new ItemStack(hotbar[slot], counts[slot]));
        }
        this.player.getInventory().offhand.set(0, new ItemStack(Items.SHIELD));
        this.otherPlayer.getInventory().selected = 5;
        Minecraft.getInstance().setCameraEntity(this.player);

        for (JsonElement entrypoint : this.mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) create(entrypoint.getAsString())).onInitializeClient();
        }
        for (JsonElement file : this.mod.getAsJsonArray("mixins")) {
            JsonObject config = read(file.getAsString());
            for (JsonElement name : config.getAsJsonArray("client")) {
                Class<?> mixin = load(config.get("package").getAsString() + "." + name.getAsString());
                this.mixins.put(mixin, this.merged.get(mixin));
            }
        }
        // The game draws from its start on, so the animations know where the hotbar was.
        frame();
    }

    public static void main(String[] args) throws Exception {
        ImmersiveHotbarExample game = new ImmersiveHotbarExample();
        System.out.println("started; mixins applied: " + game.mixins.keySet().stream().map(Class::getSimpleName).toList());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            game.run(line).forEach(System.out::println);
        }
    }

    public List<String> run(String command) {
        String[] words = command.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        Inventory inventory = this.player.getInventory();
        switch (words[0]) {
            case "key" -> inventory.selected = Integer.parseInt(words[1]) - 1;
            case "scroll" -> {
                int notches = Integer.parseInt(words[1]);
                // Each notch becomes its own call of ±1, whereas Minecraft makes one call per
                // wheel event, with the scroll scaled by the wheel sensitivity option and cut to
                // whole slots.
                for (int notch = 0; notch < Math.abs(notches); notch++) {
                    // MouseHandler#onScroll: a wheel turned up moves toward lower slots.
                    wrap(HotbarScrollInputMixin.class, "immersiveHotbar$recordWheel", args -> {
                        ((Inventory) args[0]).swapPaint((double) args[1]);
                        return null;
                    }, inventory, (double) -Integer.signum(notches));
                }
            }
            // Minecraft#handleKeybinds: the drop key, with Ctrl for the whole stack.
            case "drop" -> wrap(ItemDropInputMixin.class, "immersiveHotbar$dropItem",
                    args -> ((LocalPlayer) args[0]).drop((boolean) args[1]), this.player, command.endsWith(" all"));
            case "swap" -> {
                // The server's answer: both slots sent back with the stacks traded.
                ItemStack main = inventory.getItem(inventory.selected);
                inventory.items.set(inventory.selected, inventory.offhand.get(0).copy());
                inventory.offhand.set(0, main.copy());
            }
            case "camera" -> Minecraft.getInstance().setCameraEntity(
                    Minecraft.getInstance().getCameraEntity() == this.player ? this.otherPlayer : this.player);
            case "frames" -> {
                for (int frame = 1; frame <= Integer.parseInt(words[1]); frame++) {
                    out.add("frame " + frame);
                    out.addAll(frame());
                    pause();
                }
            }
            case "config" -> {
                String factory = this.mod.getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0).getAsString();
                this.screen = (YACLScreen) ((ModMenuApi) create(factory)).getModConfigScreenFactory().create(null);
                out.add("settings screen: " + options().stream().map(option -> option.name().getString()).toList());
            }
            case "set" -> {
                String name = command.trim().substring(4, command.trim().lastIndexOf(' '));
                @SuppressWarnings("unchecked")
                Option<Object> option = (Option<Object>) options().stream()
                        .filter(candidate -> candidate.name().getString().equals(name)).findFirst().orElseThrow();
                String value = words[words.length - 1];
                option.requestSet(option.pendingValue() instanceof Boolean ? Boolean.valueOf(value) : (Object) Float.valueOf(value));
            }
            case "preview" -> {
                ImageRenderer image = options().stream()
                        .map(option -> option.description().image().join().orElse(null))
                        .filter(candidate -> candidate != null && candidate.getClass().getSimpleName().toLowerCase().contains(words[1]))
                        .findFirst().orElseThrow();
                for (int frame = 1; frame <= Integer.parseInt(words[2]); frame++) {
                    GuiGraphics graphics = new GuiGraphics();
                    out.add("preview frame " + frame + ", height " + image.render(graphics, 0, 0, 300, 0.0F));
                    out.addAll(graphics.lines);
                    pause();
                }
            }
            case "save" -> this.screen.finishOrSave();
            default -> out.add("unknown command: " + command);
        }
        return out;
    }

    private List<Option<?>> options() {
        return this.screen.config.categories().stream().flatMap(category -> category.groups().stream())
                .flatMap(group -> group.options().stream()).toList();
    }

    // One HUD frame: Gui#renderItemHotbar, as the mixins wrap it.
    public List<String> frame() {
        GuiGraphics graphics = new GuiGraphics();
        wrap(HotbarScrollingMixin.class, "immersiveHotbar$arbitrateHotbar", args -> {
            renderItemHotbar((GuiGraphics) args[0], (DeltaTracker) args[1]);
            return null;
        }, graphics, new DeltaTracker() { });
        return graphics.lines;
    }

    private void renderItemHotbar(GuiGraphics graphics, DeltaTracker delta) {
        if (!(Minecraft.getInstance().getCameraEntity() instanceof Player camera)) return;
        int center = Minecraft.getInstance().getWindow().getGuiScaledWidth() / 2;
        int bottom = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        ItemStack offhand = camera.getOffhandItem();
        boolean left = camera.getMainArm() == HumanoidArm.RIGHT;
        // Minecraft's renderItemHotbar also draws the attack-strength indicator beside the bar
        // when that option is set to the hotbar; this one draws only the bar, ring, offhand frame
        // and items.
        blitSprite(graphics, "hud/hotbar", center - 91, bottom - 22, 182, 22);
        blitSprite(graphics, "hud/hotbar_selection", center - 92 + camera.getInventory().selected * 20, bottom - 23, 24, 23);
        if (!offhand.isEmpty()) {
            blitSprite(graphics, left ? "hud/hotbar_offhand_left" : "hud/hotbar_offhand_right",
                    left ? center - 120 : center + 91, bottom - 23, 29, 24);
        }
        for (int slot = 0; slot < 9; slot++) {
            renderSlot(graphics, center - 88 + slot * 20, bottom - 19, delta, camera, camera.getInventory().getItem(slot), slot + 1);
        }
        if (!offhand.isEmpty()) renderSlot(graphics, left ? center - 117 : center + 101, bottom - 19, delta, camera, offhand, 10);
        // The two injections at the method's TAIL.
        inject(ItemDropRenderMixin.class, "immersiveHotbar$renderDroppedItems", graphics, delta);
        inject(OffhandTransferMixin.class, "immersiveHotbar$departOffhand", graphics, delta);
    }

    // Each blitSprite of renderItemHotbar is wrapped by two mixins; the one of lower priority is outer.
    private void blitSprite(GuiGraphics graphics, String sprite, int x, int y, int width, int height) {
        Operation<Void> blit = args -> {
            ((GuiGraphics) args[0]).blitSprite((ResourceLocation) args[1], (int) args[2], (int) args[3], (int) args[4], (int) args[5]);
            return null;
        };
        wrap(HotbarScrollingMixin.class, "immersiveHotbar$slideSelection",
                args -> wrap(OffhandTransferMixin.class, "immersiveHotbar$moveOffhandFrame", blit, args),
                graphics, ResourceLocation.withDefaultNamespace(sprite), x, y, width, height);
    }

    private void renderSlot(GuiGraphics graphics, int x, int y, DeltaTracker delta, Player player, ItemStack stack, int seed) {
        wrap(OffhandTransferMixin.class, "immersiveHotbar$moveOffhandItem", args -> {
            // Minecraft's renderSlot also scales an item briefly while its pop time counts down
            // after pickup; that bounce is not drawn here.
            ItemStack item = (ItemStack) args[5];
            if (!item.isEmpty()) {
                graphics.renderItem((Player) args[4], item, (int) args[1], (int) args[2], (int) args[6]);
                graphics.renderItemDecorations(Minecraft.getInstance().font, item, (int) args[1], (int) args[2]);
            }
            return null;
        }, graphics, x, y, delta, player, stack, seed);
    }

    // The handler runs in place of the wrapped code, which it gets as its last argument. A mixin
    // that the mixins file does not list is not applied: the wrapped code runs alone.
    private Object wrap(Class<?> mixin, String handler, Operation<?> original, Object... args) {
        if (!this.mixins.containsKey(mixin)) return original.call(args);
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = original;
        return invoke(mixin, handler, all);
    }

    private void inject(Class<?> mixin, String handler, Object... args) {
        if (!this.mixins.containsKey(mixin)) return;
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = new CallbackInfo(handler, false);
        invoke(mixin, handler, all);
    }

    private Object invoke(Class<?> mixin, String handler, Object[] args) {
        try {
            Method method = Arrays.stream(mixin.getDeclaredMethods())
                    .filter(candidate -> candidate.getName().equals(handler)).findFirst().orElseThrow();
            method.setAccessible(true);
            return method.invoke(this.mixins.get(mixin), args);
        } catch (InvocationTargetException exception) {
            if (exception.getCause() instanceof RuntimeException cause) throw cause;
            throw new IllegalStateException(exception.getCause());
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static Object create(String className) {
        try {
            return load(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static JsonObject read(String resource) {
        try (Reader reader = new InputStreamReader(Objects.requireNonNull(
                ImmersiveHotbarExample.class.getClassLoader().getResourceAsStream(resource), resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    // Frames are about 16 ms apart, as at 60 frames a second.
    private static void pause() {
        try {
            Thread.sleep(16);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
    }
}
