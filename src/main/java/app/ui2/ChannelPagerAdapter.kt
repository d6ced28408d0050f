/*
 * Backs a ViewPager with one EpgChannelView page per entry of a channel-to-ViewState map, and each
 * page takes 0.3125 of the pager width. Pages are built in instantiateItem, stored by position in
 * a SparseArray, and dropped in destroyItem, so only live pages are tracked. setChannelData swaps
 * the map and repaints the live pages. The page listeners read the adapter's listeners at click
 * time, so those listeners may be set after the pages exist.
 */
package app.ui2

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.epg.model.EpgItem
import app.epg.model.ViewState
import app.epg.model2.EpgChannel
import epg.EpgChannelView

class ChannelPagerAdapter : PagerAdapter() {
    /**
     * The order of the map's keys fixes page positions, because instantiateItem indexes into the
     * key list.
     */
    private var channelData: Map<EpgChannel, ViewState> = emptyMap()
    private val views = SparseArray<EpgChannelView>()
    var locationClickListener: ((EpgItem?, Int) -> Unit)? = null
    var channelErrorListener: ((EpgChannel) -> Unit)? = null

    fun setChannelData(data: Map<EpgChannel, ViewState>) {
        channelData = data
        notifyDataSetChanged()
        // Live pages keep their views across updates and are repainted from the new map. A page
        // whose channel is absent from the new map keeps its old content.
        rebindChannels()
    }

    private fun rebindChannels() {
        var size = views.size()
        for (i in 0 until size) {
            val key = views.keyAt(i)
            val view = views.valueAt(i)
            val channel = view.channel
            if (channel != null) {
                val channelViewState: ViewState = channelData[channel] ?: continue
                view.showChannel(channel, channelViewState)
            }
        }
    }

    fun getViewAt(position: Int): EpgChannelView {
        // Only positions that are currently instantiated have a stored view.
        return views.get(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val view = EpgChannelView(context)
        view.locationClickListener = { item, index -> locationClickListener?.invoke(item, index) }
        view.channelErrorCtaClickListener = { channel -> channelErrorListener?.invoke(channel) }
        val channel = channelData.keys.toList().get(position)
        channelData[channel]?.let { channelViewState -> view.showChannel(channel, channelViewState) }
        container.addView(view)
        views.put(position, view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        views.remove(position)
    }

    override fun getCount(): Int {
        return channelData.size
    }

    override fun getPageWidth(position: Int): Float {
        return 0.3125f
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    /**
     * Clears the selection on every live page and leaves its channel data as it is.
     */
    fun refreshAll() {
        var i = 0
        val size = views.size()
        while (i < size) {
            val key = views.keyAt(i)
            val view = views.valueAt(i)
            view.clearSelection()
            i++
        }
    }

    companion object
}
