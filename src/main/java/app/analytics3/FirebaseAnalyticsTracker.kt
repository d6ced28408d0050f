package app.analytics3

import android.os.Bundle
import app.analytics2.AnalyticsDimension
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.config.Feature
import app.sync.SyncListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import device.DeviceOsProvider
import org.json.JSONObject
import player.ExoPlayerNameMapper

/**
 * ## Firebase Analytics Sync Listener
 *
 * Bridges the [AnalyticsEvent] / [Destination] types from the `app.analytics2` package
 * to the Firebase [FirebaseAnalytics] SDK, and optionally to [analyticsSink].
 *
 * ### Responsibilities
 * - **[onStarted]**: Logs a named event to Firebase with category, action, user id, label, and custom
 *   dimensions as Firebase params. Also forwards to the sink if one is configured.
 * - **[onFinished]**: Logs a `screen_view` event with `screen_name`, `screen_class`, and
 *   all screen attributes as Firebase params. Also forwards to the sink.
 * - **[request]**: Sets user properties (logged-in state, push settings, product, profile, TV mode,
 *   player name) on Firebase and forwards them, together with the test groups, to the sink. Skips
 *   if the user is logged in but the user ID is empty.
 *
 * ### Test Group Mapping
 * Feature flags marked as "default on" may carry a `testGroup` key in their data.
 * [buildTestGroups] converts those flags into a map of `testGroup → featureId-variant` that is
 * sent to the sink as user properties.
 */
class FirebaseAnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val osProvider: DeviceOsProvider,
    private val playerNameMapper: ExoPlayerNameMapper,
    private val analyticsSink: MixpanelAPI?,
) : SyncListener {

    /**
     * Holds the shopUserId from the last accepted request, not the Firebase user id. Events sent
     * before that carry an empty user_id.
     */
    private var userId: String = ""

    /**
     * Builds a test-group map from the active feature flags.
     *
     * Only flags where `isDefaultOn = true` **and** a `testGroup` key exists in their data
     * are included. The group value format is `featureId-variant`.
     */
    private fun buildTestGroups(features: List<Feature>): Map<String, String> {
        // Flag "x", variant "b" and testGroup "g1" give "g1" to "x-b". If testGroup keys repeat,
        // toMap keeps the last one.
        return features
            .filter { it.defaultOn }
            .mapNotNull { feature ->
                feature.data["testGroup"]?.let { testGroup ->
                    testGroup.toString() to "${feature.featureId.id}-${feature.variant}"
                }
            }
            .toMap()
    }

    /**
     * Logs an analytics event to Firebase.
     *
     * Maps [AnalyticsEvent.category], [AnalyticsEvent.name], [AnalyticsEvent.label], and all
     * non-empty [AnalyticsEvent.customDimensions] to Firebase parameters. The event name is
     * passed as both the Firebase event name and the `event_action` param.
     */
    override fun onStarted(event: AnalyticsEvent) {
        val bundle = Bundle().apply {
            putString("event_category", event.category.value)
            putString("event_action", event.name)
            putString("user_id", userId)
            event.label?.let { putString("event_label", it) }
            event.customDimensions.forEach {
                // Null or empty values are skipped in both the Bundle and the JSON, so both get
                // the same keys. Two dimensions with the same name overwrite each other.
                if (it.value.orEmpty().isNotEmpty()) {
                    putString(it.dimension.name, it.value)
                }
            }
        }
        firebaseAnalytics.logEvent(event.name, bundle)
        analyticsSink?.track(
            event.name,
            JSONObject().apply {
                put("event_category", event.category.value)
                put("event_action", event.name)
                put("user_id", userId)
                event.label?.let { put("event_label", it) }
                event.customDimensions.forEach {
                    if (it.value.orEmpty().isNotEmpty()) {
                        put(it.dimension.name, it.value)
                    }
                }
            },
        )
    }

    /**
     * Logs a screen-view event to Firebase.
     *
     * Maps [Destination.route] to `screen_name` / `screen_class`, [Destination.section] to
     * the screen-type dimension, and all non-empty [Destination.attributes] as additional Firebase
     * params. Also forwards to [analyticsSink] if present, without `screen_class`.
     */
    override fun onFinished(screen: Destination) {
        val bundle = Bundle().apply {
            putString("screen_name", screen.route)
            // Only Firebase gets screen_class, with the same value as screen_name.
            putString("screen_class", screen.route)
            // This is set before the attributes, so an attribute named after ScreenType would
            // replace it.
            putString(AnalyticsDimension.ScreenType.name, screen.section.name)
            screen.attributes.forEach {
                if (it.value.orEmpty().isNotEmpty()) {
                    putString(it.dimension.name, it.value)
                }
            }
        }
        firebaseAnalytics.logEvent("screen_view", bundle)
        analyticsSink?.track(
            "screen_view",
            JSONObject().apply {
                put("screen_name", screen.route)
                put(AnalyticsDimension.ScreenType.name, screen.section.name)
                screen.attributes.forEach {
                    if (it.value.orEmpty().isNotEmpty()) {
                        put(it.dimension.name, it.value)
                    }
                }
            },
        )
    }

    /**
     * Updates all user-level analytics properties on Firebase and [analyticsSink].
     *
     * If [loggedIn] is `true` but [userId] is empty, the call is ignored.
     */
    override suspend fun request(
        loggedIn: Boolean,
        userId: String,
        userPushSettings: String,
        productType: String,
        productId: String,
        shopUserId: String,
        pan: String?,
        tvModeSynced: String,
        testGroups: List<Feature>,
    ) {
        // This check comes before any property is set, so a rejected call leaves the earlier
        // properties as they were. A logged-out call with an empty id still goes through.
        if (loggedIn && userId.isEmpty()) return

        firebaseAnalytics.setUserProperty("user_logged_in", loggedIn.toString())
        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("user_push_settings", userPushSettings)
        firebaseAnalytics.setUserProperty("product_type", productType)
        firebaseAnalytics.setUserProperty("product_id", productId)
        // The parameter shadows the field. Events use shopUserId, while Firebase, Crashlytics and
        // the sink get the userId parameter.
        this.userId = shopUserId
        // pan may be null. Firebase removes the user property when given null.
        firebaseAnalytics.setUserProperty("profile_id", pan)
        firebaseAnalytics.setUserProperty("tv_mode_settings", tvModeSynced)
        val playerSystem = playerNameMapper.toPlayerName(osProvider.operatingSystem())
        firebaseAnalytics.setUserProperty("player_name", playerSystem)

        firebaseCrashlytics.setUserId(userId)
        analyticsSink?.registerSuperPropertiesMap(
            mapOf(
                "user_logged_in" to loggedIn.toString(),
                "user_push_settings" to userPushSettings,
                "product_type" to productType,
                "product_id" to productId,
                "profile_id" to pan,
                "tv_mode_settings" to tvModeSynced,
                "player_name" to playerSystem,
            ) + buildTestGroups(testGroups),
        )
        analyticsSink?.getPeople()?.identify(userId)
    }
}
