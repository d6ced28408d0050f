/*
 * Wraps a nullable page list, so null and empty both occur.
 */
package nl.norvovo.shared.data.infi.whatsnew.model

data class WhatsNewResponseEntity(
    val data: List<WhatsNewPageEntity>?,
)
