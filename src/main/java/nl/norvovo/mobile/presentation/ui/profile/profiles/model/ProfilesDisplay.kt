package nl.norvovo.mobile.presentation.ui.profile.profiles.model

import outage.OutageDisplay

/** What the mobile profile screens show: loading, the profiles, or one of the two errors. */
sealed class ProfilesDisplay {
    object LoadingState : ProfilesDisplay()

    /** The profiles could not be fetched for lack of a connection: retry. */
    object InternetErrorState : ProfilesDisplay()

    /**
     * The profiles could not be fetched otherwise: retry, or continue with the fallback profile;
     * the profile tab shows it as an outage ([error]: more information and retry).
     */
    class ContinueErrorState(val error: OutageDisplay) : ProfilesDisplay()

    class ProfilesLoaded(val profiles: List<ProfileModel>) : ProfilesDisplay()
}
