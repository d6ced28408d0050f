/*
 * Supplies Epoxy models for the highlighted carousel. Both models build a plain `TextView` in code
 * through `highlightedTileView` instead of inflating a layout. The tile model shows the title and
 * subtitle, forwards clicks, and clears the listener when unbound. The loading model shows the
 * same view at half opacity.
 */
package nl.norvovo.mobile.presentation.ui.home.highlighted.epoxy

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import highlights.HighlightedTile
import nl.norvovo.mobile.presentation.R

/** A highlighted tile: its title above its subtitle; a click is reported. */
class HighlightedTileViewModel_ : EpoxyModel<TextView>() {
    /**
     * Null until `model` is called; `bind` then shows empty text.
     */
    private var model: HighlightedTile? = null
    private var click: ((View) -> Unit)? = null

    /**
     * No layout resource is used, because `buildView` creates the view itself.
     */
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = highlightedTileView(parent)

    /**
     * Overridden so chained calls keep this model's type.
     */
    override fun id(vararg ids: Number?): HighlightedTileViewModel_ = apply { super.id(*ids) }

    fun model(model: HighlightedTile) = apply { this.model = model }

    fun onClick(listener: (View) -> Unit) = apply { click = listener }

    override fun bind(view: TextView) {
        // Null parts are dropped before joining. With title "A" and subtitle "B" the text is
        // "A\nB"; with no subtitle it is just "A".
        view.text = listOfNotNull(model?.title, model?.subtitle).joinToString("\n")
        view.setOnClickListener { click?.invoke(it) }
    }

    /**
     * Clears the listener so a recycled view does not keep this model's click handler.
     */
    override fun unbind(view: TextView) = view.setOnClickListener(null)

    /**
     * Equality covers the base fields and the tile, not the click lambda, so a new lambda alone
     * does not make Epoxy rebind.
     */
    override fun equals(other: Any?): Boolean = other is HighlightedTileViewModel_ && super.equals(other) && model == other.model

    /**
     * Built from the same fields as `equals`.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + (model?.hashCode() ?: 0)
}

/** A placeholder highlighted tile while the carousel loads. */
class HighlightedTileLoadingViewModel_ : EpoxyModel<TextView>() {
    override fun getDefaultLayout(): Int = 0

    /**
     * Half opacity marks the placeholder.
     */
    override fun buildView(parent: ViewGroup): View = highlightedTileView(parent).apply { alpha = 0.5f }
}

/**
 * Converts dp to pixels with the screen density. At density 2, the height is 200 × 2 = 400 px and
 * each side's padding is 16 × 2 = 32 px.
 */
private fun highlightedTileView(parent: ViewGroup) = TextView(parent.context).apply {
    val density = resources.displayMetrics.density
    // Full width, with a fixed height of 200 dp.
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (200 * density).toInt())
    setBackgroundResource(R.color.home_tile_background)
    // Equal 16 dp padding on all four sides.
    setPadding((16 * density).toInt(), (16 * density).toInt(), (16 * density).toInt(), (16 * density).toInt())
}
