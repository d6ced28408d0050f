/*
 * Renders a list of chapters as rows inside a container. Each row shows a formatted start time and
 * an HTML-styled title. setChapters rebuilds every row from scratch on each call and sizes the
 * text by ChapterSize. Tapping a title reports its index and chapter through onClick. The time
 * formatter is fetched lazily from BroomInjector, so injection must be initialized before the
 * first non-empty list is set.
 */
package nl.norvovo.mobile.presentation.ui.player.chapter

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import component.BroomInjector
import chapters.Chapter
import nl.norvovo.mobile.presentation.databinding.ChapterItemBinding
import nl.norvovo.mobile.presentation.databinding.ChaptersViewBinding
import ov.d_2
import app.resources2.Dimens
import app.resources2.Strings
import nl.norvovo.mobile.presentation.ui.player.chapter.TimeMapper

class ChaptersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ChaptersViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This is resolved on first use. It throws IllegalStateException if the provider, its
     * component or the mapper is null.
     */
    private val timeMapper: TimeMapper by lazy {
        BroomInjector.componentProvider()?.get()?.timeMapper()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * The callback is read when a title is tapped, not when rows are built, so assigning it later
     * still affects existing rows.
     */
    var onClick: ((index: Int, chapter: Chapter) -> Unit)? = null

    fun setChapters(chapters: List<Chapter>?, style: ChapterSize) {
        when {
            // Null and empty lists both just clear the container.
            chapters.isNullOrEmpty() -> {
                binding.chaptersContainer.removeAllViews()
            }
            else -> {
                // Rows are inflated with attachToParent set to false and are attached only after
                // all of them are built.
                val views = chapters.mapIndexed { index, chapter ->
                    val view = ChapterItemBinding
                        .inflate(LayoutInflater.from(context), this, false)

                    val duration = d_2.f(chapter.startTimeMs)
                    view.time.text = timeMapper.format(duration)
                    // chapter.name is inserted into the chapterTitle string resource, and the
                    // result is parsed as HTML.
                    view.title.text = HtmlCompat.fromHtml(
                        resources.getString(Strings.chapterTitle, chapter.name),
                        HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_MODE_LEGACY,
                    )
                    view.title.setOnClickListener { onClick?.invoke(index, chapter) }

                    applyTextStyle(view, style)

                    view.root
                }
                // Old rows are removed only once the new ones are ready, so repeated calls replace
                // rows rather than append them.
                binding.chaptersContainer.removeAllViews()
                views.forEach(binding.chaptersContainer::addView)
            }
        }
    }

    /**
     * Both texts use the same dimension, applied in raw pixels. SMALL limits the title to one line
     * and LARGE to three.
     */
    private fun applyTextStyle(binding: ChapterItemBinding, style: ChapterSize) {
        when (style) {
            ChapterSize.SMALL -> {
                binding.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimens.chapterTextSizeSmall))
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimens.chapterTextSizeSmall))
                binding.title.maxLines = 1
            }
            ChapterSize.LARGE -> {
                binding.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimens.chapterTextSizeLarge))
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimens.chapterTextSizeLarge))
                binding.title.maxLines = 3
            }
        }
    }

    companion object {}

    enum class ChapterSize {
        SMALL,
        LARGE,
    }
}
