/*
 * Value type for one XML attribute's full name and text value.
 */
package app.xml

data class XmlAttribute(val name: String, val value: String) {
    private val localName = name.split(":").last()
}
