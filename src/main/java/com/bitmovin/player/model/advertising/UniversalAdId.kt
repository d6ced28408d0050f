/*
 * Pairs an id registry with the id value, both nullable.
 */
package com.bitmovin.player.model.advertising

data class UniversalAdId(
    val idRegistry: String?,
    val value: String?,
)
