/*
 * Suspends for the given seconds plus one, then triggers the view model's delayed refresh, so 3
 * gives 4000 ms.
 */
package detail

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

private class DelayedRefreshCoroutine(
    private val seconds: Int,
    private val viewModel: DetailViewModel,
) {
    suspend operator fun invoke() {
        delay(TimeUnit.SECONDS.toMillis(seconds.toLong() + 1))
        viewModel.refreshDelayed()
    }
}
