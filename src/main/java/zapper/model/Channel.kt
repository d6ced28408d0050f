package zapper.model

/**
 * A channel row of the zapper, as the zapper view names it.
 */
typealias Channel = ZapperItemModel
