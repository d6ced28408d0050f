package api

/**
 * Base URL template of the API; the version is filled in for %s.
 */
data class ApiBaseUrl(val urlTemplate: String)
