package com.bitmovin.player.model.advertising

interface AdBreakConfiguration : AdTagConfiguration {
    override val id: String
    override val position: String
    /**
     * When null, skippable is also null, keeping "unknown" apart from false.
     */
    val skippableAfter: Double?

    // A skippableAfter of -1.0 marks the break as not skippable
    val skippable: Boolean?
        get() = skippableAfter?.let { it != -1.0 }
}
