/*
 * Renders a mixed list of profile rows and an add tile, choosing the holder by item type and
 * routing every tap to one listener as a ProfileAction. Profiles are diffed by id and other items
 * by identity, so list updates animate per profile.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profile2.ProfileAction
import app.profile2.ProfileAdd
import app.profile2.ProfileEdited
import app.profile2.ProfileModel
import app.profile2.ProfileSelected
import profile.ItemViewHolder
import profile.ProfileViewHolder
import ui.binding.ImageOnlyBinding
import ui.binding.ProfileItemBinding

/**
 * The TV profile list: one row per profile ([ProfileModel.General]) and the add tile
 * ([ProfileModel.AddProfile]). With [allowEdit] a tap on a profile opens its edit screen
 * ([ProfileEdited]); otherwise it selects the profile ([ProfileSelected]).
 */
class ProfilesAdapter(private val allowEdit: Boolean) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ProfileDiff) {

    /**
     * Null until setClickListener is called; taps before that are dropped, because every callback
     * invokes it with ?.
     */
    private var clickListener: ((ProfileAction) -> Unit)? = null

    fun setClickListener(listener: (ProfileAction) -> Unit) {
        clickListener = listener
    }

    /**
     * Only ProfileModel.General gets TYPE_PROFILE; every other item, including the add tile, falls
     * into TYPE_ADD.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ProfileModel.General) TYPE_PROFILE else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_PROFILE -> ProfileViewHolder(allowEdit, ProfileItemBinding.inflate(inflater, parent, false))
            else -> ItemViewHolder(ImageOnlyBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The cast to ProfileModel.General holds because ProfileViewHolder is created only for
     * TYPE_PROFILE, which getItemViewType assigns only to General items. The first callback
     * forwards its argument unchanged when allowEdit is set, and otherwise sends ProfileSelected
     * with its profileId. The second always sends ProfileEdited.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileViewHolder -> holder.bind(
                getItem(position) as ProfileModel.General,
                { edited -> clickListener?.invoke(if (allowEdit) edited else ProfileSelected(edited.profileId)) },
                { selected -> clickListener?.invoke(ProfileEdited(selected.profileId)) },
            )
            is ItemViewHolder -> holder.setListeners { clickListener?.invoke(ProfileAdd) }
        }
    }

    private object ProfileDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Two profiles are the same item when their ids match, even if other fields changed;
         * anything else matches only the identical instance.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is ProfileModel.General && newItem is ProfileModel.General -> oldItem.id == newItem.id
            else -> oldItem === newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }

    private companion object {
        const val TYPE_PROFILE = 0
        const val TYPE_ADD = 1
    }
}
