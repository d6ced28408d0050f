package uiresources

import nl.norvovo.mobile.presentation.R

/** Colours of the mobile widgets. */
object ColorIds {
    val color_epg_time_tab_text = R.color.color_epg_time_tab_text
}
