package nl.norvovo.mobile.presentation.ui.series.detail.model

/**
 * The episode a series detail offers to play or continue: its title, a subtitle (for example the
 * time left), the watched part in percent, and what screen readers say instead of the subtitle.
 */
data class Play(
    val title: String,
    val subtitle: String,
    val progress: Int,
    val contentDescription: String,
)
