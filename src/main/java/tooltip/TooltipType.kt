package tooltip

import app.search.model.ProfileSettingRequest

/** The mobile guide's tooltips, each shown once per profile: the profile setting that remembers it. */
enum class TooltipType(val request: ProfileSettingRequest) {
    UPSELL(ProfileSettingRequest.UPSELL),
    VOD_REPLACE(ProfileSettingRequest.VOD_REPLACE),
    SERIES_DETAIL(ProfileSettingRequest.SERIES_DETAIL),
}
