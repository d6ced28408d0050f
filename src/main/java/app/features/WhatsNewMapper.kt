/*
 * Turns a what's-new response entity into a list of domain pages, mapping each page on its own so
 * that a page that fails is logged with its id and skipped while the rest are kept.
 */
package app.features

import logging.Logger
import result.Result
import result.broom
import result.getOrNull
import result.onFailure
import app.whatsnew.WhatsNewPage
import nl.norvovo.shared.data.infi.whatsnew.model.WhatsNewPageEntity
import nl.norvovo.shared.data.infi.whatsnew.model.WhatsNewResponseEntity

class WhatsNewMapper {
	private fun mapPage(whatsNewPage: WhatsNewPageEntity): Result<WhatsNewPage> {
		return broom {
			Result.success(
				WhatsNewPage(
					id = whatsNewPage.id.unwrap(),
					image = whatsNewPage.image.unwrap(),
					title = whatsNewPage.title.unwrap(),
					description = whatsNewPage.description.unwrap(),
					buttonText = whatsNewPage.buttonText.unwrap(),
				),
			)
		}
	}
	
	fun mapResponse(entity: WhatsNewResponseEntity): Result<List<WhatsNewPage>> {
		return broom {
			// A null data list yields a success holding an empty list, and mapNotNull drops each
			// page whose getOrNull result is null.
			Result.success(
				entity.data.orEmpty().mapNotNull { whatsNewPage ->
					mapPage(whatsNewPage)
						.onFailure { exception ->
							Logger.logError(
								throwable = exception,
								message = "Failed to map what's new page ${whatsNewPage.id}, skipping...",
							)
						}
						.getOrNull()
				},
			)
		}
	}
}
