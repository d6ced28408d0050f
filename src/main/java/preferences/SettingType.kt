package preferences

/** The switch settings, under the name the mobile settings screen imports them by. */
typealias SettingType = app.search.model.ProfileSettingKey
