/*
 * Holds a survey's uri and type as plain nullable strings.
 */
package com.bitmovin.player.model.advertising

data class AdSurvey(
    val uri: String?,
    val type: String?,
)
