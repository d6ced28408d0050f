package notifications

/** The call-to-action button of an inbox message's detail page: its label and the link it opens. */
class NotificationButton(private val label: String, private val link: String) {
    fun text(): String = label

    fun url(): String = link
}
