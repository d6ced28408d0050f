package nl.norvovo.tv.presentation.ui.epg.model

/** The guide screen's name for the state of its channel pages ([app.epg.model.DataState]). */
typealias EpgChannelsDisplay = app.epg.model.DataState

/** The guide screen's name for a programme as its pages show it ([app.epg.model.EpgItem]). */
typealias EpgItemModel = app.epg.model.EpgItem
