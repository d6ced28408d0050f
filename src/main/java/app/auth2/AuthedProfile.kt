package app.auth2

/** The signed-in profile as the what's-new flow hands it on: its id. */
typealias AuthedProfile = String
