/*
 * Wraps one suspend call so that invoking the object loads the content action for a fixed content
 * and detail pair.
 */
package detail

import app.overview.model.DetailModel
import app.player5.PlayerContent

private class ContentActionCoroutine(
    private val viewModel: DetailViewModel,
    private val content: PlayerContent,
    private val detail: DetailModel.ContentDetailModel,
) {
    suspend operator fun invoke() {
        viewModel.loadContentAction(content, detail)
    }
}
