/*
 * Holds one placement component: a content type and id, plus optional analytics, parameters and
 * content-provider lists, and can be Java-serialized. equals, hashCode and toString each walk the
 * same five fields in the same order. So instances with equal fields compare equal, hash alike and
 * print alike.
 */
package nl.norvovo.shared.domain.infi.placement.v1.model

import app.component.ComponentParameters
import app.component.ContentType
import java.io.Serializable

class Component(
    @get:JvmName("getType")
    val type: ContentType,
    @get:JvmName("getId")
    val id: String,
    @get:JvmName("getAnalytics")
    val analytics: List<Any>?,
    @get:JvmName("getParameters")
    val parameters: ComponentParameters?,
    @get:JvmName("getContentProviders")
    val contentProviders: List<Any>?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing runtime classes rejects null and any non-Component before the cast below, so
        // that cast cannot throw.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as Component
        if (type != other.type) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (analytics != other.analytics) {
            return false
        }
        if (parameters != other.parameters) {
            return false
        }
        return contentProviders == other.contentProviders
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        // Each null nullable field adds 0. With all three null, the result is 31³ × (31 × type
        // hash + id hash).
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (contentProviders?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Component(" +
                "type=" + type + ", " +
                "id=" + id + ", " +
                "analytics=" + analytics + ", " +
                "parameters=" + parameters + ", " +
                "contentProviders=" + contentProviders +
                ")"
    }
}
