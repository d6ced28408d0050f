package nl.norvovo.mobile.presentation.ui.epg.model

import display.ChannelLocationItem

/** A guide programme the user asked to share. */
data class EpgShareModel(val item: ChannelLocationItem.General)
