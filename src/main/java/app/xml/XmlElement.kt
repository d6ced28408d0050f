/*
 * Immutable tree node holding an element's name, attributes, text and children.
 */
package app.xml

data class XmlElement(
    val name: String,
    val attributes: Set<XmlAttribute>,
    val content: String,
    val children: List<XmlElement>
) {
    private val localName = name.split(":").last()
}
