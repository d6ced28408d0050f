package app.profile

/**
 * Kind of profile; the API names them Adult, ChildYoung and ChildMedium.
 */
enum class ProfileType {
    ADULT,
    CHILD_YOUNG,
    CHILD_MEDIUM,
}
