/*
 * Chooses the background drawable for a content provider's access tile from the provider's id.
 */
package app.feed.mapper

import androidx.annotation.DrawableRes
import app.resources2.R
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class ContentProviderBackgroundMapper(

) {
    @DrawableRes
    fun getBackgroundRes(contentProviderId: ContentProviderId): Int? {
        // Five ids have a dedicated background. Any other id returns null, so callers must handle
        // a tile with no background.
        return when (contentProviderId) {
            ContentProviderId.Npo -> R.drawable.fth_bg_access_tile_npo
            ContentProviderId.Rtl -> R.drawable.fth_bg_access_tile_rtl
            ContentProviderId.Talpa -> R.drawable.fth_bg_access_tile_talpa
            ContentProviderId.Rpo -> R.drawable.fth_bg_access_tile_rpo
            ContentProviderId.Bbc -> R.drawable.fth_bg_access_tile_bbc
            else -> null
        }
    }
}
