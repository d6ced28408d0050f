package mapping

import app.content.SeriesTile
import app.format.LogoResolver
import app.format.TagFactory
import app.broadcast.VideoLength
import app.screen.ScreenRoute
import ui.state.SeriesModel

/**
 * A tracked series tile as the TV series grid shows it: the portrait image, the logo and the
 * series' own tag, with the screen it was shown on.
 */
class SeriesModelMapper(
    private val logoResolver: LogoResolver,
    private val tagFactory: TagFactory,
) {
    fun map(tile: SeriesTile, route: ScreenRoute?): SeriesModel = SeriesModel(
        id = tile.id,
        image = tile.image.portraitUrl.medium,
        logo = logoResolver.resolveLogoUrl(tile.logo),
        logoSignature = tile.logo.signature,
        title = tile.title,
        tag = tile.tag?.let { tagFactory.createTag(it, VideoLength.NORMAL) },
        contentSection = route,
        showTag = tile.tag != null,
    )

    /** A home row's series tile: no screen route; [allowNow] says whether its tag shows. */
    fun map(tile: SeriesTile, allowNow: Boolean): SeriesModel = map(tile, null).copy(showTag = allowNow)
}
