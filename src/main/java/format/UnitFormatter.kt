/*
 * Shortens duration text for display. It strips localized prefix and suffix strings, then swaps
 * unit letters that directly follow a digit for localized hour and minute abbreviations.
 */
package format

import android.content.Context
import app.resources2.Strings

class UnitFormatter(private val context: Context) {

    fun formatUnits(text: String): String {
        try {
            // The lookbehind matches the letter only when a digit comes right before it, so "2u"
            // changes but a "u" inside a word does not.
            val expressionAfterOneOrMoreDigits = Regex("(?<=\\d)u")
            val secondExpressionAfterOneOrMoreDigits = Regex("(?<=\\d)m")
            val minutesAbbreviation = context.resources.getString(Strings.minuteAbbreviation)
            val hoursAbbreviation = context.resources.getString(Strings.hourAbbreviation)

            val textToRemoveFromBegin = context.resources.getString(Strings.prefixToRemove)
            val textToRemoveFromEnd = context.resources.getString(Strings.suffixToRemove)

            // Each prefix and suffix match is removed wherever it appears, not only at the ends.
            // Hours are replaced before minutes, so "1u30m" gives "1", the hour abbreviation, "30"
            // and then the minute abbreviation.
            return text.replace(textToRemoveFromBegin, "").replace(textToRemoveFromEnd, "")
                .replace(expressionAfterOneOrMoreDigits, hoursAbbreviation)
                .replace(secondExpressionAfterOneOrMoreDigits, minutesAbbreviation)
        } catch (ex: Exception) {
            //Do nothing
        }

        return text
    }
}
