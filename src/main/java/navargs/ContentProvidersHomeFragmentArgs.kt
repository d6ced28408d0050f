package navargs

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import nl.norvovo.shared.domain.infi.content.component.model.ContentProvider

/** The arguments of the broadcaster (content provider) home: the provider whose page it shows. */
data class ContentProvidersHomeFragmentArgs(val contentProvider: ContentProvider) : NavArgs {

    fun toBundle(): Bundle = bundleOf("contentProvider" to contentProvider)

    companion object {
        /** Throws when the required provider is missing, as the graph gives it no default. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentProvidersHomeFragmentArgs {
            bundle.classLoader = ContentProvidersHomeFragmentArgs::class.java.classLoader
            val provider = bundle.getSerializable("contentProvider") as ContentProvider?
                ?: throw IllegalArgumentException("Required argument \"contentProvider\" is missing and does not have an android:defaultValue")
            return ContentProvidersHomeFragmentArgs(provider)
        }
    }
}
