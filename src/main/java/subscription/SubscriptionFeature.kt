package subscription

/**
 * A subscription feature the user lacks, as the mobile screens offer it; [value] is the id the
 * upsell pages load the product by.
 */
sealed class SubscriptionFeature(val value: String) {
    /** A plan upgrade, offered on the premium page. */
    object Upgrade : SubscriptionFeature("Upgrade")

    object Premium : SubscriptionFeature("WatchInAdvance")

    object Internal : SubscriptionFeature("Internal")

    /** Any other product, offered on its upsell page. */
    class Product(value: String) : SubscriptionFeature(value)
}
