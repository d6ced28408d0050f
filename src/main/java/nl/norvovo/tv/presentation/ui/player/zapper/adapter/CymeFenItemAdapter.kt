package nl.norvovo.tv.presentation.ui.player.zapper.adapter

/**
 * The zapper's channel list adapter: the rows adapter over CymeFenItemModel under the name the
 * zapper view uses.
 */
typealias CymeFenItemAdapter = app.adapter.row.VideoRowAdapter
