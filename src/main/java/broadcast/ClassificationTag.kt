package broadcast

/**
 * Content descriptor shown next to the age advice; NONE for an unknown one.
 */
enum class ClassificationTag {
    VIOLENCE,
    SEX,
    FEAR,
    DRUGS_AND_ALCOHOL,
    DISCRIMINATION,
    PROFANITY,
    NONE,
}
