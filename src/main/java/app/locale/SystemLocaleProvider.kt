package app.locale

import android.util.Log
import java.util.Locale

/**
 * A [LocaleProvider] which uses the [Locale] class for locale functionality.
 *
 * @constructor Creates a new instance of the [SystemLocaleProvider].
 *
 * @see Locale class documentation.
 */
public class SystemLocaleProvider() : LocaleProvider {
    /**
     * Always a one-entry list built from the JVM default locale, so index 0 is always present.
     */
    override fun getLocales(): ReadOnlyLocaleList =
        ReadOnlyLocaleList(listOf(AppLocale(Locale.getDefault())))

    override fun parseLocaleTag(languageTag: String): Locale =
        Locale.forLanguageTag(languageTag).also {
            // forLanguageTag does not throw on a malformed tag; a result whose tag is "und" is the
            // only sign of failure, so it is logged and still returned.
            if (it.toLanguageTag() == "und") {
                Log.e(
                    LocaleLogTags.tag(),
                    "The language tag $languageTag is not well-formed. " +
                        "Locale is resolved to Undetermined. Note that underscore '_' is not a " +
                        "valid subtags delimiter and must be replaced with '-'.",
                )
            }
        }
}
