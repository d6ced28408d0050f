package app.marketing

/** The marketing SDK's user under the name BrazeDataModule binds it by. */
typealias BrazeRepository = marketing.BrazeRepository
