/** Stand-in for the player SDK's player configuration: one settings object per concern, all with defaults. */
package com.bitmovin.player.api

import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig

data class PlayerConfig(
    var key: String? = null,
    var styleConfig: StyleConfig = StyleConfig(),
    var playbackConfig: PlaybackConfig = PlaybackConfig(),
    var licensingConfig: LicensingConfig = LicensingConfig(),
    var advertisingConfig: AdvertisingConfig = AdvertisingConfig(),
    var remoteControlConfig: RemoteControlConfig = RemoteControlConfig(),
    var adaptationConfig: AdaptationConfig = AdaptationConfig(),
    var networkConfig: NetworkConfig = NetworkConfig(),
    var liveConfig: LiveConfig = LiveConfig(),
    var tweaksConfig: TweaksConfig = TweaksConfig(),
    var bufferConfig: BufferConfig = BufferConfig(),
)
