package image

/** The series section's name for the mapper that tells whether a series tile shows its tag. */
typealias ImageUrlProvider = app.showtag.ShowTagMapper
