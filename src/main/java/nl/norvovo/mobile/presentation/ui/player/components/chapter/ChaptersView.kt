/*
 * Lists chapters as rows showing a formatted start time and a title, in a container rebuilt from
 * scratch on every setChapters call. Row taps are tracked and passed to onClick with the chapter's
 * index and value. The duration formatter is fetched lazily from BroomInjector, so the injector
 * must be ready before the first non-empty list is shown, or setChapters throws.
 */
package nl.norvovo.mobile.presentation.ui.player.components.chapter

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import chaptermodels.Chapter
import instrumentation.ClickTracker
import commonresources.StringRes
import designresources.DimenRes
import component.BroomInjector
import org.threeten.bp.Duration
import viewbindings.ChapterItemBinding
import viewbindings.ChaptersBinding

class ChaptersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved once on first use; a null provider or component raises IllegalStateException.
     */
    private val durationMapper by lazy {
        BroomInjector.viewModelComponentProvider()?.get()?.durationMapper()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val binding: ChaptersBinding =
        ChaptersBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read when a title is tapped, so a handler assigned after setChapters still receives taps.
     */
    var onClick: ((Int, Chapter) -> Unit)? = null

    /**
     * SMALL limits titles to one line and LARGE to three; both texts share one dimension, given in
     * pixels because getDimension already converts it.
     */
    private fun applyStyle(binding: ChapterItemBinding, chapterStyle: ChapterStyle) {
        when (chapterStyle) {
            ChapterStyle.SMALL -> {
                binding.durationText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenRes.chapterTextSizeSmall),
                )
                binding.titleText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenRes.chapterTextSizeSmall),
                )
                binding.titleText.maxLines = 1
            }
            ChapterStyle.LARGE -> {
                binding.durationText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenRes.chapterTextSizeLarge),
                )
                binding.titleText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenRes.chapterTextSizeLarge),
                )
                binding.titleText.maxLines = 3
            }
        }
    }

    fun setChapters(chapters: List<Chapter>?, style: ChapterStyle) {
        chapters?.let {
            // Rows are all built before the container is cleared, so an exception while formatting
            // leaves the previous rows shown.
            val chapterViews = it.mapIndexed { index, item ->
                val binding = ChapterItemBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    false,
                )

                // startMillis becomes an elapsed Duration for the mapper, for example 90000 gives
                // 1 minute 30 seconds.
                binding.durationText.text = durationMapper.format(
                    Duration.ofMillis(item.startMillis),
                )
                // The title is inserted into a string resource and parsed as HTML, so markup in
                // either is rendered rather than shown literally.
                binding.titleText.text = HtmlCompat.fromHtml(
                    resources.getString(
                        StringRes.chapterTitleFormat,
                        item.title,
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
                // Only the title text is clickable, and the index passed on is the chapter's
                // position in the list given.
                binding.titleText.setOnClickListener { view ->
                    ClickTracker.trackClick(view)
                    this.onClick?.invoke(index, item)
                }

                applyStyle(binding, style)

                binding.root
            }
            binding.chaptersContainer.removeAllViews()
            chapterViews.forEach { view -> binding.chaptersContainer.addView(view) }
        } ?: run {
            binding.chaptersContainer.removeAllViews()
        }
    }

    enum class ChapterStyle {
        SMALL,
        LARGE
    }

    companion object
}
