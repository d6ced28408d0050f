/*
 * Exposes the views of fragment_video_details_dialog as typed properties, filled eagerly when bind
 * builds the binding around a root the caller has already inflated. Each property calls
 * View.requireViewById in declaration order, so a missing ID throws IllegalArgumentException from
 * the constructor and no partial binding is returned.
 */
package nl.norvovo.mobile.presentation.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.components.view.xml.LoadingView
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView
import nl.norvovo.mobile.presentation.ui.components.view.xml.PlayButton
import nl.norvovo.mobile.presentation.ui.components.view.xml.UpsellButtonView
import nl.norvovo.mobile.presentation.ui.player.components.chapter.ChaptersView
import nl.norvovo.mobile.presentation.ui.series.view.SeriesShortcutView
import nl.norvovo.shared.presentation.ui.components.view.PlayerNicamRatingView

/** Binding for fragment_video_details_dialog (VideoDetailsDialogFragment). */
class FragmentVideoDetailsDialogBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Unlike the ViewBindings lookups in the Java bindings, requireViewById also matches the root
     * itself and needs API level 28. The type argument names the expected class, so a view of
     * another class under the ID throws ClassCastException.
     */
    val itemClose: View = rootView.requireViewById<View>(R.id.item_close)
    val itemGroup: View = rootView.requireViewById<View>(R.id.item_group)
    val itemChannelImage: ImageView = rootView.requireViewById<ImageView>(R.id.item_channel_image)
    val itemBroadcasterLogo: ImageView = rootView.requireViewById<ImageView>(R.id.item_broadcaster_logo)
    val itemBroadcasterText: TextView = rootView.requireViewById<TextView>(R.id.item_broadcaster_text)
    val itemNicam: PlayerNicamRatingView = rootView.requireViewById<PlayerNicamRatingView>(R.id.item_nicam)
    val itemTitle: TextView = rootView.requireViewById<TextView>(R.id.item_title)
    val itemSubtitle: TextView = rootView.requireViewById<TextView>(R.id.item_subtitle)
    val itemGenres: TextView = rootView.requireViewById<TextView>(R.id.item_genres)
    val itemDuration: TextView = rootView.requireViewById<TextView>(R.id.item_duration)
    val itemTagLayout: LinearLayout = rootView.requireViewById<LinearLayout>(R.id.item_tag_layout)
    val progressGroup: View = rootView.requireViewById<View>(R.id.progress_group)
    val itemProgressBar: ProgressBar = rootView.requireViewById<ProgressBar>(R.id.item_progress_bar)
    val itemProgressText: TextView = rootView.requireViewById<TextView>(R.id.item_progress_text)
    /**
     * Three PlayButtons told apart only by their IDs: play_button_one, play_button_two and
     * play_button_three.
     */
    val playButtonOne: PlayButton = rootView.requireViewById<PlayButton>(R.id.play_button_one)
    val playButtonTwo: PlayButton = rootView.requireViewById<PlayButton>(R.id.play_button_two)
    val playButtonThree: PlayButton = rootView.requireViewById<PlayButton>(R.id.play_button_three)
    val upsellButtonView: UpsellButtonView = rootView.requireViewById<UpsellButtonView>(R.id.upsell_button_view)
    val itemWatchlist: View = rootView.requireViewById<View>(R.id.item_watchlist)
    val itemShare: View = rootView.requireViewById<View>(R.id.item_share)
    val epgReminder: View = rootView.requireViewById<View>(R.id.epg_reminder)
    /**
     * watchlist_notification and notification_view both yield NotificationView properties; each is
     * required, so the layout needs both.
     */
    val watchlistNotification: NotificationView = rootView.requireViewById<NotificationView>(R.id.watchlist_notification)
    val itemDescription: TextView = rootView.requireViewById<TextView>(R.id.item_description)
    val itemChapters: ChaptersView = rootView.requireViewById<ChaptersView>(R.id.item_chapters)
    val seriesShortcut: SeriesShortcutView = rootView.requireViewById<SeriesShortcutView>(R.id.series_shortcut)
    val notificationView: NotificationView = rootView.requireViewById<NotificationView>(R.id.notification_view)
    val loadingView: LoadingView = rootView.requireViewById<LoadingView>(R.id.loading_view)

    /**
     * Returns the root exactly as passed to bind, typed as View because no cast is made.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java callers write FragmentVideoDetailsDialogBinding.bind(view) without
         * going through Companion. Every call builds a new binding and repeats all twenty-seven
         * lookups.
         */
        @JvmStatic
        fun bind(view: View): FragmentVideoDetailsDialogBinding = FragmentVideoDetailsDialogBinding(view)
    }
}
