package placement

/** This package's name for the placement rows' loader factory. */
typealias RowSourceFactory = rowsource.RowSourceFactory
