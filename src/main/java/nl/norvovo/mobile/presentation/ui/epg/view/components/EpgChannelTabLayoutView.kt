package nl.norvovo.mobile.presentation.ui.epg.view.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.auth3.AuthCache
import com.google.android.material.tabs.TabLayout
import displays.EpgDayDisplay
import epgmodels.ChannelItem
import component.BroomInjector
import app.res.DrawableIds
import app.res.IdIds
import app.res.layout.LayoutIds
import util.ResourceIds
import util.load
import views.inflate

class EpgChannelTabLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {
    /**
     * Carries position, channel and a flag. The flag is true for the posted notification from
     * setChannels and false for a selection made through the tab listener.
     */
    var itemSelectListener: ((Triple<Int, ChannelItem, Boolean>) -> Unit)? = null

    /**
     * Resolved lazily on the first tab view. Throws IllegalStateException if BroomInjector has no
     * app component by then.
     */
    private val authCacheLazy: Lazy<AuthCache> = lazy {
        BroomInjector.appComponent()
            ?.let { it.component() }
            ?.authCache()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private var channels: List<ChannelItem> = emptyList()

    init {
        // Tab properties
        setSelectedTabIndicator(null as Drawable?)
        tabMode = MODE_SCROLLABLE
        background = ResourcesCompat.getDrawable(resources, DrawableIds.channelTabBackground, null)
    }

    private fun getAuthCache() = authCacheLazy.value

    /**
     * Throws IndexOutOfBoundsException for a position outside channels.
     */
    private fun getChannel(position: Int) = channels[position]

    private fun resetChannels() {
        channels = emptyList()
        removeAllTabs()
    }

    /**
     * Set tabs for the given channels
     */
    fun setChannels(
        epgChannelList: List<ChannelItem>,
        selectedChannel: ChannelItem?,
    ) {
        resetChannels()
        // Must be set before any tab is built, because createTabView reads the channel by
        // position.
        channels = epgChannelList
        // Falls back to 0 when selectedChannel is null or not in the list, where indexOf gives -1.
        val selected = selectedChannel?.let { epgChannelList.indexOf(it).takeIf { index -> index != -1 } } ?: 0

        epgChannelList.forEachIndexed { position, channel ->
            val tab = newTab()
                .setCustomView(createTabView(position, position == selected))
                .setContentDescription(channel.name)
            // The tab view id is looked up by name from the channel id
            tab.view.id = ResourceIds.getId(
                context.resources,
                "epg_all_${channel.id}",
                IdIds::class.java,
            )
            addTab(tab, position == selected)
        }
        addOnTabSelectedListener(tabSelectionListener)

        scrollToSelectedTab(selected)
    }

    /** The tabs of the guide's "all" page, with the channel its tabs open on. */
    @JvmName("setChannelDisplays")
    fun setChannels(epgChannelList: List<EpgDayDisplay>, selectedChannel: ChannelItem?) = setChannels(epgChannelList.map { it.channel }, selectedChannel)

    /** The guide's "all" page listens for the channel and whether it is the first selection. */
    @JvmName("setChannelSelectListener")
    fun setItemSelectListener(listener: ((Pair<ChannelItem, Boolean>) -> Unit)?) {
        itemSelectListener = listener?.let { { (_, channel, isFirst) -> it(channel to isFirst) } }
    }

    private fun scrollToSelectedTab(position: Int) {
        // An empty list is skipped because getChannel(0) would throw. The post defers the
        // notification until the tabs have been added and laid out; by then a later list may be
        // shorter, and a position past its end is not notified.
        if (channels.isNotEmpty())
            post { if (position < channels.size) notifySelectedChannel(position) }
    }

    /**
     * Listen to tab selection changes by recreating the custom view to apply selected & unselected styles
     */
    private val tabSelectionListener = object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            applyTabSelection(tab.position, true)
            itemSelectListener?.invoke(Triple(tab.position, getChannel(tab.position), false))
        }

        override fun onTabUnselected(tab: Tab) =
            applyTabSelection(tab.position, false)

        override fun onTabReselected(tab: Tab) = Unit
    }

    /**
     * The custom view is cleared and rebuilt, so the logo variant, alpha and badge match the new
     * state.
     */
    private fun applyTabSelection(tabPosition: Int, applySelected: Boolean) {
        getTabAt(tabPosition)?.run {
            setCustomView(null)
            setCustomView(createTabView(tabPosition, applySelected))
        }
    }

    private fun notifySelectedChannel(position: Int) {
        itemSelectListener?.invoke(Triple(position, getChannel(position), true))
    }

    private fun createTabView(tabPosition: Int, isSelected: Boolean): View {
        val view = this.inflate(LayoutIds.channelTab)
        val channel = getChannel(tabPosition)
        view.requireViewById<ImageView>(IdIds.channelLogo).apply {
            // Selected logos are fully opaque and the others are at half alpha.
            alpha = if (isSelected) 1f else 0.5f
            val drawable = if (isSelected) channel.logo.selected else channel.logo.normal
            load(url = drawable, defaultImage = channel.logo.placeholder)
        }
        // The badge is shown only with an active session and a non-null subtitle. With no session
        // it is hidden.
        view.requireViewById<View>(IdIds.channelBadge).isVisible =
            getAuthCache().getAuthCustomerGrant()?.let { channel.subtitle != null } ?: false
        return view
    }
}
