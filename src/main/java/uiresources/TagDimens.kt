package uiresources

import nl.norvovo.mobile.presentation.R

/** Paddings and text sizes of the tag view. */
object TagDimens {
    val tagStartPadding = R.dimen.tag_start_padding
    val tagEndPadding = R.dimen.tag_end_padding
    val tagVerticalPadding = R.dimen.tag_vertical_padding
    val tagDefaultTextSize = R.dimen.tag_default_text_size
    val tagFeatureTextSize = R.dimen.tag_feature_text_size
}
