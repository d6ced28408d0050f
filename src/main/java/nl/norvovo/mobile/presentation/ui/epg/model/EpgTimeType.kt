package nl.norvovo.mobile.presentation.ui.epg.model

import nl.norvovo.mobile.presentation.R

/**
 * The guide's time tabs, in the order they are shown: what is on now, the whole day per channel,
 * and prime time.
 */
enum class EpgTimeType(private val viewId: Int, private val label: Int) {
    NOW(R.id.epg_time_tab_now, R.string.epg_time_now),
    ALL(R.id.epg_time_tab_all, R.string.epg_time_all),
    PRIME_TIME(R.id.epg_time_tab_prime_time, R.string.epg_time_prime_time);

    /** The id of this tab's button. */
    fun id(): Int = viewId

    fun labelRes(): Int = label
}
