/*
 * Turns a string id into a MissingSubscriptionFeature through that type's fromId lookup.
 */
package app.entity

import app.content.MissingSubscriptionFeature

class EntityFactory {
    fun createEntity(entity: String): MissingSubscriptionFeature {
        return MissingSubscriptionFeature.fromId(entity)
    }
}
