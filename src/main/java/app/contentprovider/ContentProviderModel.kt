/*
 * Holds one content provider entry: ids, name, logo, optional accessibility name, signature and
 * background, and its click callback.
 */
package app.contentprovider

import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

data class ContentProviderModel(
    val componentId: String,
    val contentProviderId: ContentProviderId,
    val name: String,
    val accessibilityName: String?,
    val logo: String,
    val logoSignature: String?,
    val background: Int?,
    val onItemClicked: () -> Unit,
)
