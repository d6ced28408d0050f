package profile

/** The kind of a profile under the name the mobile tile rows import it by. */
typealias ProfileType = app.profile.ProfileType
