/*
 * Enum of three constants: TITLE_WITH_SHOW_MORE, TITLE_WITH_FILTER and FILTER_ONLY.
 */
package app.components;

public enum HeaderStyle {
   TITLE_WITH_SHOW_MORE,
   TITLE_WITH_FILTER,
   FILTER_ONLY;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
