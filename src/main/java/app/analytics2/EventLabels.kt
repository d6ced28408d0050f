package app.analytics2

/** Builds event labels: the title, followed by the subtitle when there is one. */
object EventLabels {
    fun label(title: String, subtitle: String?): String =
        if (subtitle.isNullOrEmpty()) title else "$title-$subtitle"
}
