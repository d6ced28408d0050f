/*
 * Builds a horizontal row of equally weighted buttons, one for each EpgTimeType entry in
 * declaration order, and keeps one of them selected. At construction the container is styled, then
 * rebuildTabs clears all children and adds a button for each entry, with only the NOW button
 * selected. A tap tracks the click and goes through selectTab, which clears every child's
 * selection, selects the tapped view and notifies selectItemListener. selectEpgTimeType does the
 * same from code: it finds the button by the enum ordinal and can skip the listener. Because of
 * that ordinal lookup, children must stay in entries order with nothing else added.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.components

import uiresources.ColorIds
import uiresources.DimenIds
import uiresources.DrawableIds
import instrumentation.ClickTracker
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import b9.OptionClickListener
import nl.norvovo.mobile.presentation.ui.epg.model.EpgTimeType
import uiresources.FontRes

class EpgTimeTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Dimensions are read once, in pixels. buttonTextSize keeps the fractional value from
     * getDimension and is later applied with COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    private val topPadding = resources.getDimensionPixelSize(DimenIds.epg_time_tab_padding_top)
    private val bottomPadding = resources.getDimensionPixelSize(DimenIds.epg_time_tab_padding_bottom)
    private val horizontalPadding = resources.getDimensionPixelSize(DimenIds.epg_time_tab_padding_horizontal)
    private val tabMargin = resources.getDimensionPixelSize(DimenIds.epg_time_tab_button_margin)
    private val buttonHorizontalPadding = resources.getDimensionPixelSize(DimenIds.epg_time_tab_button_padding_horizontal)
    private val buttonVerticalPadding = resources.getDimensionPixelSize(DimenIds.epg_time_tab_button_padding_vertical)
    private val buttonTextSize = resources.getDimension(DimenIds.epg_time_tab_button_text_size)

    /**
     * Loaded once and given to every button.
     */
    private val typeface: Typeface? = ResourcesCompat.getFont(context, FontRes.primary)

    var selectItemListener: OptionClickListener? = null

    init {
        orientation = HORIZONTAL
        background = ResourcesCompat.getDrawable(resources, DrawableIds.epg_time_tab_background, null)
        layoutParams = getEpgTimeTabLayoutParams()
        rebuildTabs()
    }

    private fun clearSelection() {
        for (index in 0 until childCount) {
            getChildAt(index).isSelected = false
        }
    }

    private fun createTimeTabButton(epgTimeType: EpgTimeType) = AppCompatButton(context, null, 0).apply {
        layoutParams = getEpgTimeTabButtonLayoutParams()
        id = epgTimeType.id()
        text = context.getString(epgTimeType.labelRes())
        // Only the NOW button starts selected, matching the initial state of the tablet day/time
        // view.
        isSelected = epgTimeType == EpgTimeType.NOW
        gravity = Gravity.CENTER
        isAllCaps = true
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        typeface = this@EpgTimeTabView.typeface
        background = AppCompatResources.getDrawable(this.context, DrawableIds.epg_time_tab_button_background)
        setPadding(buttonHorizontalPadding, buttonVerticalPadding, buttonHorizontalPadding, buttonVerticalPadding)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        setTextColor(ContextCompat.getColor(context, ColorIds.color_epg_time_tab_text))
    }

    private fun rebuildTabs() {
        removeAllViews()
        addTimeTabs()
    }

    fun selectEpgTimeType(epgTimeType: EpgTimeType, shouldInvoke: Boolean) {
        // valueOf(name) returns the same constant, so this is simply epgTimeType.ordinal; for
        // example, the second declared entry maps to child index 1. A child must exist at that
        // index, because selectTab takes a non-null view.
        val correctTabPosition = EpgTimeType.valueOf(epgTimeType.name).ordinal
        val newSelectedChild = getChildAt(correctTabPosition)
        selectTab(newSelectedChild, epgTimeType, shouldInvoke)
    }

    private fun selectTab(view: View, epgTimeType: EpgTimeType, shouldInvoke: Boolean = true) {
        // Clearing every child first leaves exactly one tab selected, even when the
        // already-selected tab is tapped again.
        clearSelection()
        view.isSelected = true
        if (shouldInvoke) {
            selectItemListener?.invoke(epgTimeType)
        }
    }

    /**
     * Zero width with weight 1 splits the row width equally among the tabs. Margins on both sides
     * make the gap between neighbours twice tabMargin.
     */
    private fun getEpgTimeTabButtonLayoutParams() = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
        weight = 1f
        this.marginStart = tabMargin
        this.marginEnd = tabMargin
    }

    /**
     * Applies the container's own padding while building its params, which are zero width and
     * wrap-content height.
     */
    private fun getEpgTimeTabLayoutParams() = LayoutParams(0, LayoutParams.WRAP_CONTENT).also { params ->
        setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
    }

    /**
     * Adding buttons in entries order keeps each child index equal to its type's ordinal, which
     * selectEpgTimeType depends on.
     */
    private fun addTimeTabs() = EpgTimeType.entries.forEach { epgTimeType ->
        val button = createTimeTabButton(epgTimeType).apply {
            setOnClickListener { onTabClick(epgTimeType, it) }
        }
        addView(button)
    }

    /**
     * Taps always notify selectItemListener, through selectTab's default shouldInvoke of true.
     */
    private fun onTabClick(epgTimeType: EpgTimeType, view: View) {
        ClickTracker.track(view)
        selectTab(view, epgTimeType)
    }
}
