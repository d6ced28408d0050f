/*
 * Declares a subtitles selector that adds nothing to SelectorView beyond the standard view
 * constructors.
 */
package nl.norvovo.tv.presentation.ui.player.subtitles.view

import android.content.Context
import android.util.AttributeSet
import selector.SelectorView

class SubtitlesSelectorView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SelectorView(context, attrs, defStyleAttr)
