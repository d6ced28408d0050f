/*
 * Parses an XML string with the JDK DOM parser and converts the root element into an immutable
 * XmlElement tree. createBuilder rejects blank input, configures the factory and parses. It then
 * hands the document element to parseNode, which recurses through the XmlNodes helpers.
 */
package app.xml

import com.bitmovin.vastclient.e.f_2
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Node
import org.xml.sax.InputSource

internal class DomXmlParser : XmlBuilderFactory {

    private fun parseNode(node: Node): XmlElement {
        val attributes = XmlNodes.attributesOf(node)
        val text = XmlNodes.contentOf(node)
        val children = mutableListOf<XmlElement>()

        // An element whose first child is text keeps no children, so <a>x<b/></a> yields content x
        // and an empty child list.
        if (text.isEmpty()) {
            XmlNodes.childrenOf(node).forEach {
                children.add(parseNode(it))
            }
        }
        return XmlElement(node.nodeName, attributes, text, children)
    }

    @Throws(ParserConfigurationException::class)
    override fun createBuilder(xml: String): XmlElement {
        if (xml.isBlank())
            throw f_2("Xml document is empty")

        // Comments are dropped from the DOM, so they never appear in the parsed
        // element tree.
        val documentBuilderFactory = DocumentBuilderFactory.newInstance().apply {
            isIgnoringComments = true
            // Disable external entity resolution where the parser supports it
            runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        }

        val documentBuilder = documentBuilderFactory.newDocumentBuilder()
        val document = runCatching {
            documentBuilder.parse(InputSource(StringReader(xml)))
        }.getOrElse {
            // Any parse failure, including malformed XML, is rethrown as f_2 carrying the parser's
            // message.
            throw f_2(it.message)
        }

        return parseNode(document.documentElement)
    }
}
