/*
 * Supplies the search sort choices, relevance then date, both descending, reading their labels
 * from resources again on every property read.
 */
package app.search3

import android.content.res.Resources
import app.components.SortOption
import app.resources2.Strings

class SortOptionsProvider(private val resources: Resources) {

  val sortOptions: List<SortOption>
    get() {
      return listOf(
        SortOption("relevance", resources.getString(Strings.sort_relevance), "Descending"),
        SortOption("date", resources.getString(Strings.sort_date), "Descending")
      )
    }

  /**
   * Builds a new option with the same content as the first entry of sortOptions.
   */
  val relevanceSortOption: SortOption
    get() {
      return SortOption("relevance", resources.getString(Strings.sort_relevance), "Descending")
    }

  private companion object
}
