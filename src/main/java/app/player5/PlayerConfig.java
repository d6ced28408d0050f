/*
 * Immutable value holding five playback settings: two durations in seconds and three boolean
 * switches, all set once in the constructor. The getters only read fields, and equals, hashCode
 * and toString each cover all five fields, so two configs built from the same arguments behave as
 * one key in maps and sets.
 */
package app.player5;

public final class PlayerConfig {
    private final boolean tunneledPlaybackEnabled;
    private final double liveEdgeOffsetSeconds;
    private final double forwardDurationSeconds;
    private final boolean widevineL3Preferred;
    private final boolean lowLatencyEnabled;

    /**
     * No range checks are made, so negative or NaN durations are stored exactly as passed.
     */
    public PlayerConfig(boolean tunneledPlaybackEnabled, double liveEdgeOffsetSeconds, double forwardDurationSeconds,
            boolean widevineL3Preferred, boolean lowLatencyEnabled) {
        this.tunneledPlaybackEnabled = tunneledPlaybackEnabled;
        this.liveEdgeOffsetSeconds = liveEdgeOffsetSeconds;
        this.forwardDurationSeconds = forwardDurationSeconds;
        this.widevineL3Preferred = widevineL3Preferred;
        this.lowLatencyEnabled = lowLatencyEnabled;
    }

    public final double getForwardDurationSeconds() {
        return this.forwardDurationSeconds;
    }

    public final double getLiveEdgeOffsetSeconds() {
        return this.liveEdgeOffsetSeconds;
    }

    public final boolean isLowLatencyEnabled() {
        return this.lowLatencyEnabled;
    }

    public final boolean isTunneledPlaybackEnabled() {
        return this.tunneledPlaybackEnabled;
    }

    public final boolean isWidevineL3Preferred() {
        return this.widevineL3Preferred;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayerConfig)) return false;
        PlayerConfig playerConfig = (PlayerConfig) other;
        if (this.tunneledPlaybackEnabled != playerConfig.tunneledPlaybackEnabled) return false;
        // Double.compare instead of == makes NaN equal to itself and keeps 0.0 and -0.0 distinct,
        // matching Double.hashCode below, so equal configs always hash alike.
        if (Double.compare(this.liveEdgeOffsetSeconds, playerConfig.liveEdgeOffsetSeconds) != 0)
            return false;
        if (Double.compare(this.forwardDurationSeconds, playerConfig.forwardDurationSeconds) != 0)
            return false;
        if (this.widevineL3Preferred != playerConfig.widevineL3Preferred) return false;
        return this.lowLatencyEnabled == playerConfig.lowLatencyEnabled;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as in equals, with multiplier 31 and silent int
        // overflow; for example, tunneled=true starts result at 1231, which is multiplied by 31
        // before the next field is added.
        int result = Boolean.hashCode(this.tunneledPlaybackEnabled);
        result = result * 31 + Double.hashCode(this.liveEdgeOffsetSeconds);
        result = result * 31 + Double.hashCode(this.forwardDurationSeconds);
        result = result * 31 + Boolean.hashCode(this.widevineL3Preferred);
        return result * 31 + Boolean.hashCode(this.lowLatencyEnabled);
    }

    @Override
    public String toString() {
        // The printed label is "PlayerConfig(", and the boolean fields are printed
        // with an "is" prefix. Anything that searches logs must match these names, not the field
        // names.
        StringBuilder builder = new StringBuilder("PlayerConfig(");
        builder.append("isTunneledPlaybackEnabled=").append(this.tunneledPlaybackEnabled);
        builder.append(", liveEdgeOffsetSeconds=").append(this.liveEdgeOffsetSeconds);
        builder.append(", forwardDurationSeconds=").append(this.forwardDurationSeconds);
        builder.append(", isWidevineL3Preferred=").append(this.widevineL3Preferred);
        builder.append(", isLowLatencyEnabled=").append(this.lowLatencyEnabled);
        builder.append(")");
        return builder.toString();
    }
}
