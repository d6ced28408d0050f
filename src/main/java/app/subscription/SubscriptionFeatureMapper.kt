package app.subscription

/** The row mappers' name for [app.entity.EntityFactory]: a tile's missing subscription feature as the model's type. */
typealias SubscriptionFeatureMapper = app.entity.EntityFactory
