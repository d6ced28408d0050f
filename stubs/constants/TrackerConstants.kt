/** Stand-in for the app tracker SDK's constants: payload encoding and how remote settings merge with local ones. */
package constants

enum class Encoding(val value: String) {
    Gzip("gzip"),
    None("none"),
}

enum class MergePreference(val value: Int) {
    MERGE(0),
}
