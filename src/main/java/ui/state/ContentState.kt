/*
 * Describes screen content as one of four states: Error, Loading, Success or the single Empty
 * object. Each data class overrides equals, hashCode and toString using its two properties, which
 * gives the same behaviour a data class generates. Empty has no title and is compared by identity.
 */
package ui.state

import app.broadcast.NotificationDisplay

public sealed class ContentState {

    public data class Error(val error: NotificationDisplay, val titleText: String) : ContentState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false
            return error == other.error && titleText == other.titleText
        }

        /**
         * The error's hash times 31 plus the title's hash. For example, hashes 2 and 5 give 67.
         */
        override fun hashCode(): Int = error.hashCode() * 31 + titleText.hashCode()

        override fun toString(): String = "Error(error=" + error + ", titleText=" + titleText + ")"
    }

    public data class Loading(val displayCount: Int, val titleText: String) : ContentState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false
            return displayCount == other.displayCount && titleText == other.titleText
        }

        /**
         * The count is used as its own hash. For example, count 3 with a title hash of 4 gives 97.
         */
        override fun hashCode(): Int = displayCount * 31 + titleText.hashCode()

        override fun toString(): String =
            "Loading(displayCount=" + displayCount + ", titleText=" + titleText + ")"
    }

    public data class Success(val models: List<SeriesModel>, val titleText: String) : ContentState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            // List equality compares elements in order using SeriesModel.equals.
            return models == other.models && titleText == other.titleText
        }

        override fun hashCode(): Int = models.hashCode() * 31 + titleText.hashCode()

        override fun toString(): String = "Success(models=" + models + ", titleText=" + titleText + ")"
    }

    /**
     * A single shared instance, so every check against it is an identity check.
     */
    public object Empty : ContentState()
}
