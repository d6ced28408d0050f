/*
 * Identifies a creative by id, adId and an optional UniversalAdId.
 */
package com.bitmovin.player.model.advertising

data class Creative(
    val id: String?,
    val adId: String?,
    val universalAdId: UniversalAdId?,
)
