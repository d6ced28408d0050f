/*
 * Holds the one required navigation argument, a ContentProvider, for a fragment destination.
 * fromBundle rebuilds it from a Bundle under the key "contentProvider" and rejects a missing or
 * null value. Equality, hashing and the text form all depend on that one value.
 */
package lansarix

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider

class DynamicContentProvidersHomeFragmentArgs(
    val contentProvider: ContentProvider
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DynamicContentProvidersHomeFragmentArgs {
            // The class loader is set before reading so the stored ContentProvider can be rebuilt
            // using this app's classes.
            bundle.classLoader = DynamicContentProvidersHomeFragmentArgs::class.java.classLoader
            val contentProvider = if (bundle.containsKey("contentProvider")) {
                when {
                    // The check looks at the class, not the value, so every call takes the same
                    // branch.
                    Parcelable::class.java.isAssignableFrom(ContentProvider::class.java) || Serializable::class.java.isAssignableFrom(
                        ContentProvider::class.java
                    ) -> bundle.get("contentProvider") as ContentProvider?
                        ?: throw IllegalArgumentException("Argument \"contentProvider\" is marked as non-null but was passed a null value.")
                    else -> throw UnsupportedOperationException(ContentProvider::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A key that is absent fails here, while a key that is present but null fails in
                // the branch above.
                throw IllegalArgumentException("Required argument \"contentProvider\" is missing and does not have an android:defaultValue")
            }
            return DynamicContentProvidersHomeFragmentArgs(contentProvider)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DynamicContentProvidersHomeFragmentArgs) {
            return false
        }
        // ContentProvider's own equals decides the result, which keeps it consistent with hashCode
        // below.
        if (contentProvider != other.contentProvider) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return contentProvider.hashCode()
    }

    override fun toString(): String
            = "DynamicContentProvidersHomeFragmentArgs(contentProvider=$contentProvider)"
}
