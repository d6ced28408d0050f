/*
 * Builds the add-profile tile of the tablet row for Epoxy. id and onClickListener both return the
 * model so they can be chained, and bind sets the stored listener on the tile's root view.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.large.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R

/** Epoxy model of the "add profile" tile of the tablet row. */
class AddProfileTabletItemModel_ : EpoxyModel<View>() {
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.view_add_profile_tablet_item

    override fun id(id: CharSequence?): AddProfileTabletItemModel_ {
        super.id(id)
        return this
    }

    fun onClickListener(listener: View.OnClickListener): AddProfileTabletItemModel_ = apply { clickListener = listener }

    override fun bind(view: View) {
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) {
        // Dropping the listener stops a reused view from calling this model's click.
        view.setOnClickListener(null)
    }
}
