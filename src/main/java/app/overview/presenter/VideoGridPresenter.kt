/*
 * Leanback presenter that builds video tiles and binds DynamicVideoModel items to them; each tile
 * wraps its content, with videoTileVerticalMargin above and below and no side margins.
 */
package app.overview.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter
import app.res.DimenIds
import app.video.model.DynamicVideoModel

class VideoGridPresenter : Presenter() {

	override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
		val view = createTileView(parent.context)
		return Presenter.ViewHolder(view)
	}

	/**
	 * Any item that is not a DynamicVideoModel fails the cast with ClassCastException.
	 */
	override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
		(viewHolder.view as VideoGridTileView).setContent(item as DynamicVideoModel)
	}

	/**
	 * No cleanup is needed, because setContent overwrites every field on the next bind.
	 */
	override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) = Unit

	private fun createTileView(context: Context): VideoGridTileView {
		val tileView = VideoGridTileView(context)

		val vertical = tileView.resources.getDimensionPixelSize(DimenIds.videoTileVerticalMargin)
		val params = ConstraintLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT,
		)
		params.setMargins(0, vertical, 0, vertical)
		tileView.layoutParams = params
		return tileView
	}
}
