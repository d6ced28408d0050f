package notifications

/** The call-to-action button of an inbox message's detail page: its [label] and the link it opens ([target]). */
class NotificationButton(val label: String, val target: String) {
    fun text(): String = label

    fun url(): String = target
}
