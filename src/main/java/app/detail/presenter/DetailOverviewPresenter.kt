/*
 * Presents a DetailModel in a DetailOverviewView: each view is created on a theme-wrapped context
 * and given the constructor's listener as its miniEpgLocationClickListener, then filled on bind
 * and cleared on unbind.
 */
package app.detail.presenter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.overview.model.DetailModel
import app.ui.detail.DetailOverviewView
import component.ComponentHolder

@SuppressLint("RestrictedApi")
internal class DetailOverviewPresenter(
    private var listener: (Any?) -> Unit
) : Presenter() {

    /**
     * Read lazily on the first view creation; throws IllegalStateException if
     * ComponentHolder.component is null at that point.
     */
    private val injector by lazy {
        ComponentHolder.component?.let { it.get().themeContextWrapper() }
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(
            DetailOverviewView(injector.wrapContext(parent.context))
                .apply {
                    // Set when the view is created rather than on bind, so a recycled view keeps
                    // the same listener.
                    miniEpgLocationClickListener = listener
                }
        )
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        (viewHolder.view as DetailOverviewView).setContent(item as DetailModel)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as DetailOverviewView).clearContent()
    }
}
