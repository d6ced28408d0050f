/** Stand-in for the analytics SDK's per-source metadata and custom data fields. */
package com.bitmovin.analytics.api

data class SourceMetadata(
    val title: String? = null,
    val videoId: String? = null,
    val customData: CustomData = CustomData(),
)

data class CustomData(
    val customData1: String? = null,
    val customData2: String? = null,
)
