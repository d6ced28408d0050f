/*
 * Builds one profile tile of the tablet row for Epoxy. bind looks up the same view ids as the
 * large tile, writes the name, paints the icon in the profile's colour and shows the pencil only
 * when isEditable is set. The click listener is not part of equality.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.large.epoxy

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import od.ProfileModel

/** Epoxy model of one profile tile of the tablet row: the profile's name on its colour, a pencil when editable. */
class ProfileTabletItemModel_ : EpoxyModel<View>() {
    private var model: ProfileModel? = null
    private var isEditable = false
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.view_profile_tablet_item

    override fun id(id: CharSequence?): ProfileTabletItemModel_ {
        super.id(id)
        return this
    }

    fun isEditable(isEditable: Boolean): ProfileTabletItemModel_ = apply { this.isEditable = isEditable }

    fun model(model: ProfileModel): ProfileTabletItemModel_ = apply { this.model = model }

    fun onClickListener(listener: View.OnClickListener): ProfileTabletItemModel_ = apply { clickListener = listener }

    override fun bind(view: View) {
        // With no model, nothing is bound and no click listener is set.
        val profile = model ?: return
        view.findViewById<TextView>(R.id.profile_large_name)?.text = profile.displayName
        view.findViewById<View>(R.id.profile_large_icon)?.setBackgroundColor(profile.color)
        // GONE rather than INVISIBLE, so the pencil takes no room on a tile that cannot be edited.
        view.findViewById<View>(R.id.profile_large_edit)?.visibility = if (isEditable) View.VISIBLE else View.GONE
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is ProfileTabletItemModel_ && super.equals(other) && model == other.model && isEditable == other.isEditable

    /**
     * Built from the fields that equals compares, so equal models hash alike; a null model adds 0.
     */
    override fun hashCode(): Int = 31 * (31 * super.hashCode() + (model?.hashCode() ?: 0)) + isEditable.hashCode()
}
