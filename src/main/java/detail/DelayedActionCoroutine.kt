/*
 * Suspends for a while, then asks the view model to load the content action for the stored content
 * and detail.
 */
package detail

import app.overview.model.DetailModel
import app.player5.PlayerContent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

private class DelayedActionCoroutine(
    private val seconds: Int,
    private val viewModel: DetailViewModel,
    private val content: PlayerContent,
    private val detail: DetailModel.ContentDetailModel,
) {
    suspend operator fun invoke() {
        // Waits one second beyond the given count, so 5 gives 6000 ms.
        delay(TimeUnit.SECONDS.toMillis(seconds.toLong() + 1))
        viewModel.loadContentAction(content, detail)
    }
}
