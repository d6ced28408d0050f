/*
 * Describes one content provider tied to a component by componentId: its provider id, name,
 * optional accessibility name, logo and optional logo signature. It can be Java-serialized.
 * equals, hashCode and toString cover all six fields in the same order, so two providers match
 * only when every field matches. The id field is compared through ContentProviderId's own
 * equality.
 */
package nl.norvovo.shared.domain.infi.placement.v1.model

import java.io.Serializable
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class ContentProvider(
    @get:JvmName("getId")
    val id: ContentProviderId,
    @get:JvmName("getComponentId")
    val componentId: String,
    @get:JvmName("getName")
    val name: String,
    @get:JvmName("getAccessibilityName")
    val accessibilityName: String?,
    @get:JvmName("getLogo")
    val logo: String,
    @get:JvmName("getLogoSignature")
    val logoSignature: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as ContentProvider
        // Equality of id is delegated to ContentProviderId, so a change in how those ids compare
        // changes when two providers match, and hashCode below must stay in step.
        if (id != other.id) {
            return false
        }
        if (componentId != other.componentId) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (accessibilityName != other.accessibilityName) {
            return false
        }
        if (logo != other.logo) {
            return false
        }
        return logoSignature == other.logoSignature
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + componentId.hashCode()
        result = 31 * result + name.hashCode()
        // A null accessibility name or logo signature adds 0 to the hash rather than throwing.
        result = 31 * result + (accessibilityName?.hashCode() ?: 0)
        result = 31 * result + logo.hashCode()
        result = 31 * result + (logoSignature?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContentProvider(" +
                "id=" + id + ", " +
                "componentId=" + componentId + ", " +
                "name=" + name + ", " +
                "accessibilityName=" + accessibilityName + ", " +
                "logo=" + logo + ", " +
                "logoSignature=" + logoSignature +
                ")"
    }
}
