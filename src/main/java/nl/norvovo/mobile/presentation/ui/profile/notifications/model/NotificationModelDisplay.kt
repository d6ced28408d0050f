package nl.norvovo.mobile.presentation.ui.profile.notifications.model

import notifications.NotificationButton

/**
 * What an inbox message's detail page shows: its texts, an image (empty url: none), a YouTube video
 * in the image's place when [videoId] is set, and the call-to-action button when there is one.
 * The tablet screen reads the same as properties ([text] is the body, [linkText] the subtitle).
 */
class NotificationModelDisplay(
    private val titleText: String,
    private val subtitleText: String,
    private val bodyText: String,
    private val image: String,
    private val video: String?,
    private val callToAction: NotificationButton?,
) {
    fun title(): String = titleText

    fun subtitle(): String = subtitleText

    fun body(): String = bodyText

    fun imageUrl(): String = image

    fun videoId(): String? = video

    fun button(): NotificationButton? = callToAction

    val title: String get() = titleText

    val text: String get() = bodyText

    val linkText: String get() = subtitleText

    val imageUrl: String get() = image

    val videoId: String? get() = video

    val button: NotificationButton? get() = callToAction
}
