package subscription

/** The guide mappers' name for [app.entity.EntityFactory] (a missing subscription feature from its id). */
typealias SubscriptionFeatureMapper = app.entity.EntityFactory
