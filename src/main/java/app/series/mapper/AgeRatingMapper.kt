/*
 * Maps exact, case-sensitive age-rating strings to AgeRating values; any other text, empty
 * included, gives NONE.
 */
package app.series.mapper

import broadcast.AgeRating

class AgeRatingMapper {
    fun parseAgeRating(text: String): AgeRating = when (text) {
        "AllAges" -> AgeRating.ALL_AGES
        "6" -> AgeRating.SIX
        "9" -> AgeRating.NINE
        "12" -> AgeRating.TWELVE
        "16" -> AgeRating.SIXTEEN
        "18" -> AgeRating.EIGHTEEN
        else -> AgeRating.NONE
    }
}
