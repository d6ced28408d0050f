/*
 * Extends Media3's SingleSampleMediaSource so that subtitle periods are built as this project's
 * SingleSampleMediaPeriod and the sample format can be read from outside. The nested factory
 * passes on its configured track ID, error policy, end-of-stream flag and tag, so every source it
 * creates is this subclass. Each createPeriod call builds a new period with an event dispatcher
 * for that period ID.
 */
package com.bitmovin.player.core.exoplayer

import androidx.annotation.OptIn
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.bitmovin.player.core.source.SingleSampleMediaPeriod

@OptIn(UnstableApi::class)
internal class SubtitleMediaSource(
    trackId: String?,
    subtitle: MediaItem.SubtitleConfiguration,
    dataSourceFactory: DataSource.Factory,
    durationUs: Long,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    treatLoadErrorsAsEndOfStream: Boolean,
    tag: Any?,
) : SingleSampleMediaSource(
    trackId,
    subtitle,
    dataSourceFactory,
    durationUs,
    loadErrorHandlingPolicy,
    treatLoadErrorsAsEndOfStream,
    tag,
) {
    /**
     * Read-only public view of the inherited format.
     */
    val subtitleFormat: Format
        get() = format

    /**
     * The allocator and startPositionUs are not passed on. The period gets the source's data spec,
     * transfer listener, format and duration.
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): SingleSampleMediaPeriod {
        return SingleSampleMediaPeriod(
            dataSpec,
            dataSourceFactory,
            transferListener,
            format,
            durationUs,
            loadErrorHandlingPolicy,
            createEventDispatcher(id),
            treatLoadErrorsAsEndOfStream,
        )
    }

    internal class SubtitleMediaSourceFactory(
        dataSourceFactory: DataSource.Factory,
    ) : SingleSampleMediaSource.Factory(dataSourceFactory) {
        override fun createMediaSource(subtitle: MediaItem.SubtitleConfiguration, durationUs: Long): SubtitleMediaSource =
            SubtitleMediaSource(
                trackId,
                subtitle,
                dataSourceFactory,
                durationUs,
                loadErrorHandlingPolicy,
                treatLoadErrorsAsEndOfStream,
                tag,
            )
    }
}
