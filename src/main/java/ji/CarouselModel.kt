package ji

import android.content.Context
import com.airbnb.epoxy.Carousel

/** The tiles of one home row, side by side and scrolled sideways. */
class CarouselModel(context: Context) : Carousel(context)
