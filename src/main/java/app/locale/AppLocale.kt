/*
 * Wraps a java.util.Locale whose equality, hashing and string form all come from its BCP-47
 * language tag. The default instance and tag parsing both come from the provider that
 * LocaleSource.provider() returns.
 */
package app.locale

import java.util.Locale

public class AppLocale(private val locale: Locale) {
    public companion object {
        /**
         * Get the default [AppLocale] represented by the currently configured global locales.
         */
        public fun getDefault(): AppLocale = LocaleSource.provider().getLocales()[0]
    }

    /**
     * Construct a [AppLocale] for a BCP-47 language tag.
     */
    public constructor(languageTag: String) : this(LocaleSource.provider().parseLocaleTag(languageTag))

    public fun getLocale(): Locale = locale

    public fun getLanguageTag(): String = locale.toLanguageTag()

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is AppLocale) {
            return false
        }
        if (this === other) {
            return true
        }

        // Comparing tags instead of Locale objects keeps equals consistent with hashCode, because
        // both use the same string.
        return getLanguageTag() == other.getLanguageTag()
    }

    override fun hashCode(): Int = getLanguageTag().hashCode()

    override fun toString(): String = getLanguageTag()
}
