package app.obnodor

import app.livelist.ListItem

/** The loaded tiles of a live row (LiveRowDisplay): live channels, popular programmes and the divider between them. */
data class ComponentModelList(val models: List<ListItem>)
