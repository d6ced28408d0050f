/*
 * Shows a row's title in a themed text view: the view is inflated from a context carrying the row
 * title theme and then wrapped by the component's theme wrapper. Binding reads the title from a
 * RowItemWrapper's item or from an F_2 item, and hides the text view whenever no non-empty title
 * is found or the item is of any other type.
 */
package app.row.presenter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.leanback.widget.F_2
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Y_2
import app.extensions2.layoutInflater
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import app.res.IdIds
import app.res.layout.LayoutIds
import app.row.model.RowItemWrapper
import component.BroomComponent
import component.ComponentHolder

/**
 * Presenter for a row title.
 */
@SuppressLint("RestrictedApi")
internal class TitlePresenter : Y_2() {

    /**
     * Resolved on first view creation; it casts the component's value to BroomComponent and throws
     * if ComponentHolder.component is null then.
     */
    private val injector by lazy {
        ComponentHolder.component?.let { (it.get() as BroomComponent).themeContextWrapper() }
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = injector.wrapContext(parent.context.withTheme(AttrIdsGroup.row_title_theme))
        val view = context.layoutInflater().inflate(LayoutIds.row_title_view, parent, false)
        return Y_2.a_2(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val textView = viewHolder.view.findViewById<TextView>(IdIds.row_title)
        when (item) {
            is RowItemWrapper -> {
                val title = item.item.title
                textView.apply {
                    // A null or empty title hides the view, yet the text is still assigned, so a
                    // recycled view never keeps an older title.
                    isVisible = title.isNullOrEmpty().not()
                    text = title
                }
            }
            is F_2 -> {
                val title = item.a()?.d()
                // A null title clears the text and hides the view, so a recycled view shows no
                // older title.
                if (title != null) {
                    textView.apply {
                        isVisible = title.isNotEmpty()
                        text = title
                    }
                } else {
                    textView.text = null
                    textView.visibility = View.GONE
                }
            }
            else -> textView.visibility = View.GONE
        }
    }

    /**
     * Empty override: nothing is done for this holder.
     */
    override fun m(holder: Y_2.a_2) = Unit
}
