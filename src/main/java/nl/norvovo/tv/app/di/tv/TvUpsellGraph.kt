package nl.norvovo.tv.app.di.tv

import app.customer.GetCurrentCustomer
import app.customer.GetCustomer
import app.di7.AppComponent
import app.epg2.EpgChannelsFetcher
import app.feedback.FeatureRequestViewModel
import app.subscription.AuthenticatedSubscriptions
import app.subscription.FeatureMailApi
import app.subscription.FeatureMailRepository
import device.DeviceOsProvider
import fenravo.UpsellExtraViewModel
import playnext.di.ProviderWrapper
import presentation.upsell.UpsellFeatureTitleColoredMapper

/**
 * The TV upsell screens' part of the graph, on the sign-in chain of [auth]: the signed-in customer's
 * address and the feature mail request, plus (for the extra channel package) the package's channels.
 */
class TvUpsellGraph(private val app: AppComponent, private val auth: TvAuthGraph) {
    private fun customer() = GetCurrentCustomer(auth.ensureLoggedIn, GetCustomer(auth.authGuard, auth.customers, auth.cache))

    private fun featureMail() = AuthenticatedSubscriptions(
        auth.authGuard,
        FeatureMailRepository(auth.apis.createService("https://api.streaming.example/v%s/".format(7), FeatureMailApi::class)),
    )

    fun upsellExtraViewModel() = UpsellExtraViewModel(
        app.resources(),
        customer(),
        featureMail(),
        app.syncListener(),
        UpsellFeatureTitleColoredMapper(auth.context),
        EpgChannelsFetcher(auth.authGuard, auth.guide.channelRepository()),
        ProviderWrapper(DeviceOsProvider(auth.context)),
    )

    fun upsellPremiumViewModel() = FeatureRequestViewModel(app.resources(), customer(), app.syncListener(), featureMail())
}
