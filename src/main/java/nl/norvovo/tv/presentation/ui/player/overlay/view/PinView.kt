/*
 * A four-digit numeric PIN field that draws one indicator per position in place of its text. Each
 * indicator is filled or empty depending on how many digits were typed. Input is limited to four
 * number characters. Once the text reaches four characters, the registered listener receives the
 * whole PIN.
 */
package nl.norvovo.tv.presentation.ui.player.overlay.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.res.DimenIds
import app.resources2.Drawables

class PinView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

	private val emptyDrawable: Drawable? = ContextCompat.getDrawable(context, Drawables.pinDigitEmpty)
	private val filledDrawable: Drawable? = ContextCompat.getDrawable(context, Drawables.pinDigitFilled)
	private val digitSize = resources.getDimensionPixelSize(DimenIds.pinDigitSize)
	private val digitGap = resources.getDimensionPixelSize(DimenIds.pinDigitGap)
	/**
	 * Width of the row of indicators. For example, digitSize 40 and digitGap 10 give 4·40 + 3·10 =
	 * 190 px.
	 */
	private val totalWidth = (digitSize * 4) + (digitGap * 3)
	private var inputFinishedListener: ((String) -> Unit)? = null

	init {
		background = null
		// Limits the text to four characters, which is the count that onTextChanged waits for.
		filters = arrayOf(InputFilter.LengthFilter(4))
		isFocusable = true
		isEnabled = true
		// Asks for a numeric keyboard and password-style input.
		inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD

		if (isInEditMode) {
			// Add some text to see the design
			setText("00")
		}
	}

	/**
	 * Does not call super, so the typed text itself is never drawn; only the indicators are.
	 */
	override fun onDraw(canvas: Canvas) {
		val text = text?.toString() ?: ""
		// Centres the row in the view. For example, a width of 300 with totalWidth 190 gives left
		// = 55.
		val top = (height - digitSize) / 2
		var left = (width - totalWidth) / 2
		for (i in 0 until 4) {
			val digit = if (text.length > i) filledDrawable else emptyDrawable
			// If a drawable failed to load, drawing stops at that position.
			digit ?: return
			digit.setBounds(left, top, left + digitSize, top + digitSize)
			digit.draw(canvas)
			left += digitSize + digitGap
		}
	}

	override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
		super.onTextChanged(text, start, before, count)
		// Fires each time the text reaches exactly four characters, including after the text is
		// cleared and typed again.
		if (text?.length == 4) {
			inputFinishedListener?.invoke(text.toString())
		}
	}

	fun setPinInputFinishedListener(listener: (String) -> Unit) {
		inputFinishedListener = listener
	}

	companion object
}
