/*
 * Holds the display data for one series item: image, logo, an optional logo signature, title, an
 * optional tag and route, and whether the tag is shown. equals compares all eight properties.
 * hashCode folds them in declaration order with factor 31 and counts each null as 0. seriesId is a
 * derived alias for id and is not compared.
 */
package ui.state

import app.broadcast.TagDisplay
import app.screen.ScreenRoute

public data class SeriesModel(
    public val id: String,
    public val image: String,
    public val logo: String,
    public val logoSignature: String?,
    public val title: String,
    public val tag: TagDisplay?,
    public val contentSection: ScreenRoute?,
    public val showTag: Boolean
) {
    /** The series' id, as the series screens read it. */
    val seriesId: String get() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesModel) return false
        // Two models with the same id but a different image or title are not equal.
        return id == other.id
            && image == other.image
            && logo == other.logo
            && logoSignature == other.logoSignature
            && title == other.title
            && tag == other.tag
            && contentSection == other.contentSection
            && showTag == other.showTag
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Folds image and then logo in a single step, which gives the same result as two separate
        // steps.
        result = (result * 31 + image.hashCode()) * 31 + logo.hashCode()
        result = result * 31 + (logoSignature?.hashCode() ?: 0)
        result = result * 31 + title.hashCode()
        result = result * 31 + (tag?.hashCode() ?: 0)
        result = result * 31 + (contentSection?.hashCode() ?: 0)
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false.
        result = result * 31 + showTag.hashCode()
        return result
    }

    override fun toString(): String {
        // A null logoSignature, tag or route is printed as "null".
        return "SeriesModel(id=" + id + ", image=" + image + ", logo=" + logo +
            ", logoSignature=" + logoSignature + ", title=" + title + ", tag=" + tag +
            ", contentSection=" + contentSection + ", showTag=" + showTag + ")"
    }
}
