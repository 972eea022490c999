package net.telsalix.afkcinematic;

/**
 * A single camera setup: where it sits relative to the player, and how much of the frame it gives
 * to the player versus the world.
 *
 * Positions are stored in the player's own frame rather than world coordinates: everything here is
 * an offset from the player's facing.
 */
public enum Viewpoint {

    // --- Subject shots ---------------------------------------------------------------------------
    // The player is the composed subject; the camera exists to watch them.

    BEHIND(Kind.SUBJECT, "Behind", 4.5, 2.2, 0, 1.15, false, 70, Scale.CLOSE, 0),
    /**
     * Constructor order: kind, name, distance, height, angle, look height, onTerrain, fov, scale,
     * landscape pitch.
     */
    SHOULDER(Kind.SUBJECT, "Shoulder", 2.0, 2.05, 22, 1.50, false, 75, Scale.CLOSE, 0),
    BEHIND_HIGH(Kind.SUBJECT, "Behind High", 6.5, 4.0, 15, 1.00, false, 66, Scale.MID, 0),
    FRONT(Kind.SUBJECT, "Front", 4.0, 1.9, 180, 1.25, false, 72, Scale.CLOSE, 0),
    THREE_QUARTER(Kind.SUBJECT, "Three Quarter", 4.5, 2.1, 150, 1.20, false, 70, Scale.CLOSE, 0),
    THREE_QUARTER_BACK(Kind.SUBJECT, "Rear Quarter", 5.0, 2.3, 35, 1.15, false, 70, Scale.CLOSE, 0),
    SIDE(Kind.SUBJECT, "Side", 4.2, 1.85, 90, 1.30, false, 70, Scale.CLOSE, 0),
    CLOSE(Kind.SUBJECT, "Close", 2.4, 1.80, 172, 1.50, false, 82, Scale.CLOSE, 0),
    WIDE(Kind.SUBJECT, "Wide", 10.0, 4.0, 40, 1.10, false, 58, Scale.MID, 0),
    /**
     * Bearings above 180 sit on the opposite side from those below it. 250 mirrors 110.
     */
    HIGH_WIDE(Kind.SUBJECT, "High Wide", 13.0, 9.0, 250, 1.00, false, 52, Scale.MID, 0),
    OVERHEAD(Kind.SUBJECT, "Overhead", 4.0, 13.0, 0, 0.70, false, 62, Scale.MID, 0),
    TREETOP(Kind.SUBJECT, "Treetop", 8.0, 3.0, 120, 1.10, true, 54, Scale.MID, 0),

    // Far shots, capped at 22 blocks out.
    FAR(Kind.SUBJECT, "Far", 18.0, 7.0, 205, 1.0, false, 45, Scale.WIDE, 0),
    TREETOP_FAR(Kind.SUBJECT, "Far Treetop", 13.0, 4.0, 300, 1.0, true, 44, Scale.WIDE, 0),
    /**
     * At 22 blocks this is the furthest entry in the table.
     */
    RIDGE(Kind.SUBJECT, "Ridge", 22.0, 5.0, 60, 1.0, true, 40, Scale.WIDE, 0),

    // --- Landscape shots -------------------------------------------------------------------------
    // The camera aims out at the world rather than at the player.

    VISTA(Kind.LANDSCAPE, "Vista", 10.0, 16.0, 40, 0, true, 62, Scale.LANDSCAPE, 14),
    /**
     * Landscape entries carry lookHeight 0 and a non-zero landscapePitch. Subject entries do the
     * reverse, with pitch 0.
     */
    HORIZON(Kind.LANDSCAPE, "Horizon", 20.0, 24.0, 220, 0, true, 55, Scale.LANDSCAPE, 6),
    CANOPY(Kind.LANDSCAPE, "Canopy", 6.0, 10.0, 130, 0, true, 68, Scale.LANDSCAPE, 30),
    /**
     * This is the only landscape entry with onTerrain false. It also has the greatest height in
     * the table, 38.
     */
    SKYWARD(Kind.LANDSCAPE, "Skyward", 8.0, 38.0, 300, 0, false, 70, Scale.LANDSCAPE, 42),
    TREELINE(Kind.LANDSCAPE, "Treeline", 16.0, 6.0, 95, 0, true, 58, Scale.LANDSCAPE, 8);

    public enum Kind {
        /** The player is the composed subject of the shot. */
        SUBJECT,
        /** The shot looks out at the surrounding terrain; the player only sets the scene. */
        LANDSCAPE
    }

    public enum Scale {
        CLOSE,
        MID,
        WIDE,
        /** Part of the landscape family rather than the subject shots. */
        LANDSCAPE
    }

    /**
     * In the table, Kind.LANDSCAPE always pairs with Scale.LANDSCAPE, and SUBJECT never does.
     */
    private final Kind kind;
    private final String displayName;

    /** Horizontal distance from the player. */
    private final double distance;
    /** Height of the camera above the player's feet. */
    private final double height;
    /** Bearing round the player, in degrees: 0 = directly behind, 180 = front. */
    private final double angle;
    /** Height the camera aims at, above the player's feet. */
    private final double lookHeight;

    private final boolean onTerrain;

    /**
     * Values range from 40 (RIDGE) to 82 (CLOSE). The further the shot, the lower the value.
     */
    private final double fov;
    private final Scale scale;
    /** Landscape shots only: pitch of the view. 0 for subject shots. */
    private final double landscapePitch;

    /**
     * Distances and heights are in blocks relative to the player's feet. The angle is a bearing in
     * degrees from behind.
     */
    Viewpoint(Kind kind, String displayName, double distance, double height, double angle, double lookHeight,
            boolean onTerrain, double fov, Scale scale, double landscapePitch) {
        this.kind = kind;
        this.displayName = displayName;
        this.distance = distance;
        this.height = height;
        this.angle = angle;
        this.lookHeight = lookHeight;
        this.onTerrain = onTerrain;
        this.fov = fov;
        this.scale = scale;
        this.landscapePitch = landscapePitch;
    }

    public Kind kind() {
        return kind;
    }

    public String displayName() {
        return displayName;
    }

    public double distance() {
        return distance;
    }

    public double height() {
        return height;
    }

    public double angle() {
        return angle;
    }

    public double lookHeight() {
        return lookHeight;
    }

    public boolean onTerrain() {
        return onTerrain;
    }

    public double fov() {
        return fov;
    }

    public Scale scale() {
        return scale;
    }

    public double landscapePitch() {
        return landscapePitch;
    }
}
