package net.telsalix.afkcinematic;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/** Wiring between the NeoForge event bus and the rest of the mod. */
@EventBusSubscriber(modid = AfkCinematic.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {

    private ClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The tracker ticks first, so the cinematic manager sees idle time that already includes
        // this tick.
        AfkTracker.tick(mc);
        CinematicManager.clientTick(mc);
    }

    // Any keyboard / mouse input pokes the tracker.
    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        AfkTracker.poke();
    }

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        AfkTracker.poke();
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        AfkTracker.poke();
    }

    // Never carry a running cinematic across logging out or respawning.
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        CinematicManager.abort();
    }

    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.Clone event) {
        CinematicManager.abort();
    }

    /**
     * Records the partial tick and, while the cinematic has a placement, overrides the camera's
     * yaw, pitch and roll with it.
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float partial = (float) event.getPartialTick();
        // Recorded before the early return, so the partial tick stays current even on frames with
        // no placement.
        CinematicManager.setLastPartialTick(partial);

        CinematicManager.Placement pose = CinematicManager.placement(partial);
        if (pose == null) {
            return;
        }
        event.setYaw(pose.yaw());
        event.setPitch(pose.pitch());
        event.setRoll(pose.roll());
    }

    /**
     * A cinematic FOV is applied directly while the mod owns it. On the way back, the game's FOV
     * is blended with the exit FOV by the current exit blend.
     */
    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        double targetFov = CinematicManager.currentFov();
        // A positive value means the mod owns the FOV outright. Zero or below falls through to the
        // exit blend.
        if (targetFov > 0) {
            event.setFOV(targetFov);
            return;
        }

        float blend = CinematicManager.exitBlend((float) event.getPartialTick());
        double exitFov = CinematicManager.exitFov();
        // Both must be positive. With a blend of 0 the game's FOV is left untouched. Example:
        // blend 0.5, game FOV 70, exit FOV 50 gives 60.
        if (blend > 0 && exitFov > 0) {
            event.setFOV(Mth.lerp(blend, event.getFOV(), exitFov));
        }
    }

    /** Hides the hand and held item while the cinematic is visible. */
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (CinematicManager.isVisible()) {
            event.setCanceled(true);
        }
    }

    /** Hides the block outline while the cinematic is visible. */
    @SubscribeEvent
    public static void onRenderHighlight(RenderHighlightEvent.Block event) {
        if (CinematicManager.isVisible()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        // This is gated on isActive rather than isVisible, and it cancels every GUI layer, not
        // only the HUD ones.
        if (CinematicManager.isActive() && Config.HIDE_HUD.get()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // This runs on every frame. Whether anything is drawn is left to CinematicHud.
        CinematicHud.render(event.getGuiGraphics());
    }

    /** Client-side commands: start, stop and status. */
    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("afkcinematic")
                .then(Commands.literal("start").executes(ctx -> {
                    CinematicManager.start();
                    return 1;
                }))
                .then(Commands.literal("stop").executes(ctx -> {
                    CinematicManager.stop();
                    return 1;
                }))
                .then(Commands.literal("status").executes(ctx -> {
                    // Integer division truncates, so 39 idle ticks reports as 1s.
                    int idle = AfkTracker.idleTicks() / 20;
                    int need = Config.AFK_SECONDS.get();
                    // Passing false keeps the message out of the admin broadcast.
                    ctx.getSource().sendSuccess(
                            () -> Component.literal("AFK Cinematic: "
                                    + (CinematicManager.isActive() ? "running" : "idle")
                                    + " · " + idle + "/" + need + "s"),
                            false);
                    return 1;
                }));
        event.getDispatcher().register(root);
    }
}
