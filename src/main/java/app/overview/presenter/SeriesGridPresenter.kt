/*
 * Leanback presenter that builds series tiles and binds DynamicSeriesModel items to them; each
 * tile wraps its content and gets the same seriesTileMargin on all four sides.
 */
package app.overview.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter
import app.res.DimenIds
import app.series4.DynamicSeriesModel

internal class SeriesGridPresenter : Presenter() {

	override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
		val view = createTileView(parent.context)
		return Presenter.ViewHolder(view)
	}

	/**
	 * The view must be a SeriesGridTileView and the item a DynamicSeriesModel; any other item
	 * fails the cast with ClassCastException.
	 */
	override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
		(viewHolder.view as SeriesGridTileView).setContent(item as DynamicSeriesModel)
	}

	/**
	 * Nothing is released here; the next bind overwrites the image, text, tag and click listener.
	 */
	override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) = Unit

	private fun createTileView(context: Context): SeriesGridTileView {
		val tileView = SeriesGridTileView(context)

		val margin = tileView.resources.getDimensionPixelSize(DimenIds.seriesTileMargin)
		val params = ConstraintLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT,
		)
		params.setMargins(margin, margin, margin, margin)
		tileView.layoutParams = params
		return tileView
	}
}
