/** Stand-in for the player-to-Conviva integration's content metadata that the app sets over the player's own. */
package com.bitmovin.analytics.conviva

import com.conviva.sdk.ConvivaSdkConstants

class MetadataOverrides {
    var applicationName: String? = null
    var viewerId: String? = null
    var custom: Map<String, String>? = null
    var assetName: String? = null
    var streamType: ConvivaSdkConstants.StreamType? = null
}
