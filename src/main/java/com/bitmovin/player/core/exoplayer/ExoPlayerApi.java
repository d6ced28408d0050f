/*
 * Declares player operations over media3 types: choosing the media item index and position,
 * passing and adding MediaSource lists, preparing, seeking, play-when-ready, volume, playback and
 * seek parameters, video surface binding, and reading position, buffer, duration, format, track,
 * timeline and renderer details. Listeners and callbacks come in add and remove pairs.
 */
package com.bitmovin.player.core.exoplayer;

import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaSource;

import com.bitmovin.player.core.f0.MediaEventListener;

import java.util.List;

public interface ExoPlayerApi {

    int getCurrentMediaItemIndex();

    void setWindowIndex(int i);

    void setPositionMs(long j);

    /**
     * The lambda registered here has the same Kotlin Function0 type that removeRenderFrameCallback
     * accepts.
     */
    void addCallback(kotlin.jvm.functions.Function0 lambda);

    void addMetadataDecodedCallback(MediaEventListener metadataDecodedCallback);

    /**
     * Takes a whole list of sources and a boolean, whereas addMediaSource takes a single source
     * with an int index.
     */
    void setMediaSources(List<? extends MediaSource> list, boolean z);

    void addAnalyticsListener(androidx.media3.exoplayer.analytics.AnalyticsListener analyticsListener);

    void addListener(Player.Listener positionListener);

    void addMediaSource(int i, MediaSource mediaSource);

    long getContentPosition();

    void removeRenderFrameCallback(kotlin.jvm.functions.Function0 lambda);

    void removeMetadataDecodedCallback(MediaEventListener metadataDecodedCallback);

    void prepare2();

    Renderer[] getRenderers();

    long getTotalBufferedDuration();

    androidx.media3.common.Format getAudioFormat();

    long getBufferedPosition();

    long getCurrentLiveOffset();

    long getCurrentPosition();

    Timeline getCurrentTimeline();

    Tracks getCurrentTracks();

    long getDuration();

    boolean getPlayWhenReady();

    Looper getPlaybackLooper();

    PlaybackParameters getPlaybackParameters();

    int getPlaybackState();

    int getRendererCount();

    int getRendererType(int i);

    androidx.media3.common.Format getVideoFormat();

    boolean isCurrentMediaItemLive();

    void release();

    void removeAnalyticsListener(androidx.media3.exoplayer.analytics.AnalyticsListener analyticsListener);

    void removeListener(Player.Listener positionListener);

    /**
     * Two seek forms: one with an int index plus a long position, one with only a long.
     */
    void seekTo(int i, long j);

    void seekTo(long j);

    void setPlayWhenReady(boolean z);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    void setSeekParameters(SeekParameters seekParameters);

    void setVideoFrameMetadataListener(androidx.media3.exoplayer.video.VideoFrameMetadataListener videoFrameMetadataListener);

    /**
     * Video output attaches either as a Surface or through a SurfaceHolder.
     */
    void setVideoSurface(Surface surface);

    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    void setVolume(float f);

    void stop();
}
