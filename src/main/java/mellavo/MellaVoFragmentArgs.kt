/*
 * Holds the two navigation arguments a screen needs, a placement component and a content provider
 * id, and rebuilds them from a Bundle. fromBundle reads the keys one after another and throws
 * instead of returning partial arguments when a key is missing, holds null, or has a class that is
 * neither Parcelable nor Serializable.
 */
package mellavo

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

data class MellaVoFragmentArgs(
    val component: Component,
    val contentProviderId: ContentProviderId
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MellaVoFragmentArgs {
            // The class loader is set before any read so that Parcelable values of these classes
            // can be unmarshalled from the bundle.
            bundle.classLoader = MellaVoFragmentArgs::class.java.classLoader
            val __component: Component?
            if (bundle.containsKey("component")) {
                // This tests the declared class, not the stored value, so it answers the same on
                // every call; a stored value of another type fails at the cast below with a
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Component::class.java) ||
                    Serializable::class.java.isAssignableFrom(Component::class.java)
                ) {
                    __component = bundle.get("component") as Component?
                } else {
                    throw UnsupportedOperationException(
                        Component::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected with its own message, apart
                // from a missing key.
                if (__component == null) {
                    throw IllegalArgumentException("Argument \"component\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"component\" is missing and does not have an android:defaultValue")
            }

            // The same checks apply to contentProviderId; component is read first, so when both
            // keys are missing only the component error is thrown.
            val __contentProviderId: ContentProviderId?
            if (bundle.containsKey("contentProviderId")) {
                if (Parcelable::class.java.isAssignableFrom(ContentProviderId::class.java) ||
                    Serializable::class.java.isAssignableFrom(ContentProviderId::class.java)
                ) {
                    __contentProviderId = bundle.get("contentProviderId") as ContentProviderId?
                } else {
                    throw UnsupportedOperationException(
                        ContentProviderId::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__contentProviderId == null) {
                    throw IllegalArgumentException("Argument \"contentProviderId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contentProviderId\" is missing and does not have an android:defaultValue")
            }

            return MellaVoFragmentArgs(__component, __contentProviderId)
        }
    }
}
