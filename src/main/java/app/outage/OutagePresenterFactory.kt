/*
 * Builds one OutagePresenter per feed component for the row source machinery. The factory holds
 * the dependencies that every presenter shares. Each create call supplies the component, the
 * coroutine scope that runs the presenter's delayed and retry work, and the content provider id
 * that load compares with ContentProviderId.All.
 */
package app.outage

import app.auth4.EnsureLoggedInUseCase
import app.config2.GetUserInit
import app.config2.UserInitStatusChecker
import app.di.repository.GetTimestampPreference
import app.di.repository.LastActiveSetter
import app.feed.mapper.SimpleComponentMapper
import app.profile3.CheckAuthenticated
import app.profile3.FetchProfile
import app.profile3.GetCachedProfile
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import placement.SeriesRowPlacementItem
import rowsource.RowSourceFactory

/**
 * Constructor parameters are handed unchanged to every presenter, so all presenters from one
 * factory share the same use cases, mapper and timestamp preference, and therefore the same last
 * retry click time.
 */
class OutagePresenterFactory(
  private val outageDisplayMapper: SimpleComponentMapper,
  private val getUserInit: GetUserInit,
  private val hasUserInit: UserInitStatusChecker,
  private val getLastOutageRetryClickTime: GetTimestampPreference,
  private val setLastOutageRetryClickTime: LastActiveSetter,
  private val showProfileOutage: CheckAuthenticated,
  private val getProfiles: FetchProfile,
  private val getProfileType: GetCachedProfile,
  private val getAuthState: EnsureLoggedInUseCase,
) : RowSourceFactory {
  /**
   * Returns a new presenter on each call and keeps nothing, so two calls for the same component
   * give two independent presenters.
   */
  override fun create(
    component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
  ): SeriesRowPlacementItem = OutagePresenter(
    component = component,
    unconfinedScope = unconfinedScope,
    outageDisplayMapper = outageDisplayMapper,
    getUserInit = getUserInit,
    hasUserInit = hasUserInit,
    getLastOutageRetryClickTime = getLastOutageRetryClickTime,
    setLastOutageRetryClickTime = setLastOutageRetryClickTime,
    showProfileOutage = showProfileOutage,
    getProfiles = getProfiles,
    getProfileType = getProfileType,
    contentProviderId = contentProviderId,
    getAuthState = getAuthState,
  )
}
