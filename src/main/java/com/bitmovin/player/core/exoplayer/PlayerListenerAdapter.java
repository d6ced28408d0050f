/*
 * Gives subclasses a base for q_2.d_2 so they override only the callbacks they need. Most
 * callbacks forward to a static method on I_2 with this as first argument, followed by the
 * callback's own arguments. Seven have empty bodies instead and do nothing: onLoadingChanged,
 * onPlaybackParametersChanged, onPlayerError, onPlayerStateChanged, the single-int
 * onPositionDiscontinuity, onRepeatModeChanged and onShuffleModeEnabledChanged. The class is
 * abstract, so it is only used through subclasses.
 */
package com.bitmovin.player.core.exoplayer;

import L1.I_2;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.m_2;
import androidx.media3.common.p_2;
import androidx.media3.common.q_2;
import androidx.media3.common.u_2;
import androidx.media3.common.x_2;
import androidx.media3.common.y_2;
import androidx.media3.common.z_2;

import java.util.List;

public abstract class PlayerListenerAdapter implements q_2.d_2 {
    public void onAudioAttributesChanged(androidx.media3.common.b_2 audioAttributes) {
        I_2.a(this, audioAttributes);
    }

    public void onAudioSessionIdChanged(int i) {
        I_2.b(this, i);
    }

    @Override
    public void onAvailableCommandsChanged(q_2.b_2 availableCommands) {
        I_2.c(this, availableCommands);
    }

    @Override
    public void onCues(N1.d_2 cueGroup) {
        I_2.d(this, cueGroup);
    }

    /**
     * Deprecated list form of onCues; the cue-group form above forwards to I_2.d, this one to
     * I_2.e.
     */
    @Override
    @Deprecated
    public void onCues(List list) {
        I_2.e(this, list);
    }

    @Override
    public void onDeviceInfoChanged(androidx.media3.common.f_2 deviceInfo) {
        I_2.f(this, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean z) {
        I_2.g(this, i, z);
    }

    /**
     * Receives the player and the event set together, forwarding both to I_2.h.
     */
    @Override
    public void onEvents(q_2 player, q_2.c_2 events) {
        I_2.h(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean z) {
        I_2.i(this, z);
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
        I_2.j(this, z);
    }

    /**
     * Left empty, unlike onIsLoadingChanged, so a subclass that does not override it gets no
     * action for this event.
     */
    @Override
    public void onLoadingChanged(boolean z) {
    }

    public void onMaxSeekToPreviousPositionChanged(long j) {
        I_2.l(this, j);
    }

    @Override
    public void onMediaItemTransition(androidx.media3.common.k_2 mediaItem, int i) {
        I_2.m(this, mediaItem, i);
    }

    @Override
    public void onMediaMetadataChanged(androidx.media3.common.l_2 mediaMetadata) {
        I_2.n(this, mediaMetadata);
    }

    @Override
    public void onMetadata(m_2 metadata) {
        I_2.o(this, metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean z, int i) {
        I_2.p(this, z, i);
    }

    /**
     * Empty; a subclass must override it to react to playback parameter changes.
     */
    @Override
    public void onPlaybackParametersChanged(p_2 playbackParameters) {
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        I_2.r(this, i);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        I_2.s(this, i);
    }

    /**
     * Empty, so errors reach nothing here; onPlayerErrorChanged below still forwards to I_2.u.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playerError) {
        I_2.u(this, playerError);
    }

    /**
     * Empty, while onPlayWhenReadyChanged and onPlaybackStateChanged forward to I_2.
     */
    @Override
    public void onPlayerStateChanged(boolean z, int i) {
    }

    public void onPlaylistMetadataChanged(androidx.media3.common.l_2 mediaMetadata) {
        I_2.w(this, mediaMetadata);
    }

    /**
     * Only the single-int form is empty; the form with old and new positions forwards to I_2.y.
     */
    @Override
    public void onPositionDiscontinuity(int i) {
    }

    @Override
    public void onPositionDiscontinuity(q_2.e_2 oldPosition, q_2.e_2 newPosition, int i) {
        I_2.y(this, oldPosition, newPosition, i);
    }

    @Override
    public void onRenderedFirstFrame() {
        I_2.z(this);
    }

    public void onRepeatModeChanged(int i) {
    }

    public void onSeekBackIncrementChanged(long j) {
        I_2.B(this, j);
    }

    public void onSeekForwardIncrementChanged(long j) {
        I_2.C(this, j);
    }

    public void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean z) {
        I_2.E(this, z);
    }

    @Override
    public void onSurfaceSizeChanged(int i, int i2) {
        I_2.F(this, i, i2);
    }

    @Override
    public void onTimelineChanged(u_2 timeline, int i) {
        I_2.G(this, timeline, i);
    }

    public void onTrackSelectionParametersChanged(x_2 parameters) {
        I_2.H(this, parameters);
    }

    @Override
    public void onTracksChanged(y_2 tracks) {
        I_2.I(this, tracks);
    }

    @Override
    public void onVideoSizeChanged(z_2 videoSize) {
        I_2.J(this, videoSize);
    }

    @Override
    public void onVolumeChanged(float f) {
        I_2.K(this, f);
    }
}
