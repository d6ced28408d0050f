/*
 * Builds a k_2 for one AnalyticsEventTime from its config, setting its id through h on the builder
 * before a() finishes it.
 */
package com.bitmovin.player.core.media

import L1.N_2
import androidx.media3.common.k_2
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.factory.AnalyticsEventTime

internal fun AnalyticsEventTime.toMediaItem(
    externalAssets: List<N_2>?,
    playerConfig: PlayerConfig
): k_2 = config
    .createMediaItemBuilder(externalAssets, playerConfig)
    .apply { h(id) }
    .a()
