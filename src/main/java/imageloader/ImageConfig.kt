package imageloader

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions

/** How an image is decoded for where it is shown. */
enum class ImageConfig(val options: RequestOptions) {
    /** A screen-wide header: full colour depth, so gradients don't band. */
    HEADER(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888)),
}
