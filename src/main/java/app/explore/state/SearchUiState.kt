package app.explore.state

/** The v2 search screen's state: exploring (nothing typed yet) or the results of a typed search. */
sealed class SearchUiState
