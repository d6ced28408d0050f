package app.contentprovider

/** The loaded content of a content-providers row: one tile per provider, in the component's order. */
data class ContentProviderList(val providers: List<ContentProviderModel>)
