package nl.norvovo.tv.presentation.ui.epg.adapter

/** The guide screen's name for its channel pager's adapter ([app.ui2.ChannelPagerAdapter]). */
typealias EpgChannelAdapter = app.ui2.ChannelPagerAdapter
