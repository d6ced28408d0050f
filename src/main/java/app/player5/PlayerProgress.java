/*
 * Immutable snapshot of playback progress. It holds player-side and UI-side positions and
 * durations in milliseconds, three UI timestamps, start and end padding, and six state flags such
 * as live, casting, playing, paused and stalled. The constructor stores all fifteen values
 * unchecked, and only some of them get getters. equals, hashCode and toString each cover every
 * field in declaration order, so two snapshots compare unequal whenever any single value differs.
 */
package app.player5;

public final class PlayerProgress {
    private final long playerPositionMs;
    private final long playerDurationMs;
    private final long uiPositionMs;
    private final long uiDurationMs;
    private final long uiStartTimestampMs;
    private final long uiPositionTimestampMs;
    private final long uiDurationTimestampMs;
    private final long startPaddingMs;
    private final long endPaddingMs;
    /**
     * isAtLiveEdge and isLive are separate flags, and nothing here keeps them consistent with each
     * other.
     */
    private final boolean isAtLiveEdge;
    private final boolean isLive;
    private final boolean isCasting;
    private final boolean isPlaying;
    private final boolean isPaused;
    private final boolean isStalled;

    /**
     * Nothing is validated, so a position past the duration, negative padding, or both isPlaying
     * and isPaused set to true are stored as passed.
     */
    public PlayerProgress(
            long playerPositionMs,
            long playerDurationMs,
            long uiPositionMs,
            long uiDurationMs,
            long uiStartTimestampMs,
            long uiPositionTimestampMs,
            long uiDurationTimestampMs,
            long startPaddingMs,
            long endPaddingMs,
            boolean isAtLiveEdge,
            boolean isLive,
            boolean isCasting,
            boolean isPlaying,
            boolean isPaused,
            boolean isStalled
    ) {
        this.playerPositionMs = playerPositionMs;
        this.playerDurationMs = playerDurationMs;
        this.uiPositionMs = uiPositionMs;
        this.uiDurationMs = uiDurationMs;
        this.uiStartTimestampMs = uiStartTimestampMs;
        this.uiPositionTimestampMs = uiPositionTimestampMs;
        this.uiDurationTimestampMs = uiDurationTimestampMs;
        this.startPaddingMs = startPaddingMs;
        this.endPaddingMs = endPaddingMs;
        this.isAtLiveEdge = isAtLiveEdge;
        this.isLive = isLive;
        this.isCasting = isCasting;
        this.isPlaying = isPlaying;
        this.isPaused = isPaused;
        this.isStalled = isStalled;
    }

    /**
     * Only the player duration, the UI values and the live-edge and casting flags have getters.
     * The player position, the paddings and the other four flags are still compared in equals and
     * hashed, so snapshots differing only in isStalled are unequal.
     */
    public final long getPlayerDurationMs() {
        return this.playerDurationMs;
    }

    public final long getUiDurationMs() {
        return this.uiDurationMs;
    }

    public final long getUiDurationTimestampMs() {
        return this.uiDurationTimestampMs;
    }

    public final long getUiPositionMs() {
        return this.uiPositionMs;
    }

    public final long getUiPositionTimestampMs() {
        return this.uiPositionTimestampMs;
    }

    public final long getUiStartTimestampMs() {
        return this.uiStartTimestampMs;
    }

    public final boolean isAtLiveEdge() {
        return this.isAtLiveEdge;
    }

    public final boolean isCasting() {
        return this.isCasting;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerProgress)) {
            return false;
        }
        PlayerProgress progress = (PlayerProgress) other;
        // Fields are checked in declaration order and the first mismatch returns false, so
        // reordering changes only speed, not the result.
        if (this.playerPositionMs != progress.playerPositionMs) {
            return false;
        }
        if (this.playerDurationMs != progress.playerDurationMs) {
            return false;
        }
        if (this.uiPositionMs != progress.uiPositionMs) {
            return false;
        }
        if (this.uiDurationMs != progress.uiDurationMs) {
            return false;
        }
        if (this.uiStartTimestampMs != progress.uiStartTimestampMs) {
            return false;
        }
        if (this.uiPositionTimestampMs != progress.uiPositionTimestampMs) {
            return false;
        }
        if (this.uiDurationTimestampMs != progress.uiDurationTimestampMs) {
            return false;
        }
        if (this.startPaddingMs != progress.startPaddingMs) {
            return false;
        }
        if (this.endPaddingMs != progress.endPaddingMs) {
            return false;
        }
        if (this.isAtLiveEdge != progress.isAtLiveEdge) {
            return false;
        }
        if (this.isLive != progress.isLive) {
            return false;
        }
        if (this.isCasting != progress.isCasting) {
            return false;
        }
        if (this.isPlaying != progress.isPlaying) {
            return false;
        }
        if (this.isPaused != progress.isPaused) {
            return false;
        }
        return this.isStalled == progress.isStalled;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32-bit halves, so a position of 5000 ms contributes
        // 5000. Each later field is added after multiplying the running total by 31, letting int
        // overflow wrap.
        int result = Long.hashCode(this.playerPositionMs);
        result = result * 31 + Long.hashCode(this.playerDurationMs);
        result = result * 31 + Long.hashCode(this.uiPositionMs);
        result = result * 31 + Long.hashCode(this.uiDurationMs);
        result = result * 31 + Long.hashCode(this.uiStartTimestampMs);
        result = result * 31 + Long.hashCode(this.uiPositionTimestampMs);
        result = result * 31 + Long.hashCode(this.uiDurationTimestampMs);
        result = result * 31 + Long.hashCode(this.startPaddingMs);
        result = result * 31 + Long.hashCode(this.endPaddingMs);
        // Booleans contribute 1231 for true and 1237 for false. That difference of 6 times an odd
        // power of 31 is never zero modulo 2^32, so flipping any one flag always changes the hash.
        result = result * 31 + Boolean.hashCode(this.isAtLiveEdge);
        result = result * 31 + Boolean.hashCode(this.isLive);
        result = result * 31 + Boolean.hashCode(this.isCasting);
        result = result * 31 + Boolean.hashCode(this.isPlaying);
        result = result * 31 + Boolean.hashCode(this.isPaused);
        return result * 31 + Boolean.hashCode(this.isStalled);
    }

    @Override
    public String toString() {
        // Labels match field names exactly, including the is prefix on flags, and all fifteen
        // values are printed in declaration order.
        StringBuilder builder = new StringBuilder("PlayerProgress(");
        builder.append("playerPositionMs=").append(this.playerPositionMs);
        builder.append(", playerDurationMs=").append(this.playerDurationMs);
        builder.append(", uiPositionMs=").append(this.uiPositionMs);
        builder.append(", uiDurationMs=").append(this.uiDurationMs);
        builder.append(", uiStartTimestampMs=").append(this.uiStartTimestampMs);
        builder.append(", uiPositionTimestampMs=").append(this.uiPositionTimestampMs);
        builder.append(", uiDurationTimestampMs=").append(this.uiDurationTimestampMs);
        builder.append(", startPaddingMs=").append(this.startPaddingMs);
        builder.append(", endPaddingMs=").append(this.endPaddingMs);
        builder.append(", isAtLiveEdge=").append(this.isAtLiveEdge);
        builder.append(", isLive=").append(this.isLive);
        builder.append(", isCasting=").append(this.isCasting);
        builder.append(", isPlaying=").append(this.isPlaying);
        builder.append(", isPaused=").append(this.isPaused);
        builder.append(", isStalled=").append(this.isStalled);
        builder.append(")");
        return builder.toString();
    }
}
