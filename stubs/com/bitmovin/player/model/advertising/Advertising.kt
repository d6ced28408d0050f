/** Stand-in for the player SDK's older advertising model (ads, ad breaks, ad tag and ad configurations) that its event and IMA model files build on. */
package com.bitmovin.player.model.advertising

/** Where an ad tag is scheduled: its id and its position ("pre", "post", a time or a percentage). */
interface AdTagConfiguration {
    val id: String
    val position: String
}

/** One ad as reported by the ad events. */
interface Ad

/** A scheduled ad break; it carries its own configuration. */
interface AdBreak : AdBreakConfiguration

/** The advertising configuration whose manifest the player loaded. */
interface AdConfiguration
