package app.playback

/** One error of an API error body: its type, the message to show and its string-valued data. */
data class ErrorBody(
    val type: String,
    val message: String,
    val data: Map<String, String>,
)
