package commonresources

import nl.norvovo.mobile.presentation.R

/** Strings of the mobile player's components. */
object StringRes {
    val chapterTitleFormat = R.string.chapter_title_format
}
