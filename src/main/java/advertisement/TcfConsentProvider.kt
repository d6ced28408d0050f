/*
 * Reads the stored TCF consent string from the preferences that CmpSprefHelper gives for the
 * application context, returning null when nothing is stored under that key.
 */
package advertisement

import adsources.TcfConsentSource
import android.content.Context
import prefs.CmpSprefHelper

/**
 * Get the TCF consent string from the shared preferences.
 * */
internal class TcfConsentProvider(private val context: Context) : TcfConsentSource {

  override fun getTcfConsentString(): String? {
    return CmpSprefHelper.getPreferences(context.applicationContext).getString(
      TCF_CONSENT_STRING, null
    )
  }

  companion object {
    private const val TCF_CONSENT_STRING = "IABTCF_TCString"
  }
}
