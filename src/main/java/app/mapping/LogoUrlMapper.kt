package app.mapping

import app.content.LogoUrl
import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

/** A logo's three variants (normal, dark, flat; a missing one is empty) with its cache signature. */
class LogoUrlMapper {
    fun mapLogoUrl(entity: LogoUrlEntity?, signature: String?): LogoUrl =
        LogoUrl(entity?.normalUrl.orEmpty(), entity?.darkUrl.orEmpty(), entity?.flatUrl.orEmpty(), signature)
}
