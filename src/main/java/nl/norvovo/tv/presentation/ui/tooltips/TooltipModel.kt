/*
 * Pairs each tooltip kind with a string resource and an optional drawable, and turns the string
 * into text using a caller-supplied Context at display time.
 */
package nl.norvovo.tv.presentation.ui.tooltips

import android.content.Context
import resources.R

class TooltipModel(val type: TooltipType) {
    /**
     * iconRes defaults to null, and TvTooltipView hides its icon for those types.
     */
    enum class TooltipType(val labelRes: Int, val iconRes: Int? = null) {
        SERIES_DETAIL(R.string.series_detail_tooltip_text, R.drawable.ic_3_tap_fav),
        VOD_DETAIL(R.string.home_screen_tooltip_text, R.drawable.ic_watchlist),
        WATCHLIST(R.string.watchlist_screen_button_tooltip_text),
        EPG(R.string.epg_screen_tooltip_text),
        PROFILES(R.string.profiles_screen_tooltip_text),
        CHAPTERS(R.string.stream_control_chapters_unmute_text),
        EPG_UPSELL(R.string.epg_upsell_screen_tooltip_text, R.drawable.ic_information),
        TV_MODE(R.string.tvmode_tooltip_text, R.drawable.ic_tvmode),
        LIVE_ONLY_PLAYER(R.string.live_only_player_tooltip),
        LIVE_ONLY_EK_PLAYER(R.string.live_only_ek_player_tooltip)
    }

    /**
     * Uses the given context's resources, so the text follows that context's locale.
     */
    fun resolveText(context: Context): String {
        return context.getString(type.labelRes)
    }
}
