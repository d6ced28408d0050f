/*
 * Marks a subscription feature a tile needs, by a string id, with two known features as
 * singletons.
 */
package app.content

import java.io.Serializable

sealed class MissingSubscriptionFeature(val featureId: String) : Serializable {
	data object ExtraChannelPackage1 : MissingSubscriptionFeature("ExtraChannelPackage1")

	data object WatchInAdvance : MissingSubscriptionFeature("WatchInAdvance")

	class CustomFeature(id: String) : MissingSubscriptionFeature(id)

	companion object {
		/**
		 * Known ids return the shared object; any other id creates a new CustomFeature on each
		 * call, and two such objects with the same id are not equal.
		 */
		fun fromId(id: String): MissingSubscriptionFeature = when (id) {
			ExtraChannelPackage1.featureId -> ExtraChannelPackage1
			WatchInAdvance.featureId -> WatchInAdvance
			else -> CustomFeature(id)
		}
	}
}
