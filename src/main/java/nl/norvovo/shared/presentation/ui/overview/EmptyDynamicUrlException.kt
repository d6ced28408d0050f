package nl.norvovo.shared.presentation.ui.overview

/** A component whose items live behind a url came without one, so its section has nothing to load. */
class EmptyDynamicUrlException : IllegalStateException("component has no url")
