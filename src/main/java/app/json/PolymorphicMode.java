package app.json;

public enum PolymorphicMode {
   NONE,
   ALL_JSON_OBJECTS,
   POLYMORPHIC;

   /**
    * Built once, from values(), when the enum class is initialized.
    */
   private static final G8.a_2 entries = G8.b_2.a(values());
}
