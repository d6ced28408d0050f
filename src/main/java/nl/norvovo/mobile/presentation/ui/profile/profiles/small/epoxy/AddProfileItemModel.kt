/*
 * Builds the small add-profile item for Epoxy. onClick stores the listener, bind sets it on the
 * root view and unbind removes it. onClick returns Unit, so unlike the large tiles it cannot be
 * chained.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.small.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R

/** Epoxy model of the small "add profile" item of the profile tab. */
class AddProfileItemModel : EpoxyModel<View>() {
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.view_add_profile_small_item

    fun onClick(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun bind(view: View) {
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }
}
