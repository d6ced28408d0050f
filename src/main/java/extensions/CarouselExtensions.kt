package extensions

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel

/** Adds a sideways carousel, set up by [block], to the controller. */
inline fun EpoxyController.carousel(block: CarouselBuilder.() -> Unit) {
    CarouselBuilder().apply(block).model.addTo(this)
}

/** Sets up one carousel model: its id, padding, how many tiles fit the screen and its models. */
class CarouselBuilder {
    val model = CarouselModel_()

    fun id(id: CharSequence) {
        model.id(id)
    }

    fun padding(padding: Carousel.Padding) {
        model.padding(padding)
    }

    fun numViewsToShowOnScreen(count: Float) {
        model.numViewsToShowOnScreen(count)
    }
}

/** The carousel's models: one per item of [items], built by [build] from its index and item. */
fun <T> CarouselBuilder.addItems(items: List<T>, build: (Int, T) -> EpoxyModel<*>) {
    model.models(items.mapIndexed(build))
}

/** The carousel's models while loading: [count] placeholders, built by [build] from their index. */
fun CarouselBuilder.addLoadingItems(count: Int, build: (Int) -> EpoxyModel<*>) {
    model.models(List(count, build))
}
