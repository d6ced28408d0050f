package nl.norvovo.mobile.presentation.ui.player.overlay.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import resources.R

/**
 * A PIN input view that draws one symbol per entered digit of a four-digit PIN.
 *
 * **Usage:**
 * 1. Call [setPinInputFinishedListener] to register a listener for when the PIN input is complete.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var listener: ((String) -> Unit)? = null

    private val emptyDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.pin_empty)
    private val filledDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.pin_filled)
    /**
     * Geometry for four dots in a row. For example, a dot size of 12 px and spacing of 8 px give a
     * totalWidth of 4*12 + 3*8 = 72 px.
     */
    private val dotSize = resources.getDimensionPixelSize(R.dimen.pinDotSize)
    private val dotSpacing = resources.getDimensionPixelSize(R.dimen.pinDotSpacing)
    private val totalWidth = dotSize * 4 + dotSpacing * 3

    init {
        background = null
        // Caps input at four characters, so the text never grows past the length that triggers the
        // listener.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        isFocusable = true
        isEnabled = true
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD

        // Set default values for preview
        if (isInEditMode) {
            // Two characters make the layout preview show two filled dots and two empty ones.
            setText("00")
        }
    }

    /**
     * super.onDraw is not called, so the entered digits themselves are never painted. Only the
     * dots are drawn.
     */
    override fun onDraw(canvas: Canvas) {
        val pin = text?.toString() ?: ""
        // Draw 4 dots centered
        val startY = (height - dotSize) / 2
        // Centres the row horizontally. For example, a width of 200 and totalWidth of 72 give
        // startX = 64.
        var startX = (width - totalWidth) / 2
        (0 until 4).forEach { index ->
            val drawable = if (pin.length > index) filledDrawable else emptyDrawable
            // forEach is inline, so this return exits onDraw, and every remaining dot is skipped,
            // not just this one.
            if (drawable == null) return // don't crash just don't draw
            drawable.setBounds(startX, startY, startX + dotSize, startY + dotSize)
            drawable.draw(canvas)
            startX += dotSize + dotSpacing
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
        // Fires each time the length reaches exactly four. Clearing the text to null gives length
        // 0 and does not fire.
        if ((text?.length ?: 0) == 4) {
            listener?.invoke(text.toString())
        }
    }

    /**
     * Sets a listener to be notified when the PIN input has finished.
     *
     * @param listener Called with the PIN once four digits have been entered.
     */
    fun setPinInputFinishedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    companion object
}
