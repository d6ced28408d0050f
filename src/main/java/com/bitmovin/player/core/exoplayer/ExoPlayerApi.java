package com.bitmovin.player.core.exoplayer;

import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.media3.common.p_2;
import androidx.media3.common.q_2;
import androidx.media3.common.u_2;
import androidx.media3.common.y_2;
import androidx.media3.exoplayer.a1_2;
import androidx.media3.exoplayer.d1_2;
import androidx.media3.exoplayer.source.A_2;

import com.bitmovin.player.core.decoder.MetadataDecodedCallback;

import java.util.List;

/**
 * Each add method has a matching remove method that takes the same listener type, so callers
 * should pair them.
 */
public interface ExoPlayerApi {

    int getCurrentMediaItemIndex();

    void setWindowIndex(int i);

    void setPositionMs(long j);

    /**
     * This is undone by removeRenderFrameCallback, because no method named removeCallback exists.
     */
    void addCallback(kotlin.jvm.functions.Function0 lambda);

    void addMetadataDecodedCallback(MetadataDecodedCallback metadataDecodedCallback);

    void setMediaSources(List<? extends A_2> list, boolean z);

    void addAnalyticsListener(androidx.media3.exoplayer.analytics.c_2 analyticsListener);

    void addListener(q_2.d_2 positionListener);

    void addMediaSource(int i, A_2 mediaSource);

    long getContentPosition();

    void removeRenderFrameCallback(kotlin.jvm.functions.Function0 lambda);

    void removeMetadataDecodedCallback(MetadataDecodedCallback metadataDecodedCallback);

    void prepare2();

    a1_2[] getRenderers();

    long getTotalBufferedDuration();

    androidx.media3.common.i_2 getAudioFormat();

    long getBufferedPosition();

    long getCurrentLiveOffset();

    long getCurrentPosition();

    u_2 getCurrentTimeline();

    y_2 getCurrentTracks();

    long getDuration();

    boolean getPlayWhenReady();

    Looper getPlaybackLooper();

    p_2 getPlaybackParameters();

    int getPlaybackState();

    int getRendererCount();

    /**
     * The index is expected to be below getRendererCount().
     */
    int getRendererType(int i);

    androidx.media3.common.i_2 getVideoFormat();

    boolean isCurrentMediaItemLive();

    void release();

    void removeAnalyticsListener(androidx.media3.exoplayer.analytics.c_2 analyticsListener);

    void removeListener(q_2.d_2 positionListener);

    void seekTo(int i, long j);

    void seekTo(long j);

    void setPlayWhenReady(boolean z);

    void setPlaybackParameters(p_2 playbackParameters);

    void setSeekParameters(d1_2 seekParameters);

    void setVideoFrameMetadataListener(androidx.media3.exoplayer.video.j_2 videoFrameMetadataListener);

    void setVideoSurface(Surface surface);

    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    void setVolume(float f);

    void stop();
}
