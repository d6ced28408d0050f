package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** Stand-in for the consent platform's preferences helper: the IAB TCF keys live in the default shared preferences. */
object CmpSprefHelper {
    fun getPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
