/*
 * A sealed key type for a State value, optionally bound to one source through sourceId.
 */
package com.bitmovin.player.core.state

internal sealed class SourceKey<out T : State>(val sourceId: String? = null)
