/** Stand-in for the analytics SDK's metadata sent with every source of a collector. */
package com.bitmovin.analytics.api

data class DefaultMetadata(
    val customUserId: String? = null,
    val customData: CustomData = CustomData(),
)
