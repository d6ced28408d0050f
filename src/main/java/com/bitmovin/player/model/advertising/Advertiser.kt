/*
 * Holds an advertiser's name and id, both nullable.
 */
package com.bitmovin.player.model.advertising

data class Advertiser(
    val name: String?,
    val id: String?,
)
