package epg

import ui.binding.EpgRowBinding

// The guide channel view's names for the epg_row layout's views.
/** The channel's logo. */
val EpgRowBinding.epgHeaderLogo get() = logo
/** The note over the channel (an upsell note, for one). */
val EpgRowBinding.epgNote get() = note
/** The channel's load error with its retry. */
val EpgRowBinding.epgError get() = notification
/** The placeholder image shown while the channel's programmes load. */
val EpgRowBinding.epgSkeleton get() = icon
