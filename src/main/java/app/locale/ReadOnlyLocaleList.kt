package app.locale

public class ReadOnlyLocaleList(private val localeList: List<AppLocale>) :
    Collection<AppLocale> {
    public companion object {
        /**
         * One shared instance, so getEmpty always returns the same object.
         */
        private val EMPTY = ReadOnlyLocaleList(emptyList())

        /**
         * Not cached here; every call asks the current provider again.
         */
        public fun getCurrent(): ReadOnlyLocaleList = LocaleSource.provider().getLocales()

        public fun getEmpty(): ReadOnlyLocaleList = EMPTY
    }

    /**
     * Returns the backing list itself rather than a copy, so this wrapper is only as read-only as
     * the list it was given.
     */
    public fun getItems(): List<AppLocale> = localeList

    /**
     * Returns the size of the locale list.
     *
     * @return The number of entries in the list.
     */
    public override val size: Int = localeList.size

    /**
     * An iterator for navigating the list of locales.
     *
     * @return The [Iterator].
     */
    override fun iterator(): Iterator<AppLocale> = localeList.iterator()

    /**
     * A method for retrieving an element at a given index.
     *
     * @param index The index of the element which is returned.
     *
     * @return The `AppLocale` at the given `index` in the `ReadOnlyLocaleList`.
     *
     * @throws IndexOutOfBoundsException Thrown when index is outside of the bounds of the list.
     */
    public operator fun get(index: Int): AppLocale = localeList[index]

    /**
     * Checks if the `ReadOnlyLocaleList` is empty.
     *
     * @return The status of the `ReadOnlyLocaleList` indicating whether it is empty.
     */
    override fun isEmpty(): Boolean = localeList.isEmpty()

    /**
     * Checks if the specified [AppLocale] is contained by any of the locales in the
     * [ReadOnlyLocaleList].
     *
     * @param element The locale to search for.
     *
     * @return The indicator, whether the element has been found or not.
     */
    override fun contains(element: AppLocale): Boolean = localeList.contains(element)

    /**
     * Checks if all the specified locales are contained by any of the locales in the locale list.
     *
     * @param elements The elements to search for.
     *
     * @return The indicator, whether the elements have been found or not.
     */
    override fun containsAll(elements: Collection<AppLocale>): Boolean =
        localeList.containsAll(elements)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReadOnlyLocaleList) {
            return false
        }

        // Compares element by element in order, using AppLocale equality by language tag. The same
        // locales in a different order are not equal.
        if (localeList != other.getItems()) {
            return false
        }

        return true
    }

    /**
     * Derived from the same list as equals, so equal lists give equal hashes.
     */
    override fun hashCode(): Int = localeList.hashCode()

    override fun toString(): String = "LocaleList(localeList=$localeList)"
}
