package app.locale

import sync.Lock
import sync.LockProvider
import android.os.LocaleList
import android.util.Log
import java.util.Locale

/**
 * Android specific implementation of [LocaleProvider] which uses the [LocaleList] class.
 */
public class LocaleListProvider : LocaleProvider {
    private var localeList: LocaleList? = null
    private var cachedLocales: ReadOnlyLocaleList? = null
    private val lock: Lock = LockProvider.newLock()

    /**
     * Returns the previously resolved locales if there were no changes in the [LocaleList]
     * or returns the newly resolved locales if [LocaleList] did change.
     */
    override fun getLocales(): ReadOnlyLocaleList {
        // Read outside the lock. The cache and the list it was built from are only read and
        // written together inside the lock.
        val locales: LocaleList = LocaleList.getDefault()
        synchronized(lock) {
            val cachedResult = cachedLocales
            // Identity check: a different LocaleList instance triggers a rebuild even when its
            // contents are equal.
            if (cachedResult == null || locales !== localeList) {
                cachedLocales =
                    ReadOnlyLocaleList(
                        (0 until locales.size()).map { AppLocale(locales[it]) },
                    )
                this.localeList = locales
            }
            // Non-null here, because it was either non-null at the check or was just assigned,
            // both under the lock.
            return cachedLocales!!
        }
    }

    override fun parseLocaleTag(languageTag: String): Locale =
        Locale.forLanguageTag(languageTag).also {
            // Same "und" check as the system provider. The malformed tag is logged but still
            // returned.
            if (it.toLanguageTag() == "und") {
                Log.e(
                    LocaleLogTags.tag(),
                    "The language tag $languageTag is not well-formed. " +
                        "Locale is resolved to Undetermined. Note that underscore '_' is not a " +
                        "valid subtag delimiter and must be replaced with '-'.",
                )
            }
        }
}
