/*
 * Puts the same pixel spacing on all four sides of each tile, so two neighbouring tiles end up
 * twice that far apart; the device type picks the phone or tablet dimension.
 */
package decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import device.DeviceType
import nl.norvovo.mobile.presentation.R

/** Even space around each profile tile; tablets get the wider spacing. */
class ProfileSpacingDecoration(resources: Resources, deviceType: DeviceType = DeviceType.PHONE) : RecyclerView.ItemDecoration() {

    /**
     * Resolved once, at construction.
     */
    private val spacing = resources.getDimensionPixelSize(
        if (deviceType == DeviceType.PHONE) R.dimen.profile_spacing_phone else R.dimen.profile_spacing_tablet,
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
