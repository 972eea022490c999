/*
 * Runs the mod end to end and checks what it prints. Each test writes a TOML config into a new
 * temporary game directory, feeds Launcher.main a command script through a swapped System.in and
 * captures System.out. Client prints a state line for the ticks of interest. The helpers below
 * pick out one tick's line, read its numbers and camera position by regex, and compare positions
 * within 0.003 blocks. The tick numbers in the assertions follow from adding up the script's tick
 * counts. A few tests skip the launcher and drive Config, ShaderEffect or CinematicManager's
 * private resolveLandscape directly.
 */
package net.telsalix.afkcinematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;

import launcher.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

/**
 * The jobs run through the launcher, in-process, on a command script and a config file written the way a
 * player edits it: the launcher loads the mod, applies its mixin and posts the game's events on the bus.
 */
class AfkCinematicTest {
    /**
     * Short timings keep scripts small. The cinematic starts on the 21st still tick, and a shot
     * lasts 20 ticks, since 7.5 s reads back as 150 below. The glide back takes 10 ticks. Keys
     * appended to this string, such as onServers, land in the [trigger] table because QUICK ends
     * inside it.
     */
    private static final String QUICK = "[trigger]\nafkSeconds = 1\nshotSeconds = 1.0\nreturnSeconds = 0.5\n";

    /**
     * Each call makes a new directory, so no run sees a config or other files left by an earlier
     * one. The file name is the one the mod reads its client config from, as
     * configIsWrittenReadAndCorrected shows.
     */
    private static Path gameDir(String config) throws Exception {
        Path dir = Files.createTempDirectory("afk");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/afkcinematic-client.toml"), config);
        return dir;
    }

    /** Runs the launcher on the script and returns what it printed. */
    private static String run(String config, String script, String... options) throws Exception {
        // The first two slots hold --gameDir and the directory; options such as --multiplayer or
        // --username are copied in after them.
        String[] args = new String[options.length + 2];
        args[0] = "--gameDir";
        args[1] = gameDir(config).toString();
        System.arraycopy(options, 0, args, 2, options.length);
        // System.in and System.out are process-wide. The old streams are kept here and put back in
        // finally, so a launch that throws does not leave later tests reading the script or
        // writing into the buffer.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The script ends where the byte array does, which ends Client's readLine loop and lets
        // Launcher.main return.
        System.setIn(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launcher.main(args);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // This decodes with the same UTF-8 as the PrintStream, so characters such as ♪ and · in
        // the output compare as written.
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The state line printed for the tick. */
    private static String at(String out, int tick) {
        // (?m) lets ^ and $ match at each line, so the whole line for that tick is returned. The
        // "] " after the number keeps tick 2 from matching tick 21. The first such line is used,
        // and a tick that printed nothing fails the test.
        return find(out, "(?m)^\\[tick " + tick + "\\] .*$", 0);
    }

    /**
     * This returns the requested group of the first match. When nothing matches, the test fails
     * with the regex and the whole text in its message.
     */
    private static String find(String text, String regex, int group) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(m.find(), () -> regex + " not in:\n" + text);
        return m.group(group);
    }

    private static double num(String line, String key) {
        // This reads the number after the key: an optional minus, then digits and dots. For
        // example, "fov 70.000" gives 70.0.
        return Double.parseDouble(find(line, key + " (-?[\\d.]+)", 1));
    }

    private static Vec3 camera(String line) {
        // This takes the text between "camera (" and the next ")" and splits it on ", ", as in
        // "camera (0.500, 1.620, 0.500)".
        String[] xyz = find(line, "camera \\((.*?)\\)", 1).split(", ");
        return new Vec3(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
    }

    private static void assertNear(Vec3 expected, Vec3 actual) {
        // Each coordinate is printed to three decimals, so rounding alone moves a position by
        // under 0.001; 0.003 allows for that.
        assertTrue(expected.distanceTo(actual) < 0.003, () -> "expected " + expected + " but was " + actual);
    }

    private static String repeat(String line, int times) {
        // Each copy ends in a newline, so repeat("tick", 20) gives 20 single-tick commands, and
        // Client prints a line after each one.
        return (line + "\n").repeat(times);
    }

    @Test
    void configIsWrittenReadAndCorrected() throws Exception {
        Path dir = gameDir("[trigger]\nafkSeconds = 5000\nshotSeconds = \"long\"\nreturnSeconds = 0.33\n"
                + "[camera]\nmode = \"SIDEWAYS\"\n[music]\nvolume = 0.25\n");
        // Registering the spec reads the file from dir and rewrites it with corrected values. The
        // Config getters then return the loaded values.
        new ModContainer(AfkCinematic.MOD_ID, dir).registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        assertEquals(72000, Config.afkTicks()); // clamped to 3600 s
        assertEquals(150, Config.shotTicks()); // the wrong type gives the default, 7.5 s
        assertEquals(7, Config.returnTicks()); // 6.6 ticks, rounded
        // SIDEWAYS is not accepted, and the mode reads back as ANGLES.
        assertEquals(CameraMode.ANGLES, Config.CAMERA_MODE.get());
        assertEquals(0.25, Config.MUSIC_VOLUME.get());
        // The rewritten file holds the clamped value and the section and key comments. loopMusic,
        // absent from the input, is added with its comment and indented by a tab.
        String file = Files.readString(dir.resolve("config/afkcinematic-client.toml"));
        assertTrue(file.contains("afkSeconds = 3600"), file);
        assertTrue(file.contains("# Where the camera goes\n[camera]"), file);
        assertTrue(file.contains("# Restart the track when it ends.\n\tloopMusic = true"), file);

        // A directory with no config gets a complete file, including sections such as [visuals]
        // that the first file lacked.
        Path fresh = Files.createTempDirectory("afk");
        new ModContainer(AfkCinematic.MOD_ID, fresh).registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        String written = Files.readString(fresh.resolve("config/afkcinematic-client.toml"));
        assertTrue(written.contains("# When the cinematic triggers\n[trigger]"), written);
        assertTrue(written.contains("[visuals]") && written.contains("grade = \"CINEMATIC\""), written);
    }

    @Test
    void startsAfterAfkSecondsOfStillness() throws Exception {
        // Twenty still ticks are not enough: tick 20 is idle and the 21st tick starts the
        // cinematic.
        String out = run(QUICK, "tick 20\ntick\n");
        assertTrue(at(out, 20).contains("] idle") && at(out, 21).contains("] running"));
        // A move restarts the count. After 15 ticks and a move, tick 35 is idle and tick 36, the
        // 21st tick after the move, runs.
        String moved = run(QUICK, "tick 15\nmove 0.1 0 0\ntick 20\ntick\n");
        assertTrue(at(moved, 35).contains("] idle") && at(moved, 36).contains("] running"));
        // The one tick spent with a screen open restarts the count too. Running begins on tick 37,
        // 21 ticks after tick 16.
        String screen = run(QUICK, "tick 15\nscreen\ntick\nclose\ntick 20\ntick\n");
        assertTrue(at(screen, 36).contains("] idle") && at(screen, 37).contains("] running"));
        // With --multiplayer nothing starts even after 100 ticks, unless onServers = true is set.
        assertTrue(run(QUICK, "tick 100\n", "--multiplayer").contains("[tick 100] idle"));
        assertTrue(run(QUICK + "onServers = true\n", "tick 21\n", "--multiplayer").contains("[tick 21] running"));
    }

    @Test
    void anyInputGlidesBackAndRearms() throws Exception {
        // Trace: running at 21, then key, so tick 22 returns with a first-person camera, as do the
        // glide ticks to 30. Tick 31 is idle. Tick 42, the 21st tick after the key, runs again, so
        // the glide's ticks count toward the next start.
        String out = run(QUICK, "tick 21\nkey\ntick\ntick 8\ntick\ntick 10\ntick\n");
        assertTrue(at(out, 22).contains("] returning") && at(out, 22).contains("| FIRST_PERSON |"));
        assertTrue(at(out, 30).contains("] returning"));
        assertTrue(at(out, 31).contains("] idle"));
        assertTrue(at(out, 41).contains("] idle"));
        assertTrue(at(out, 42).contains("] running"));
        // Each input here, including moving, turning and opening a screen, turns a running
        // cinematic into returning on the very next tick.
        for (String input : new String[] {"click", "scroll", "move 1 0 0", "look 10 0", "screen"}) {
            assertTrue(run(QUICK, "tick 21\n" + input + "\ntick\n").contains("[tick 22] returning"), input);
        }
    }

    @Test
    void deathLogoutAndRespawnAbortWithoutGlide() throws Exception {
        // Trace: running at 21; die, then tick 22 is idle. After a respawn the count restarts and
        // 43 runs. A second respawn while running makes 44 idle. 65 runs, then logout makes 66
        // idle. Each abort skips the returning phase and stops the theme on that same tick.
        String out = run(QUICK, "tick 21\ndie\ntick\nrespawn\ntick 21\nrespawn\ntick\ntick 21\nlogout\ntick\n");
        assertTrue(at(out, 21).contains("sounds [afkcinematic:afk_theme"));
        assertTrue(at(out, 22).contains("] idle") && at(out, 22).endsWith("sounds []"));
        assertTrue(at(out, 43).contains("] running"));
        assertTrue(at(out, 44).contains("] idle") && at(out, 44).endsWith("sounds []"));
        assertTrue(at(out, 65).contains("] running"));
        // After logout Client clears the player and level, so the line shows "no world" where the
        // camera would be.
        assertTrue(at(out, 66).contains("] idle | shot") && at(out, 66).contains("no world") && at(out, 66).endsWith("sounds []"));
    }

    @Test
    void anglesCutToAnotherClearViewpointWithItsFov() throws Exception {
        // This builds a wall at z = -4, 13 blocks wide (x from -6 to 6) and 7 high (y from 0 to
        // 6), for the camera to stay out of.
        StringBuilder wall = new StringBuilder();
        for (int x = -6; x <= 6; x++) {
            for (int y = 0; y <= 6; y++) {
                wall.append("block ").append(x).append(' ').append(y).append(" -4\n");
            }
        }
        // Client always prints the last tick's line. If tick 620 were not the first tick of a
        // shot, that line would repeat the shot of the line before and trip assertNotEquals.
        String out = run(QUICK + "[camera]\nlandscapeChance = 0.5\n", wall + "tick 620\n");
        // This matches each running line with its shot name and number. Client prints one whenever
        // the shot changes.
        Matcher shots = Pattern.compile("\\] running \\| shot (.*?) #(\\d+) \\|.*").matcher(out);
        String previous = null;
        int count = 0;
        while (shots.find()) {
            String line = shots.group(), shot = shots.group(1);
            // No two shots in a row share a viewpoint, and the shot numbers run 1, 2, 3 without
            // gaps.
            assertNotEquals(previous, shot);
            assertEquals(++count, Integer.parseInt(shots.group(2)));
            // This maps the printed display name back to its Viewpoint, to compare the fov that
            // viewpoint declares.
            Viewpoint vp = Arrays.stream(Viewpoint.values()).filter(v -> v.displayName().equals(shot)).findFirst().orElseThrow();
            assertEquals(vp.fov(), num(line, "fov"));
            Vec3 cam = camera(line);
            // The camera is never below y = 0, nor inside a box covering the wall: floor(z) = -4,
            // |x| < 7, y < 7.
            assertTrue(cam.y >= 0 && !(Math.floor(cam.z) == -4 && Math.abs(cam.x) < 7 && cam.y < 7), line);
            previous = shot;
        }
        assertEquals(31, count);
    }

    @Test
    void fixedCameraSitsWhereConfiguredInFrontOfWallsAndNeverCuts() throws Exception {
        // FIXED mode places the camera from a distance, a height and an angle instead of picking
        // viewpoints.
        String config = QUICK + "[camera]\nmode = \"FIXED\"\nfixedDistance = 6.0\nfixedHeight = 3.0\nfixedAngle = 90.0\n";
        // Trace: running at 21 and still at 221. The key and 10 ticks end the first run. A 3-high
        // wall is then built at x = 3 and the next run is seen at 252. After another stop a block
        // at (1, 1, 0) is added, and the last run is seen at 283.
        String out = run(config, "tick 21\ntick 200\nkey\ntick 10\n" + "block 3 0 0\nblock 3 1 0\nblock 3 2 0\ntick 21\n"
                + "key\ntick 10\nblock 1 1 0\ntick 21\n");
        // With the player at (0.5, 0, 0.5), distance 6 at angle 90 gives x = 0.5 + 6, and height 3
        // gives y = 3.
        assertNear(new Vec3(6.5, 3, 0.5), camera(at(out, 21)));
        // Two hundred ticks in it is still shot #1, so this mode does not cut.
        assertTrue(at(out, 221).contains("shot Fixed #1 |"));
        // Pulled in along the ray from the target: 0.35 short of the wall's face at x = 3...
        Vec3 target = new Vec3(0.5, 1.1, 0.5);
        // This is the unit vector from the target toward (6.5, 3, 0.5): the offset (6, 1.9, 0)
        // divided by its length, about 6.294, which gives an x of about 0.953.
        Vec3 ray = new Vec3(6, 1.9, 0).scale(1 / Math.sqrt(36 + 1.9 * 1.9));
        // 2.5 / ray.x is how far along the ray x climbs from 0.5 to the face at 3. For example,
        // 2.5 / 0.953 ≈ 2.62, and less 0.35 leaves the camera about 2.27 blocks out.
        assertNear(target.add(ray.scale(2.5 / ray.x - 0.35)), camera(at(out, 252)));
        // ...but never closer than 0.55 to it.
        assertNear(target.add(ray.scale(0.55)), camera(at(out, 283)));
    }

    @Test
    void cinematicShotsMoveAndRoll() throws Exception {
        // Ten-second shots are 200 ticks long, and returnSeconds = 0 removes the glide. The script
        // samples ticks 51, 81, 111, 141 and 171, then presses a key.
        String out = run("[trigger]\nafkSeconds = 1\nshotSeconds = 10.0\nreturnSeconds = 0.0\n[camera]\nmode = \"CINEMATIC\"\n",
                "tick 21\n" + repeat("tick 30", 5) + "key\ntick\n");
        // All five samples fall inside the first 200-tick shot, as the "#1" match below requires.
        for (int tick = 51; tick <= 171; tick += 30) {
            String line = at(out, tick);
            ShotType type = Arrays.stream(ShotType.values())
                    .filter(s -> line.contains("shot " + s.displayName() + " #1")).findFirst().orElseThrow();
            // The camera moved in the 30 ticks before each sample, so the shot moves rather than
            // holding still.
            assertTrue(camera(line).distanceTo(camera(at(out, tick - 30))) > 0.01, line);
            // The expected roll is the shot type's frame at this progress. At tick 51 that is (51
            // - 21 + 1.5) / 200 = 0.1575.
            assertEquals(type.frame((tick - 21 + 1.5F) / 200).roll(), num(line, "roll"), 0.001);
            // These shots keep a field of view of 70.
            assertEquals(70.0, num(line, "fov"));
        }
        // returnSeconds = 0 is a hard cut back to the eyes.
        assertTrue(at(out, 172).contains("] idle") && at(out, 172).contains("camera (0.500, 1.620, 0.500)"));
    }

    @Test
    void mixinPlacesTheCameraAndBlendsItBack() throws Exception {
        // landscapeChance 0 and a one-second (20-tick) glide. The key comes right after the start,
        // and 20 single ticks cover the glide.
        String out = run("[trigger]\nafkSeconds = 1\nreturnSeconds = 1.0\n[camera]\nlandscapeChance = 0.0\n",
                "tick 21\nkey\n" + repeat("tick", 20));
        String running = at(out, 21);
        // "detached true" is Camera.isDetached, which the mixin sets while the shot camera is
        // placed.
        assertTrue(running.contains("detached true"));
        Vec3 from = camera(running);
        // This is the player at (0.5, 0, 0.5) plus a 1.62 eye height, where the glide must end.
        Vec3 eyes = new Vec3(0.5, 1.62, 0.5);
        assertTrue(from.distanceTo(eyes) > 1, running);
        double shotFov = num(running, "fov");
        for (int k = 1; k < 20; k++) {
            String line = at(out, 21 + k);
            // t is the fraction of the 20-tick glide, including the 0.5 partial tick Client
            // renders at. The blend is one minus smoothstep: at k = 1, t = 0.075 gives a blend of
            // about 0.984.
            float t = (k + 0.5F) / 20;
            float blend = 1 - t * t * (3 - 2 * t);
            assertNear(eyes.lerp(from, blend), camera(line));
            // The camera stays detached only while the blend is above 0.15. For example, k = 14
            // gives about 0.185 and stays detached, while k = 15 gives about 0.129 and reattaches.
            assertTrue(line.contains("detached " + (blend > 0.15F)), line);
            // The field of view eases from the shot's value to 70 with the same blend.
            assertEquals(70 + blend * (shotFov - 70), num(line, "fov"), 0.002);
        }
        // Tick 41 ends the 20-tick glide, back at idle with the default 70.
        assertTrue(at(out, 41).contains("] idle") && at(out, 41).contains("fov 70.000"));
    }

    @Test
    void hudDrawsBarsTitleAndFadeAndHidesTheRest() throws Exception {
        Path png = Files.createTempFile("hud", ".png");
        // The first frame is saved at tick 21, as the cinematic starts, to the png path with "0"
        // appended. The second is saved 20 ticks later, at tick 41. --username Steve supplies the
        // name the title card shows.
        String out = run("[trigger]\nafkSeconds = 1\n[visuals]\ntitleCard = true\n",
                "tick\ntick 20\nscreenshot " + png + "0\ntick 20\nscreenshot " + png + "\n", "--username", "Steve");
        // While idle every element is drawn; once running each one is cancelled.
        assertTrue(at(out, 1).contains("hand drawn, outline drawn, hotbar drawn, crosshair drawn, chat drawn"));
        assertTrue(at(out, 41).contains("hand hidden, outline hidden, hotbar hidden, crosshair hidden, chat hidden"));
        // One saved frame has no text, and the other holds the track name, the username and the
        // title.
        assertTrue(out.contains("text drawn: []\n") && out.contains("text drawn: [♪ AFK Theme, Steve, AFK CINEMATIC, "), out);
        var intro = ImageIO.read(Path.of(png + "0").toFile());
        var shot = ImageIO.read(png.toFile());
        assertEquals(0xFF000000, shot.getRGB(160, 20)); // 22 px bars at 0.12 of 180
        assertEquals(0xFF000000, shot.getRGB(160, 159));
        // The middle of the frame keeps the sky colour Client fills it with.
        assertEquals(0xFF78A7FF, shot.getRGB(160, 90));
        assertTrue((intro.getRGB(160, 90) & 0xFF) < 0x20); // the intro fade is near black
    }

    @Test
    void fadesAtIntroAndAroundCuts() throws Exception {
        String out = run(QUICK, "tick 21\n" + repeat("tick", 20));
        // The intro fade is (12.5 - k) / 14, so k = 1 gives 0.821, down to 0.036 at k = 12. It is
        // 0 at k = 13 and 14. Toward the cut it rises as (k - 14.5) / 4, so k = 15 gives 0.125 and
        // k = 18 gives 0.875, then falls from k = 20.
        double[] expected = {0.893, 0.821, 0.750, 0.679, 0.607, 0.536, 0.464, 0.393, 0.321, 0.250, 0.179, 0.107, 0.036,
                0, 0, 0.125, 0.375, 0.625, 0.875, 0.875, 0.625};
        for (int k = 0; k <= 20; k++) {
            assertEquals(expected[k], num(at(out, 21 + k), "fade"), 0.001, "tick " + k);
        }
    }

    @Test
    void gradeIsLoadedWhileTheCinematicRuns() throws Exception {
        for (GradePreset grade : GradePreset.values()) {
            // For each preset, the running line names that preset's post chain as the effect. Ten
            // ticks after the key, when the glide is over, the effect is null.
            String out = run(QUICK + "[visuals]\ngrade = \"" + grade + "\"\n", "tick 21\nkey\ntick 10\n");
            assertTrue(at(out, 21).contains("effect " + grade.chain() + " |"), at(out, 21));
            assertTrue(at(out, 31).contains("effect null |"));
        }
    }

    @Test
    void gradeIsSkippedUnderIrisUnlessForced() throws Exception {
        // This runs without the launcher, on the test's own copies of the game and mod classes
        // rather than those the launcher's class loader defines.
        Minecraft mc = new Minecraft(true);
        // A container with the iris mod id exists before the config. With it present and
        // forceGrade unset, enabling a grade leaves no effect.
        new ModContainer("iris", Files.createTempDirectory("afk"));
        new ModContainer(AfkCinematic.MOD_ID, gameDir("")).registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        ShaderEffect.enable(GradePreset.NOIR);
        assertNull(mc.gameRenderer.currentEffect());
        // Registering again from a new directory reloads the config, now with forceGrade = true.
        new ModContainer(AfkCinematic.MOD_ID, gameDir("[visuals]\nforceGrade = true\n"))
                .registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        ShaderEffect.enable(GradePreset.NOIR);
        assertEquals(GradePreset.NOIR.chain(), mc.gameRenderer.currentEffect());
        ShaderEffect.disable();
        assertNull(mc.gameRenderer.currentEffect());
    }

    @Test
    void themePlaysUntilTheGlideBackEnds() throws Exception {
        // Trace: tick 1 is idle, 21 starts, and the key starts the glide. Tick 30 is the glide's
        // last tick and 31 is idle. A second run starts at 52, the key returns it at 53, and
        // /afkcinematic start fires before tick 54.
        String out = run(QUICK + "[music]\nloopMusic = false\nvolume = 0.4\n", "tick\ntick 20\nkey\ntick 9\ntick\n"
                + "tick 21\nkey\ntick\n/afkcinematic start\ntick\n");
        // Before the start the game's music plays and no sound does. From tick 21 the game's music
        // stops and the theme plays at the configured 0.40, not looping.
        assertTrue(at(out, 1).endsWith("music playing | sounds []"));
        assertTrue(at(out, 21).endsWith("music stopped | sounds [afkcinematic:afk_theme volume 0.40 loop false]"));
        assertTrue(at(out, 30).contains("] returning") && at(out, 30).contains("sounds [afkcinematic:afk_theme"));
        assertTrue(at(out, 31).endsWith("sounds []"));
        // A start during the glide back replaces the theme rather than playing a second one.
        assertTrue(at(out, 54).endsWith("| sounds [afkcinematic:afk_theme volume 0.40 loop false]"));
        // With playMusic = false the cinematic runs without the theme and the game's music keeps
        // playing.
        String off = run(QUICK + "[music]\nplayMusic = false\n", "tick 21\n");
        assertTrue(at(off, 21).contains("] running") && at(off, 21).endsWith("music playing | sounds []"));
    }

    @Test
    void clientCommands() throws Exception {
        // An empty config leaves every setting at its default. status prints to chat. start takes
        // effect on the next tick, and stop turns running into returning on the tick after.
        String out = run("", "tick 30\n/afkcinematic status\n/afkcinematic start\ntick\n/afkcinematic status\n"
                + "/afkcinematic stop\ntick\n");
        assertTrue(out.contains("[Chat] AFK Cinematic: idle · 1/20s"), out);
        assertTrue(at(out, 31).contains("] running"));
        assertTrue(out.contains("[Chat] AFK Cinematic: running · "), out);
        assertTrue(at(out, 32).contains("] returning"));
    }

    @Test
    void landscapeFallsBackAboveThePlayerWithoutAClearVista() throws Exception {
        Level level = new Level();
        // A ring of rock round the player that every Vista position, 10 blocks out, looks into.
        for (int x = -15; x <= 15; x++) {
            for (int z = -15; z <= 15; z++) {
                // This is the distance from the origin to the column's centre. For example, x =
                // 11, z = 0 gives about 11.51, inside the ring, while x = 14, z = 0 gives 14.5,
                // outside it, so the ring is two or three blocks thick and 22 high.
                double r = Math.hypot(x + 0.5, z + 0.5);
                for (int y = 0; r > 11.5 && r < 14 && y < 22; y++) {
                    level.setBlock(new BlockPos(x, y, z));
                }
            }
        }
        // The player stands at (0.5, 0, 0.5) facing yaw 33.
        LocalPlayer player = new LocalPlayer(level, new Vec3(0.5, 0, 0.5), new GameProfile("Steve"));
        player.setRot(33, 0);
        // resolveLandscape is private and static, so it is reached through reflection and invoked
        // with a null receiver.
        Method resolve = CinematicManager.class.getDeclaredMethod("resolveLandscape", LocalPlayer.class, Viewpoint.class);
        resolve.setAccessible(true);
        CinematicManager.Placement p = (CinematicManager.Placement) resolve.invoke(null, player, Viewpoint.VISTA);
        // With no clear vista, the camera goes 20 blocks above the player's x and z, keeps the
        // player's yaw and takes a pitch of 14.
        assertNear(new Vec3(0.5, 20, 0.5), p.pos());
        assertEquals(33, p.yaw());
        assertEquals(14, p.pitch());
    }
}
