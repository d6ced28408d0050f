/*
 * Defines the contract for fetching a VAST response from a URL and for getting a parser. It also
 * offers a factory that wires up the default implementation.
 */
package app.vast

import app.fetch.AdWrapperLoader
import app.fetch.DocumentParser
import app.fetch.RetryingFetcher
import app.fetch.VastAdFetcher
import app.fetch.VastFetcher
import app.macro.MacroDefaults
import app.macro.MacroReplacer
import app.tracking.VastMacroProvider
import app.xml.XmlReader

interface AdFetcher {

  companion object Factory {
    /**
     * Each call builds a fresh graph. One XmlReader and one MacroReplacer are shared by
     * VastFetcher and AdWrapperLoader. The MacroReplacer combines the default macros with the
     * caller's provider.
     */
    fun createFetcher(vastMacroProvider: VastMacroProvider): AdFetcher {
      val vastDocumentParser = DocumentParser()
      val xmlReader: XmlReader = XmlReader()
      val macroReplacer = MacroReplacer(MacroDefaults.default, vastMacroProvider)
      val vastFetcher = VastFetcher(xmlReader, vastDocumentParser, macroReplacer)
      val responseParser = AdWrapperLoader(xmlReader, macroReplacer)
      // The same VastFetcher goes to VastAdFetcher both directly and wrapped in the retrying
      // fetcher.
      val retryFetcher = RetryingFetcher(vastFetcher)
      return VastAdFetcher(vastFetcher, retryFetcher, responseParser)
    }
  }

  suspend fun fetch(url: String, sequence: Long): Result<VastResponse>
  fun getParser(): VastParser

}
