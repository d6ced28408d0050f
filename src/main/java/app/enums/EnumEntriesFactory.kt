/*
 * Builds the ordinal-indexed EnumEntries list from a constant array.
 */
package app.enums

@PublishedApi
internal object EnumEntriesFactory {

    @PublishedApi
    internal fun <T : Enum<T>> createEnumEntries(entries: Array<T>): EnumEntries<T> {
        return EnumEntriesList(entries)
    }
}
