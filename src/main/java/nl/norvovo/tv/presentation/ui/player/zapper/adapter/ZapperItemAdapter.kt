package nl.norvovo.tv.presentation.ui.player.zapper.adapter

/**
 * The zapper's channel list adapter: the rows adapter over ZapperItemModel under the name the
 * zapper view uses.
 */
typealias ZapperItemAdapter = app.adapter.row.VideoRowAdapter
