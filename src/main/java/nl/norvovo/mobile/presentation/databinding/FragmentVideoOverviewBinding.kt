/*
 * Gives typed access to the six views of an already inflated video overview layout. `bind` is the
 * only way to get an instance, and it does no inflation. The constructor looks up every view at
 * once, so a binding exists only when all six ids are present under the root.
 */
package nl.norvovo.mobile.presentation.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView

/** Binding for fragment_video_overview (VideoOverviewFragment). */
class FragmentVideoOverviewBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * `requireViewById` throws if `rootView` has no view with this id. Because all six lookups run
     * in the constructor, `bind` fails on any root that lacks one of them.
     */
    val backButton: ImageView = rootView.requireViewById<ImageView>(R.id.back_button)
    val title: TextView = rootView.requireViewById<TextView>(R.id.title)
    val castButton: CastButton = rootView.requireViewById<CastButton>(R.id.cast_button)
    val epoxyRecyclerView: EpoxyRecyclerView = rootView.requireViewById<EpoxyRecyclerView>(R.id.epoxy_recycler_view)
    val loadingSpinner: ProgressBar = rootView.requireViewById<ProgressBar>(R.id.loading_spinner)
    val errorView: NotificationView = rootView.requireViewById<NotificationView>(R.id.error_view)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Static, so Java callers can write `FragmentVideoOverviewBinding.bind(view)` the way they
         * do with the Java bindings.
         */
        @JvmStatic
        fun bind(view: View): FragmentVideoOverviewBinding = FragmentVideoOverviewBinding(view)
    }
}
