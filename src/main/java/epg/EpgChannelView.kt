/*
 * Renders one EPG channel row made of a logo header, an optional note banner and a vertical list
 * of programme items. Callers drive it through showChannel, which first binds the channel and its
 * note and then switches between the error, skeleton and list views according to the ViewState.
 * The list stays invisible during the error and loading states. It is revealed shortly after new
 * items arrive, through a posted runnable that those states cancel. Focus events from the adapter
 * update selectedIndex, which decides whether a reload restores that position or picks a new
 * starting item.
 */
package epg

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth3.AuthCache
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.epg.mapper.EpgNoteMapper
import app.epg.model.EpgItem
import app.epg.model.ViewState
import app.epg.model2.EpgChannel
import app.epg4.EpgNote
import app.epg4.EpgNoteType
import app.extensions2.loadWithThumbnail
import app.res.DrawableIds
import app.res.StringIds2
import app.ui2.BroomEpgAdapter
import app.ui2.SelectableAdapter
import component.Broom
import ui.binding.EpgRowBinding

class EpgChannelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Both dependencies are fetched from the Broom component on first use and throw
     * IllegalStateException if that component is unavailable.
     */
    private val noteMapper by lazy(NoteMapperProvider())
    private val authCache by lazy(AuthCacheProvider())

    val binding = EpgRowBinding.inflate(LayoutInflater.from(context), this)
    /**
     * -1 means nothing has been focused since the last clear, so the next submitted list picks its
     * own starting item.
     */
    private var selectedIndex = -1
    var channel: EpgChannel? = null

    var locationClickListener: ((EpgItem?, Int) -> Unit)? = null
    var channelErrorCtaClickListener: ((EpgChannel) -> Unit)? = null

    /**
     * Posted after items are submitted and removed when an Initial or Loading state arrives, so a
     * stale post cannot reveal the list over those states.
     */
    private val showListRunnable = Runnable {
        binding.recycler.isVisible = true
    }

    private val adapter =
        BroomEpgAdapter().apply {
            clearListeners()
            addListener(object : SelectableAdapter.DefaultItemListener() {

                override fun onItemClick(view: View, position: Int) {
                    locationClickListener?.invoke(getItem(position), position)
                }

                override fun onItemFocus(view: View, position: Int) {
                    super.onItemFocus(view, position)
                    selectedIndex = position
                }
            })
        }.apply { setHasStableIds(true) }

    /**
     * Setting saturation to zero draws the logo in greyscale, and a null filter restores its
     * colors.
     */
    private fun setGrayscale(grayscale: Boolean) {
        if (grayscale) {
            val noColorMatrix = ColorMatrix().apply { setSaturation(0F) }
            val noColorFilter = ColorMatrixColorFilter(noColorMatrix)
            binding.epgHeaderLogo.colorFilter = noColorFilter
        } else {
            binding.epgHeaderLogo.colorFilter = null
        }
    }

    private fun showPlaceholders() {
        (binding.recycler.adapter as? BroomEpgAdapter)?.setItems(emptyList())
    }

    init {
        isFocusable = true

        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recycler.layoutManager = linearLayoutManager
        binding.recycler.adapter = adapter
        binding.recycler.itemAnimator = null
        binding.recycler.addItemDecoration(EpgItemSpacing())
    }

    /**
     * Prefers the item airing now, then the first item flagged as after the prime-time start, and
     * otherwise the top item. For example, if no item is now and the prime-time flag is first true
     * at index 5, the list opens at 5.
     */
    private fun List<EpgItem>.findInitialPosition(): Int {
        val nowPosition = indexOfFirst { it.isNow }
        if (nowPosition != -1) return nowPosition

        val spacePosition = indexOfFirst { it.isAfterPrimeTimeStart }
        if (spacePosition != -1) return spacePosition

        return 0
    }

    private fun bindEpgNote(note: EpgNote?) {
        binding.epgNote.isVisible = note != null
        note?.let { binding.epgNote.setNote(it) }
        // The logo turns grey only for upsell notes; a null note or any other note type clears the
        // filter.
        setGrayscale(note?.type == EpgNoteType.UPSELL)
    }

    private fun setChannelData(newChannel: EpgChannel) {
        // A matching id means the header and note are already bound, so repeated state updates for
        // one channel skip reloading the logo and remapping the note.
        if (channel?.id == newChannel.id) return

        channel = newChannel

        binding.epgHeaderLogo.loadWithThumbnail(newChannel.logo.normalUrl, newChannel.logo.flatUrl)

        // With no auth state, the note banner is left as it was and is neither shown nor hidden
        // here.
        authCache.getAuthState()?.let { authInfo ->
            bindEpgNote(noteMapper.map(newChannel, authInfo))
        }
    }

    private fun submitChannels(channels: List<EpgItem>, resetSelection: Boolean) {
        (binding.recycler.adapter as? BroomEpgAdapter)?.setItems(channels)

        // The earlier focus is restored only when the caller allows it and a position exists;
        // otherwise the starting item comes from findInitialPosition.
        if (!resetSelection && selectedIndex >= 0) {
            binding.recycler.selectPosition(selectedIndex, true)
        } else {
            binding.recycler.selectPosition(channels.findInitialPosition(), false)
        }
    }

    fun clearSelection() {
        showPlaceholders()
        selectedIndex = -1
    }

    fun selectPosition(position: Int) {
        binding.recycler.selectPosition(position, true)
        selectedIndex = position
    }

    fun showChannel(channel: EpgChannel, channelDisplay: ViewState) {
        setChannelData(channel)
        // Initial is the state that shows the error banner and makes the whole row clickable,
        // forwarding clicks to channelErrorCtaClickListener.
        val first = channelDisplay is ViewState.Initial
        val loading = channelDisplay is ViewState.Loading

        binding.epgSkeleton.isVisible = loading
        binding.epgError.isVisible = first

        setOnClickListener(
            when (first) {
                true -> View.OnClickListener {
                    channelErrorCtaClickListener?.invoke(channel)
                }
                else -> null
            }
        )
        when {
            first -> {
                removeCallbacks(showListRunnable)
                binding.recycler.visibility = View.INVISIBLE
                showPlaceholders()
                binding.epgError.setNotification(
                    NotificationDisplay(
                        messageText = resources.getString(StringIds2.epg_channel_error_title),
                        actionText = resources.getString(StringIds2.epg_channel_error_cta),
                        notificationType = Sentiment.NEGATIVE,
                    )
                )
            }
            loading -> {
                removeCallbacks(showListRunnable)
                binding.recycler.visibility = View.INVISIBLE
                binding.epgSkeleton.setImageResource(
                    when (channelDisplay.isToday) {
                        true -> DrawableIds.epg_skeleton_today
                        else -> DrawableIds.epg_skeleton_other_day
                    }
                )
            }
            channelDisplay is ViewState.Success -> {
                submitChannels(
                    channels = channelDisplay.models,
                    resetSelection = !channelDisplay.isAllowLastFocusPositionRestore
                )
                // Reveals the list 10 ms after submission; a later Initial or Loading state
                // cancels this post.
                postDelayed(showListRunnable, 10)
            }
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // When the row regains focus, it selects the recycler's last selected position again.
            val lastPosition = binding.recycler.lastSelected
            binding.recycler.selectPosition(lastPosition, true)
        }
    }

    private inner class NoteMapperProvider : () -> EpgNoteMapper {
        override fun invoke(): EpgNoteMapper = Broom
            .getComponent()
            ?.get()?.epgNoteMapper()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private inner class AuthCacheProvider : () -> AuthCache {
        override fun invoke(): AuthCache = Broom
            .getComponent()
            ?.get()?.authCache()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    companion object {
        const val VISIBLE_ROWS = 8
    }
}
