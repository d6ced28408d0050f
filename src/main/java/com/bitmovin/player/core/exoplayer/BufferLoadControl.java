/*
 * Extends r_2 with a fixed set of constructor arguments, adds seconds-based setters and getters
 * over its inherited Us fields, and adds an enabled switch that forces shouldContinueLoading to
 * false.
 */
package com.bitmovin.player.core.exoplayer;

import androidx.media3.exoplayer.Y0_2;
import androidx.media3.exoplayer.r_2;
import androidx.media3.exoplayer.source.g0_2;
import androidx.media3.exoplayer.trackselection.A_2;
import androidx.media3.exoplayer.w0_2;

import com.bitmovin.player.core.media.SafeEqualityKt;
import com.bitmovin.player.core.media.TimeUtils;

public class BufferLoadControl extends r_2 {
    /**
     * Starts true, so loading follows the inherited decision until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public BufferLoadControl() {
        super(new androidx.media3.exoplayer.upstream.h_2(true, 65536), 50000, 50000, 2500, 5000, -1, true, 0, false);
    }

    /**
     * Reads the inherited backBufferDurationUs through usToSeconds; the setter writes it through
     * secondsToUs.
     */
    public final double getBackBufferDurationSeconds() {
        return SafeEqualityKt.usToSeconds(this.backBufferDurationUs);
    }

    public final void setBackBufferDurationSeconds(double d) {
        this.backBufferDurationUs = TimeUtils.secondsToUs(d);
    }

    public final double getMaxBufferSeconds() {
        return SafeEqualityKt.usToSeconds(this.maxBufferUs);
    }

    public final void setMaxBufferSeconds(double d) {
        this.maxBufferUs = TimeUtils.secondsToUs(d);
    }

    /**
     * Like the other setters, writes the inherited field directly after converting with
     * secondsToUs.
     */
    public final void setMinBufferSeconds(double d) {
        this.minBufferUs = TimeUtils.secondsToUs(d);
    }

    public final void setBufferForPlaybackSeconds(double d) {
        this.bufferForPlaybackUs = TimeUtils.secondsToUs(d);
    }

    public final void setBufferForPlaybackAfterRebufferSeconds(double d) {
        this.bufferForPlaybackAfterRebufferUs = TimeUtils.secondsToUs(d);
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    @Deprecated
    public void onTracksSelected(Y0_2[] renderers, g0_2 trackGroups, A_2[] trackSelections) {
        // Marked deprecated; forwards all three arguments unchanged to the static w0_2.a together
        // with this.
        w0_2.a(this, renderers, trackGroups, trackSelections);
    }

    @Override
    public void reset(boolean z) {
        super.reset(z);
    }

    @Override
    public boolean shouldContinueLoading(long j, long j2, float f) {
        // When disabled, returns false without calling super, so the parent's own decision is
        // skipped entirely.
        return this.enabled && super.shouldContinueLoading(j, j2, f);
    }

    @Deprecated
    public boolean shouldStartPlayback(long j, float f, boolean z, long j2) {
        // Marked deprecated; forwards to the static w0_2.b with this and the same arguments.
        return w0_2.b(this, j, f, z, j2);
    }
}
