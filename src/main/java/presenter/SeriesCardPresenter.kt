package presenter

import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import app.extensions2.loadWithRetry
import nl.norvovo.tv.presentation.R
import ui.state.SeriesModel

/**
 * The TV tracked-series grid's card: the series' image and title. A click and a long click hand
 * the series on to the screen.
 */
class SeriesCardPresenter(
    private val onClick: (SeriesModel) -> Unit,
    private val onLongClick: (SeriesModel) -> Unit,
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ImageCardView(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // The card follows its image, which gets the rows' card size, placeholder included.
            setMainImageDimensions(
                resources.getDimensionPixelSize(R.dimen.tv_card_image_width),
                resources.getDimensionPixelSize(R.dimen.tv_card_image_height),
            )
        })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val card = viewHolder.view as ImageCardView
        val series = item as SeriesModel
        card.titleText = series.title
        if (series.image.isNotEmpty()) card.mainImageView?.loadWithRetry(series.image)
        card.setOnClickListener { onClick(series) }
        card.setOnLongClickListener { onLongClick(series); true }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }
}
