/*
 * Turns DetailButtonState items into DetailActionView rows: views are built on a context run
 * through the component's theme wrapper, filled on bind and cleared on unbind so a recycled view
 * shows no earlier button.
 */
package app.detail.presenter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.detail.DetailActionView
import component.ComponentHolder
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState

@SuppressLint("RestrictedApi")
internal class DetailActionPresenter : Presenter() {

    /**
     * Looked up on first view creation, so ComponentHolder.component must be set by then or this
     * throws IllegalStateException.
     */
    private val injector by lazy {
        ComponentHolder.component?.let { it.get().themeContextWrapper() }
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(DetailActionView(injector.wrapContext(parent.context)))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        (viewHolder.view as DetailActionView).setContent(item as DetailButtonState)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as DetailActionView).clearContent()
    }
}
