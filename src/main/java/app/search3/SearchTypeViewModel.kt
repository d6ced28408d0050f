package app.search3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.config2.OnFlagLookup
import app.flow.FlowUtils
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import search2.SearchRedirect
import kotlinx.coroutines.launch

class SearchTypeViewModel(private val profileType: suspend () -> ProfileType?, private val getSearchResultsV2FeatureFlag: OnFlagLookup) : ViewModel() {

  /** The TV program's profile type is the cached profile grant's; the mobile program hands in its selected profile's. */
  constructor(getProfileType: GetCachedProfile, getSearchResultsV2FeatureFlag: OnFlagLookup) :
    this({ FlowUtils.unwrap(getProfileType.cachedProfile) }, getSearchResultsV2FeatureFlag)

  private val mutableSearchType = MutableLiveData<SearchRedirect>()
  val searchType: LiveData<SearchRedirect> = mutableSearchType

  /** The same choice, under the names the mobile search's redirect reads and asks for it by. */
  val redirects: LiveData<SearchRedirect?> = searchType.map { it }

  fun load() = updateSearchType()

  fun updateSearchType() {
    viewModelScope.launch {
      // Only ADULT profiles consult the feature flag. Every other profile type always goes to
      // SEARCH.
      val searchActivity = if (profileType() != ProfileType.ADULT) {
        SearchRedirect.SEARCH
      } else {
        val isSearchResultsV2Enabled = getSearchResultsV2FeatureFlag.resolve().enabled
        if (isSearchResultsV2Enabled) {
          SearchRedirect.SEARCH_V2
        } else {
          SearchRedirect.SEARCH
        }
      }

      // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here.
      // Each call launches its own coroutine.
      mutableSearchType.value = searchActivity
    }
  }
}
