/*
 * Maps exact classification strings to ClassificationTag values, one string per tag; any other
 * text, such as a lowercase or empty one, yields NONE.
 */
package app.series.mapper

import broadcast.ClassificationTag

class ClassificationMapper {
    fun parseClassification(text: String) = when (text) {
        "Violence" -> ClassificationTag.VIOLENCE
        "Sex" -> ClassificationTag.SEX
        "Fear" -> ClassificationTag.FEAR
        "DrugsAndAlcohol" -> ClassificationTag.DRUGS_AND_ALCOHOL
        "Discrimination" -> ClassificationTag.DISCRIMINATION
        "Profanity" -> ClassificationTag.PROFANITY
        else -> ClassificationTag.NONE
    }
}
