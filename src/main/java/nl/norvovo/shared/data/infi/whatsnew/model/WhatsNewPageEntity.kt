/*
 * Holds one page's nullable texts; its image is a plain string.
 */
package nl.norvovo.shared.data.infi.whatsnew.model

data class WhatsNewPageEntity(
    val id: String?,
    val image: String?,
    val title: String?,
    val description: String?,
    val buttonText: String?,
)
