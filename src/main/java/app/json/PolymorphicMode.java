/*
 * Enum of three constants: NONE, ALL_JSON_OBJECTS and POLYMORPHIC.
 */
package app.json;

public enum PolymorphicMode {
   NONE,
   ALL_JSON_OBJECTS,
   POLYMORPHIC;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
