package app.ui.detail

import android.widget.ImageView
import app.extensions2.isActivityAlive
import app.extensions2.loadWithThumbnail
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import ui.binding.DetailContentBinding

/*
 * DetailContentView reads the detail layout's views under the names of its own generation; these
 * point each name at the view of DetailContentBinding that holds that slot (the binding's lookups
 * and the layout stay as they are).
 */

internal val DetailContentBinding.nicamRatingView get() = nicamRating
internal val DetailContentBinding.tagsLayout get() = infoLayout
internal val DetailContentBinding.progressGroup get() = detailGroup
internal val DetailContentBinding.seriesEpisodeLabelText get() = timeText
internal val DetailContentBinding.detailExtraLabel get() = ratingText
internal val DetailContentBinding.detailErrorSubtitle get() = descriptionText
internal val DetailContentBinding.detailBroadcasterText get() = rightText
internal val DetailContentBinding.detailExtraBroadcasterText get() = titleText
internal val DetailContentBinding.detailBroadcasterLogo get() = badgeImage
internal val DetailContentBinding.detailExtraBroadcasterLogo get() = posterImage

/** The logo keyed by its signature, as the detail's callers pass it: a new signature loads the image afresh. */
internal fun ImageView.loadWithThumbnail(url: String?, signature: String?) {
    if (signature == null) return loadWithThumbnail(url)
    if (context.isActivityAlive()) {
        Glide.with(context).load(url).signature(ObjectKey(signature)).into(this)
    }
}
