/*
 * A numeric password field for a four-digit PIN that draws a row of dots in place of its text, one
 * filled dot per character typed. The length filter caps input at four characters, and reaching
 * four fires the finished listener with the whole PIN.
 */
package nl.norvovo.mobile.presentation.ui.player.components.overlay.view

import android.content.Context
import android.graphics.Canvas
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import designsystem.DimenIds
import icons.PinDrawableRes

class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val emptyDrawable = ContextCompat.getDrawable(context, PinDrawableRes.ic_pin_click_empty)
    private val filledDrawable = ContextCompat.getDrawable(context, PinDrawableRes.ic_pin_click_filled)
    private val dotSize = resources.getDimensionPixelSize(DimenIds.ds_component_radius_6)
    private val dotSpacing = resources.getDimensionPixelSize(DimenIds.ds_component_spacing_s)
    /**
     * Width of the dot row: with 12 px dots and 8 px spacing it is 4 × 12 + 3 × 8 = 72 px.
     */
    private val totalWidth = PIN_LENGTH * dotSize + (PIN_LENGTH - 1) * dotSpacing

    private var pinInputFinishedListener: ((String) -> Unit)? = null

    init {
        background = null
        filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
        isFocusable = true
        isEnabled = true
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        if (isInEditMode) setText("00")
    }

    /**
     * super.onDraw is never called, so the typed digits and the cursor are not drawn; only the
     * dots are.
     */
    override fun onDraw(canvas: Canvas) {
        val editableText = text?.toString() ?: ""
        val top = (height - dotSize) / 2
        // Centres the row; if the view is narrower than totalWidth, startX is negative and the
        // dots overflow both edges.
        val startX = (width - totalWidth) / 2

        repeat(PIN_LENGTH) { index ->
            val left = startX + index * (dotSize + dotSpacing)
            val drawable = if (editableText.length > index) filledDrawable else emptyDrawable
            // A missing drawable stops drawing here, leaving the remaining dots out.
            drawable ?: return
            drawable.setBounds(left, top, left + dotSize, top + dotSize)
            drawable.draw(canvas)
        }
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Fires each time the text reaches four characters, including after a digit is deleted and
        // typed again, or when four characters are set in code.
        if ((text?.length ?: 0) == PIN_LENGTH) {
            pinInputFinishedListener?.invoke(text.toString())
        }
    }

    fun setPinInputFinishedListener(listener: (String) -> Unit) {
        pinInputFinishedListener = listener
    }

    companion object {
        private const val PIN_LENGTH = 4
    }
}
