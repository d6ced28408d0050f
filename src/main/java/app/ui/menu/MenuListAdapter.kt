/*
 * Shows menu items in a RecyclerView, one row view per item subtype, and forwards taps to the
 * optional callbacks given at construction. setItems replaces the list and redraws it;
 * getItemViewType maps each item to an int code, onCreateViewHolder builds the matching view and
 * holder, and onBindViewHolder fills that view and sets its click listener. Each click is tracked
 * first and then routed: active actions and settings reach their own callbacks, while inactive
 * ones fall back to onAction. Any callback left null turns its taps into tracking only.
 */
package app.ui.menu

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.menu.model.*
import app.network2.trackClick
import app.profile2.ProfileModel
import app.res.StringIds2
import app.ui.rows.CaptionView
import app.ui.rows.OutageRowView
import app.ui.rows.ProfileView
import app.ui.rows.SubtitleView
import app.ui.rows.TitleView
import app.ui.rows.ToggleRowView
import androidx.appcompat.content.res.AppCompatResources

class MenuListAdapter(
    private val onItemClick: ((ProfileModel.General) -> Unit)? = null,
    private val onAccountClick: ((String) -> Unit)? = null,
    private val onToggleChanged: ((String, Boolean) -> Unit)? = null,
    private val onAction: (() -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {}

    private var items: List<MenuItem> = emptyList()

    /**
     * These codes link getItemViewType to onCreateViewHolder, so each must stay unique and be
     * handled in both places.
     */
    private val viewTypeProfile = 0
    private val viewTypeHeader = 1
    private val viewTypeAction = 2
    private val viewTypeToggle = 3
    private val viewTypeTitle = 4
    private val viewTypeSubtitle = 5
    private val viewTypeOutage = 6

    inner class ProfileItemHolder(val view: ProfileView) : ViewHolder(view)

    inner class HeaderItemHolder(val view: TitleView) : ViewHolder(view)

    inner class ActionItemHolder(val view: ToggleRowView) : ViewHolder(view)

    inner class ToggleItemHolder(val view: ToggleRowView) : ViewHolder(view)

    inner class TitleItemHolder(val view: SubtitleView) : ViewHolder(view)

    inner class TextItemHolder(val view: CaptionView) : ViewHolder(view)

    inner class OutageItemHolder(val view: OutageRowView) : ViewHolder(view)

    init {
        /**
         * Ids come from getItemId, which uses the position, so an id says where a row sits, not
         * which item it holds.
         */
        setHasStableIds(true)
    }

    /**
     * After setItems, a different item at the same position keeps the same id.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    /**
     * The when has no else branch and is used as a value, so Kotlin accepts it only if these seven
     * cases cover every MenuItem subtype; a new subtype needs a code here and a branch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ProfileMenuItem -> viewTypeProfile
        is HeaderMenuItem -> viewTypeHeader
        is Action -> viewTypeAction
        is Setting -> viewTypeToggle
        is TitleMenuItem -> viewTypeTitle
        is TextMenuItem -> viewTypeSubtitle
        is OutageMenuItem -> viewTypeOutage
    }

    /**
     * There is no diffing, so each call rebinds every visible row even when most items are
     * unchanged.
     */
    fun setItems(data: List<MenuItem>) {
        items = data
        notifyDataSetChanged()
    }

    override
    fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        // Each holder is cast with as?, so a holder of the wrong type leaves the row unbound
        // instead of throwing.
        when (val item = items[position]) {
            is ProfileMenuItem -> (holder as? ProfileItemHolder)?.view?.let {
                it.setCurrentProfile(item.profile)
                it.setOnClickListener { view -> handleProfileClick(item, view) }
            }

            is HeaderMenuItem -> (holder as? HeaderItemHolder)?.view?.let { view ->
                view.setTitle(view.context.getString(item.titleRes))
            }

            is Action -> (holder as? ActionItemHolder)?.view?.let {
                it.setIcon(AppCompatResources.getDrawable(it.context, item.icon))
                it.setActive(item.isActive)
                it.setTitle(it.context.getString(item.title))
                it.setHasTrailing(item.showChevron)
                it.setOnClickListener { view -> handleActionClick(item, view) }
            }

            is Setting -> (holder as? ToggleItemHolder)?.view?.let {
                it.setIcon(AppCompatResources.getDrawable(it.context, item.icon))
                it.setActive(item.isActive)
                it.setTitle(it.context.getString(item.title))
                // Action rows use the same ToggleRowView but never call setHasToggle, so only
                // settings switch the toggle on and show isEnabled.
                it.setHasToggle(true)
                it.setToggleMode(item.isEnabled)
                // The listener captures the item bound here, so a later bind with new data
                // replaces it with that data's state.
                it.setOnClickListener { view -> handleToggleClick(item, view) }
            }

            is TitleMenuItem -> (holder as? TitleItemHolder)?.view?.let {
                it.setTitle(it.context.getString(item.title))
            }

            is TextMenuItem -> (holder as? TextItemHolder)?.view?.let {
                it.setTitle(item.text)
            }

            is OutageMenuItem -> (holder as? OutageItemHolder)?.view?.setProfileOutage(item.outage)
        }
    }

    /**
     * viewType is one of the codes from getItemViewType; any other value throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val context = parent.context
        return when (viewType) {
            viewTypeProfile -> ProfileItemHolder(
                ProfileView(context).apply {
                    setContentDescription(resources.getString(StringIds2.profileContentDescription))
                },
            )

            viewTypeHeader -> HeaderItemHolder(TitleView(context))
            viewTypeAction -> ActionItemHolder(ToggleRowView(context))
            viewTypeToggle -> ToggleItemHolder(ToggleRowView(context))
            viewTypeTitle -> TitleItemHolder(SubtitleView(context))
            viewTypeSubtitle -> TextItemHolder(CaptionView(context))
            viewTypeOutage -> OutageItemHolder(OutageRowView(context))
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The profile is passed on as given, without any check of which profile is current.
     */
    private fun handleProfileClick(model: ProfileMenuItem, v: View) {
        v.trackClick()
        onItemClick?.invoke(model.profile)
    }

    /**
     * An Action with isActive true and actionId "x" calls onAccountClick("x"); with isActive false
     * it calls onAction and ignores the id.
     */
    private fun handleActionClick(model: Action, v: View) {
        v.trackClick()
        if (model.isActive) {
            onAccountClick?.invoke(model.actionId)
        } else {
            onAction?.invoke()
        }
    }

    /**
     * Reports the flipped state, so a setting with isEnabled true passes false; the item itself is
     * not changed, and the bound toggle mode follows data only on the next bind.
     */
    private fun handleToggleClick(model: Setting, v: View) {
        v.trackClick()
        if (model.isActive) {
            onToggleChanged?.invoke(model.settingId, !model.isEnabled)
        } else {
            onAction?.invoke()
        }
    }
}
