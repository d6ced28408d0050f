/*
 * Reads attributes, text content and child nodes from a DOM node for the tree converter. Child
 * lists skip whitespace-only text nodes. Text is taken only when the first remaining child is a
 * text or CDATA node.
 */
package app.xml

import org.w3c.dom.Node

internal object XmlNodes {

    fun attributesOf(node: Node): Set<XmlAttribute> {
        return parseAttributes(node)
    }

    fun contentOf(node: Node): String {
        return parseText(node)
    }

    fun childrenOf(node: Node): List<Node> {
        return parseChildren(node)
    }

    private fun parseAttributes(node: Node): Set<XmlAttribute> {
        if (!node.hasAttributes())
            return emptySet()

        val result = mutableSetOf<XmlAttribute>()
        for (i in 0 until node.attributes.length) {
            val name = node.attributes.item(i).nodeName
            val value = node.attributes.item(i).nodeValue
            result += XmlAttribute(name, value)
        }
        return result
    }

    private fun parseText(node: Node): String {
        val firstChild = parseChildren(node).firstOrNull() ?: return ""
        return if (firstChild.nodeType == Node.TEXT_NODE || firstChild.nodeType == Node.CDATA_SECTION_NODE)
            // textContent joins all descendant text, so <a>x<b>y</b></a> yields xy after trimming.
            node.textContent.trim()
        else
            ""
    }

    private fun parseChildren(node: Node): List<Node> {
        val result = mutableListOf<Node>()
        for (i in 0 until node.childNodes.length) {
            val currentNode = node.childNodes.item(i)
            // Indentation between tags is skipped, so it never becomes a child and never counts as
            // leading text.
            if (currentNode.nodeType == Node.TEXT_NODE && currentNode.nodeValue.isNullOrBlank())
                continue
            result += currentNode
        }
        return result
    }
}
