package product

/**
 * A subscription product the upsell screens offer, by the id the service gives its missing
 * subscription feature (for example "ExtraChannelPackage1" or "WatchInAdvance").
 */
data class ProductId(val value: String) {
    companion object {
        fun fromValue(value: String): ProductId = ProductId(value)
    }
}
