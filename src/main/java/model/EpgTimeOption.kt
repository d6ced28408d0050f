package model

/** The tablet guide's time buttons (all / prime time): the guide's time types. */
typealias EpgTimeOption = nl.norvovo.mobile.presentation.ui.epg.model.EpgTimeType
