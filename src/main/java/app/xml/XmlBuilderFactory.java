package app.xml;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Factory for creating an {@link XmlElement} builder.
 *
 */
public interface XmlBuilderFactory {

  /**
   * Create an XML builder.
   *
   * @return the XML element
   */
  XmlElement createBuilder(String xml) throws ParserConfigurationException;

  /** Default factory for {@link XmlBuilderFactory}. */
  DefaultFactory DEFAULT_FACTORY = DefaultFactory.INSTANCE;

  final class DefaultFactory {

    static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }

    /**
     * Returns a new DomXmlParser on every call. The one INSTANCE is shared through
     * DEFAULT_FACTORY.
     */
    public final XmlBuilderFactory create() {
      return new DomXmlParser();
    }

  }
}
