/*
 * Renders Leanback row headers as text labels. onSelectLevelChanged fades the view from the
 * unselected alpha towards full opacity as the select level rises, and switches to the selected
 * font only once the level reaches exactly 1.
 */
package app.ui.presenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import app.resources2.Fonts
import app.res.IdIds
import app.res.layout.LayoutIds
import commonres.FractionRes

/**
 * Presents a row header as a text label whose font and alpha follow the selection level.
 */
object TextCardPresenter : RowHeaderPresenter() {

    /**
     * Shared by every header view because the presenter is a singleton object. It is read from
     * resources each time a view holder is created and stays 0 until then.
     */
    private var unfocusedAlpha: Float = 0f

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // With both the base and the parent base set to 1, the resource fraction is returned
        // unscaled.
        unfocusedAlpha = parent.resources.getFraction(FractionRes.unselected_alpha, 1, 1)
        val inflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.home_menu_item, null)
        view.alpha = unfocusedAlpha
        return RowHeaderPresenter.ViewHolder(view)
    }

    override fun onBindViewHolder(vh: Presenter.ViewHolder, item: Any) {
        val headerItem = (item as Row).headerItem
        vh.view.apply {
            isFocusable = true
            requireViewById<TextView>(IdIds.row_header_title).apply {
                text = headerItem.name
                typeface = selectTypeface(false, vh.view.context)
            }
        }
    }

    override fun onUnbindViewHolder(vh: Presenter.ViewHolder) {
        vh.view.requireViewById<TextView>(IdIds.row_header_title).text = null
    }

    override fun onSelectLevelChanged(holder: RowHeaderPresenter.ViewHolder) {
        val textView = holder.view.requireViewById<TextView>(IdIds.row_header_title)
        val isSelected = holder.selectLevel == 1f
        textView.typeface = selectTypeface(isSelected, holder.view.context)
        // Linear interpolation: with an unselected alpha of 0.4 and a select level of 0.5, the
        // alpha is 0.4 + 0.5 × 0.6 = 0.7, and at level 1 it is 1.
        holder.view.alpha = unfocusedAlpha + holder.selectLevel * (1 - unfocusedAlpha)
    }

    private fun selectTypeface(isSelected: Boolean, context: Context) = ResourcesCompat
        .getFont(context, if (isSelected) Fonts.selected_font else Fonts.regular_font)
}
