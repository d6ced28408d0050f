/*
 * Fills a scrolling detail panel from a DetailModel. setContent first writes the fields every
 * model has (title, description, extra text, progress, channel logo), then branches on the model
 * type. A SeriesDetailModel shows its episode label and the extra broadcaster views. A
 * ContentDetailModel shows the extra label, tags, rating, genres, an optional miniEpg and the main
 * broadcaster views, and each branch hides the other's broadcaster pair. Upsell and error subtitle
 * are set last for every model. clearContent blanks texts, progress and the tag and rating
 * children but changes no visibility.
 */
package app.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.broadcast.DisplayContent
import app.broadcast.TagDisplay
import app.extensions2.layoutInflater
import app.extensions2.loadWithRetry
import app.extensions2.withTheme
import app.overview.model.DetailModel
import app.res.AttrIdsGroup
import app.res.DimenIds
import app.res.DrawableIds
import ui.binding.DetailContentBinding
import nl.norvovo.tv.presentation.ui.components.view.xml.TagView

class DetailContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(
    context.withTheme(AttrIdsGroup.detailContentViewTheme),
    attrs,
    defStyleAttr,
) {

    private val binding = DetailContentBinding.inflate(layoutInflater, this)

    /**
     * Read only inside setContent, when a ContentDetailModel with a miniEpgModel is shown; assign
     * it before that call, as a later change does not reach the miniEpg until setContent runs
     * again.
     */
    var miniEpgLocationClickListener: ((Any) -> Unit)? = null

    private fun setTags(tags: List<TagDisplay>) {
        // Old children are removed first, so calling this again replaces the tags rather than
        // adding to them.
        binding.tagsLayout.removeAllViews()
        tags.forEach { tag ->
            binding.tagsLayout.addView(
                TagView(context, null, 0).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        // Every tag, the last one included, gets a right margin of
                        // detailTagMarginEnd and no other margins.
                        setMargins(0, 0, resources.getDimensionPixelSize(DimenIds.detailTagMarginEnd), 0)
                    }
                    // TagView's own setTag shows the loop's TagDisplay (the tag property is View's).
                    setTag(tag)
                },
            )
        }
    }

    fun clearContent() {
        binding.durationText.text = null
        binding.subtitleText.text = null
        binding.ageText.text = null
        binding.progressBar.progress = 0
        binding.leftText.text = null
        binding.seriesEpisodeLabelText.text = null
        binding.detailExtraLabel.text = null
        binding.genreText.text = null
        binding.tagsLayout.removeAllViews()
        binding.nicamRatingView.removeAllViews()
    }

    fun setContent(model: DetailModel) {
        binding.durationText.text = model.title
        binding.subtitleText.text = model.description
        binding.ageText.text = model.extraText
        binding.ageText.contentDescription = model.extraContentDescription

        val detailProgress = model.detailProgress
        // A null detailProgress hides the whole progress group; the bar and left text keep what
        // they last held.
        if (detailProgress == null) {
            binding.progressGroup.visibility = View.GONE
        } else {
            binding.progressGroup.visibility = View.VISIBLE
            binding.progressBar.progress = detailProgress.percentage
            binding.leftText.text = detailProgress.text
            binding.leftText.contentDescription = detailProgress.contentDescription
        }

        binding.channelLogo.loadWithThumbnail(
            url = model.logoUrl,
            signature = model.logoSignature,
        )

        // Hidden up front so a miniEpg from an earlier model stays hidden unless this model is a
        // ContentDetailModel with a miniEpgModel.
        binding.miniEpg.visibility = View.GONE
        if (model is DetailModel.SeriesDetailModel) {
            binding.seriesEpisodeLabelText.text = model.seriesEpisodeLabel
            binding.seriesEpisodeLabelText.visibility = if (model.seriesEpisodeLabel == null) View.GONE else View.VISIBLE
            binding.detailExtraLabel.visibility = View.GONE
            binding.tagsLayout.visibility = View.GONE
            binding.nicamRatingView.visibility = View.GONE
            binding.genreText.visibility = View.GONE
            binding.detailBroadcasterLogo.visibility = View.GONE
            binding.detailBroadcasterText.visibility = View.GONE
            // Example: a Logo broadcaster shows only the extra logo and loads it with retry, a
            // Text broadcaster shows only the extra text, and any other value hides both.
            binding.detailExtraBroadcasterLogo.visibility = if (model.broadcaster is DisplayContent.Logo) View.VISIBLE else View.GONE
            binding.detailExtraBroadcasterText.visibility = if (model.broadcaster is DisplayContent.Text) {
                View.VISIBLE
            } else {
                View.GONE
            }
            when (val broadcaster = model.broadcaster) {
                is DisplayContent.Logo -> binding.detailExtraBroadcasterLogo.loadWithRetry(broadcaster.url, broadcaster.signature)
                is DisplayContent.Text -> binding.detailExtraBroadcasterText.text = broadcaster.value
                else -> Unit
            }
        }

        if (model is DetailModel.ContentDetailModel) {
            binding.detailExtraLabel.text = model.extraLabel
            // An empty extraLabel hides the label view.
            binding.detailExtraLabel.visibility = if (model.extraLabel.isEmpty()) View.GONE else View.VISIBLE
            // The progress drawable is picked per model: detailProgressVod when isVod is true,
            // detailProgressDefault otherwise.
            binding.progressBar.progressDrawable = ContextCompat.getDrawable(
                context,
                if (model.isVod) DrawableIds.detailProgressVod else DrawableIds.detailProgressDefault,
            )
            setTags(model.tags)
            binding.tagsLayout.visibility = View.VISIBLE
            binding.seriesEpisodeLabelText.visibility = View.GONE
            model.nicamRating?.let { rating -> binding.nicamRatingView.setNicamRating(rating) }
            binding.nicamRatingView.visibility = View.VISIBLE
            binding.genreText.visibility = View.VISIBLE
            binding.genreText.text = model.genresLabel
            binding.genreText.contentDescription = model.genresContentDescription
            model.miniEpgModel?.let { miniEpgModel ->
                binding.miniEpg.visibility = View.VISIBLE
                binding.miniEpg.setContent(miniEpgModel)
                binding.miniEpg.locationClickListener = miniEpgLocationClickListener
            }
            // The series-only broadcaster views are hidden so that only detailBroadcasterLogo or
            // detailBroadcasterText, chosen the same way as in the series branch, can show.
            binding.detailExtraBroadcasterLogo.visibility = View.GONE
            binding.detailExtraBroadcasterText.visibility = View.GONE
            binding.detailBroadcasterLogo.visibility = if (model.broadcaster is DisplayContent.Logo) View.VISIBLE else View.GONE
            binding.detailBroadcasterText.visibility = if (model.broadcaster is DisplayContent.Text) View.VISIBLE else View.GONE
            when (val broadcaster = model.broadcaster) {
                is DisplayContent.Logo -> binding.detailBroadcasterLogo.loadWithRetry(broadcaster.url, broadcaster.signature)
                is DisplayContent.Text -> binding.detailBroadcasterText.text = broadcaster.value
                else -> Unit
            }
        }

        val upsell = model.upsell
        // The upsell view shows whenever upsell is non-null; its text is set only when the
        // description is non-null.
        binding.upsellView.visibility = if (upsell != null) View.VISIBLE else View.GONE
        upsell?.description?.let(binding.upsellView::setText)

        // The subtitle text is written for every model, but the view is visible only for an
        // ErrorDetailModel.
        binding.detailErrorSubtitle.visibility = if (model is DetailModel.ErrorDetailModel) View.VISIBLE else View.GONE
        binding.detailErrorSubtitle.text = model.subtitle
    }
}
