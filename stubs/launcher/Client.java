// Stand-in for the Minecraft client running NeoForge, loaded by Launcher through Mixin's transformer. It
// constructs the mod, registers its event subscriber on the game's bus, starts a flat world with one player
// and runs the client from commands, one to a line, printing what happens. It renders no world: each frame
// sets up the camera and posts the events the game posts, then draws the GUI into an image.
package launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.telsalix.afkcinematic.AfkCinematic;
import net.telsalix.afkcinematic.CinematicManager;
import net.telsalix.afkcinematic.ClientEvents;

public final class Client {
    /**
     * Every frame here is rendered at partial tick 0.5. The game instead passes the fraction of
     * the tick that has elapsed when each frame is drawn.
     */
    private static final float PARTIAL_TICK = 0.5F;
    private static final double FOV = 70.0;
    private static final String[] LAYERS = {"hotbar", "crosshair", "chat"};

    private final Minecraft mc;
    private final Camera camera = new Camera();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final List<String> chat = new ArrayList<>();
    private final Map<String, Boolean> drawn = new LinkedHashMap<>();
    private GuiGraphics gui = new GuiGraphics(320, 180);
    private ViewportEvent.ComputeCameraAngles angles;
    private double fov = FOV;
    private int ticks;

    private Client(boolean multiplayer, String name) {
        mc = new Minecraft(!multiplayer);
        mc.level = new Level();
        mc.player = new LocalPlayer(mc.level, new Vec3(0.5, 0, 0.5), new GameProfile(name));
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(option(args, "--gameDir", "run"));
        new AfkCinematic(BusBuilder.builder().build(), new ModContainer(AfkCinematic.MOD_ID, gameDir));
        NeoForge.EVENT_BUS.register(ClientEvents.class);
        Client client = new Client(List.of(args).contains("--multiplayer"), option(args, "--username", "Player"));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(client.commands));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                try {
                    client.run(line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Error: " + e.getMessage());
                }
            }
        }
    }

    private static String option(String[] args, String name, String fallback) {
        int i = List.of(args).indexOf(name);
        return i >= 0 && i + 1 < args.length ? args[i + 1] : fallback;
    }

    private void run(String line) {
        String[] w = line.split("\\s+");
        LocalPlayer player = mc.player;
        switch (w[0]) {
            case "tick" -> {
                // The state after the last tick, after each tick that starts, cuts or ends a shot, and
                // through the glide back.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    String before = phase();
                    tick();
                    if (i == 1 || !phase().equals(before) || CinematicManager.isExiting()) {
                        System.out.println(state());
                    }
                }
            }
            case "move" -> player.setPos(player.position().add(num(w[1]), num(w[2]), num(w[3])));
            case "look" -> player.setRot((float) num(w[1]), (float) num(w[2]));
            case "key" -> NeoForge.EVENT_BUS.post(new InputEvent.Key());
            case "click" -> NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre());
            case "scroll" -> NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent());
            case "screen" -> mc.screen = new Screen();
            case "close" -> mc.screen = null;
            case "die" -> player.setDead(true);
            case "respawn" -> {
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone());
                player.setDead(false);
            }
            case "logout" -> {
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                mc.player = null;
                mc.level = null;
            }
            case "block" -> mc.level.setBlock(new BlockPos((int) num(w[1]), (int) num(w[2]), (int) num(w[3])));
            case "screenshot" -> {
                try {
                    gui.save(new File(w[1]));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                System.out.println("Saved " + w[1] + ", text drawn: " + gui.texts());
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("Unknown command: " + w[0]);
                }
                int before = chat.size();
                commands.execute(line.substring(1), new CommandSourceStack(chat));
                chat.subList(before, chat.size()).forEach(m -> System.out.println("[Chat] " + m));
            }
        }
    }

    private static double num(String word) {
        return Double.parseDouble(word);
    }

    private void tick() {
        ticks++;
        if (mc.player != null) {
            mc.player.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (mc.player == null) {
            return;
        }
        // One frame is set up and drawn per tick here, while the game renders frames at their own
        // rate between its 20 ticks a second.
        CameraType type = mc.options.getCameraType();
        camera.setup(mc.level, mc.player, type != CameraType.FIRST_PERSON, type == CameraType.THIRD_PERSON_FRONT, PARTIAL_TICK);
        angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(PARTIAL_TICK, camera.getYRot(), camera.getXRot(), 0));
        // The base field of view is fixed at 70 here, whereas the game starts from the player's
        // FOV option.
        fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(PARTIAL_TICK, FOV)).getFOV();
        drawn.put("hand", drawn(new RenderHandEvent()));
        drawn.put("outline", drawn(new RenderHighlightEvent.Block()));
        // The GUI is a fixed 320 by 180 canvas filled with one sky colour instead of a rendered
        // world. The game sizes it to the scaled window.
        gui = new GuiGraphics(320, 180);
        gui.fill(0, 0, 320, 180, 0xFF78A7FF);
        for (String layer : LAYERS) {
            // Each layer posts a bare RenderGuiLayerEvent.Pre without naming its layer, unlike
            // NeoForge, whose event carries the layer's name.
            drawn.put(layer, drawn(new RenderGuiLayerEvent.Pre()));
            if (drawn.get(layer)) {
                drawLayer(layer);
            }
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
    }

    private void drawLayer(String layer) {
        switch (layer) {
            // The hotbar and crosshair are plain rectangles and only the last three chat lines are
            // drawn, so a screenshot shows where each layer sits, not the game's textures.
            case "hotbar" -> gui.fill(69, 158, 251, 180, 0xFF555555);
            case "crosshair" -> gui.fill(158, 88, 162, 92, 0xFFFFFFFF);
            default -> {
                for (int i = Math.max(0, chat.size() - 3); i < chat.size(); i++) {
                    gui.drawString(mc.font, chat.get(i), 2, 146 - 10 * (chat.size() - i), 0xFFFFFFFF, true);
                }
            }
        }
    }

    /** Posts a render event: true when the element is drawn, false when a listener cancelled it. */
    private static <T extends Event & ICancellableEvent> boolean drawn(T event) {
        return !NeoForge.EVENT_BUS.post(event).isCanceled();
    }

    private static String phase() {
        String cinematic = CinematicManager.isActive() ? "running" : CinematicManager.isExiting() ? "returning" : "idle";
        return cinematic + " | shot " + CinematicManager.currentShotName() + " #" + CinematicManager.shotNumber();
    }

    private String state() {
        String view = mc.player == null ? "no world" : String.format(
                "camera %s yaw %.3f pitch %.3f roll %.3f detached %s fov %.3f",
                camera.getPosition(), angles.getYaw(), angles.getPitch(), angles.getRoll(), camera.isDetached(), fov);
        String sounds = mc.getSoundManager().playing().stream()
                .map(s -> String.format("%s volume %.2f loop %s", s.location(), s.volume(), s.looping()))
                .collect(Collectors.joining(", "));
        return String.format("[tick %d] %s | %s | fade %.3f bars %.3f | %s | %s | effect %s | music %s | sounds [%s]",
                ticks, phase(), view,
                CinematicManager.fade(PARTIAL_TICK), CinematicManager.barProgress(PARTIAL_TICK), mc.options.getCameraType(),
                drawn.entrySet().stream().map(e -> e.getKey() + (e.getValue() ? " drawn" : " hidden")).collect(Collectors.joining(", ")),
                mc.gameRenderer.currentEffect(), mc.getMusicManager().isPlaying() ? "playing" : "stopped", sounds);
    }
}
