package displays

import epgmodels.ChannelItem

/** One channel tab of the guide's "all" page. */
data class EpgDayDisplay(val channel: ChannelItem)
