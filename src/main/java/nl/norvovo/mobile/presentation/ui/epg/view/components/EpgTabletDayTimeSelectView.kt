/*
 * Wraps an inflated layout that holds a day button and two time buttons, now and prime time, and
 * forwards their clicks to two optional listener properties after tracking them. Time selection
 * always goes through selectEpgTimeType, which marks the chosen time button and, unless told not
 * to, notifies onTimeButtonClicked. The day button only tracks the click and invokes
 * onDayButtonClicked with true. The view starts with the now button selected and notifies nobody.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.components

import instrumentation.ClickTracker
import Z9.EpgTabletDayTimeSelectBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import b9.OptionClickListener
import nl.norvovo.mobile.presentation.ui.epg.model.EpgTimeType

class EpgTabletDayTimeSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = EpgTabletDayTimeSelectBinding.inflate(LayoutInflater.from(context), this)
    var onDayButtonClicked: OptionClickListener? = null
    var onTimeButtonClicked: OptionClickListener? = null

    init {
        binding.dayButton.setOnClickListener { onDayButtonClick(it) }
        binding.nowButton.setOnClickListener { onNowButtonClick(it) }
        binding.primeTimeButton.setOnClickListener { onPrimeTimeButtonClick(it) }
        // Marks NOW at construction without notifying anyone, since onTimeButtonClicked is still
        // null at this point.
        setTimeButtonSelected(EpgTimeType.NOW)
    }

    private fun onDayButtonClick(view: View) {
        ClickTracker.track(view)
        onDayButtonClicked?.invoke(true)
    }

    private fun onNowButtonClick(view: View) {
        ClickTracker.track(view)
        selectEpgTimeType(EpgTimeType.NOW)
    }

    private fun onPrimeTimeButtonClick(view: View) {
        ClickTracker.track(view)
        selectEpgTimeType(EpgTimeType.PRIME_TIME)
    }

    /**
     * Each button's state comes from its own comparison, so passing NOW selects the now button and
     * deselects prime time, and PRIME_TIME does the reverse.
     */
    private fun setTimeButtonSelected(epgTimeType: EpgTimeType) {
        binding.nowButton.isSelected = epgTimeType == EpgTimeType.NOW
        binding.primeTimeButton.isSelected = epgTimeType == EpgTimeType.PRIME_TIME
    }

    fun setDayButtonText(day: String) {
        binding.dayButton.text = day
    }

    /**
     * GONE also removes the group's space from the layout, so the remaining views can move into
     * it.
     */
    fun setVisibilityTimeSelectGroup(visible: Boolean) {
        binding.groupTimeSelect.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * Pass shouldInvoke = false to update the buttons from code without firing
     * onTimeButtonClicked; button clicks use the default true.
     */
    fun selectEpgTimeType(epgTimeType: EpgTimeType, shouldInvoke: Boolean = true) {
        setTimeButtonSelected(epgTimeType)
        if (shouldInvoke) {
            onTimeButtonClicked?.invoke(epgTimeType)
        }
    }
}
