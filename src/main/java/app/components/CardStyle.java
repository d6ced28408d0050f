/*
 * Enum of three constants: POSTER, CARD and LIST.
 */
package app.components;

public enum CardStyle {
   POSTER,
   CARD,
   LIST;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
