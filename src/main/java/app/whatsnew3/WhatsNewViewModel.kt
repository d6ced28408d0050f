/*
 * Drives a what's-new flow: loadWhatsNew shows the consent banner when given an activity, then
 * fetches unseen items and either signals whatsNewLive or goes straight to the auth profile. The
 * fetched WhatsNew is kept in whatsNewData. loadWhatsNewItems reads it to publish pages to items,
 * and reloadWhatsNew saves it as seen, so both depend on loadWhatsNew having finished first. Every
 * path ends in loadAuthProfile, which emits either authProfile or authError.
 */
package app.whatsnew3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth2.AuthCustomerGrant
import auth2.AuthProfile
import app.auth2.AuthedProfile
import app.auth4.EnsureLoggedInUseCase
import app.extensions2.mirror
import extensions.asSingleEvent
import logging.Logger
import result.Result.Failure
import result.Result.Success
import app.whatsnew.WhatsNew
import app.whatsnew.WhatsNewPage
import app.whatsnew2.GetWhatsNewUseCase
import app.whatsnew2.WhatsNewSeenWriter
import consent.onetrust.BannerManager
import kotlinx.coroutines.launch

class WhatsNewViewModel(
  private val completeWhatsNew: WhatsNewSeenWriter,
  private val getWhatsNewUseCase: GetWhatsNewUseCase,
  private val getAuthStateUseCase: EnsureLoggedInUseCase,
  private val oneTrustService: BannerManager
) : ViewModel() {

  private val _whatsNew = MutableLiveData<Unit>()
  val whatsNewLive: LiveData<Unit> = _whatsNew.asSingleEvent()

  /**
   * Set only by loadWhatsNew and cleared in onCleared. It is null after a failed fetch, which
   * sends later calls straight to the auth profile.
   */
  private var whatsNewData: WhatsNew? = null

  private val _items = MutableLiveData<List<WhatsNewPage>>()
  val items: LiveData<List<WhatsNewPage>> = _items.mirror()

  private val _refresh = MutableLiveData<Unit>()
  val refresh: LiveData<Unit> = _refresh.mirror()

  private val _authProfile = MutableLiveData<AuthedProfile?>()
  val authProfile: LiveData<AuthedProfile?> = _authProfile.asSingleEvent()

  private val _authError = MutableLiveData<Unit>()
  val authError: LiveData<Unit> = _authError.asSingleEvent()

  private val _navigation = MutableLiveData<Unit>()
  private val navigation: LiveData<Unit> = _navigation.mirror()

  override fun onCleared() {
    whatsNewData = null
    super.onCleared()
  }

  /**
   * With a null activity no banner is shown, and only the fetch runs.
   */
  fun loadWhatsNew(activity: FragmentActivity?) {
    viewModelScope.launch {
      activity?.let {
        oneTrustService.showBanner(it)
      }

      // A Failure is logged and stored as null, so a fetch error is handled the same as having
      // nothing to show.
      whatsNewData = when (val result = getWhatsNewUseCase.fetchUnseenItems()) {
        is Failure -> {
          Logger.error(result.exception, "Failed to get what's new")
          null
        }
        is Success -> result.value
      }

      // A missing or empty show list skips what's-new entirely; otherwise whatsNewLive only signals,
      // and the items follow from loadWhatsNewItems.
      if (whatsNewData?.show.isNullOrEmpty()) {
        loadAuthProfile()
      } else {
        _whatsNew.value = Unit
      }
    }
  }

  fun loadWhatsNewItems() {
    viewModelScope.launch {
      // If this runs before loadWhatsNew has stored data, whatsNewData is null and the call falls
      // through to loadAuthProfile instead of publishing items.
      val show = whatsNewData?.show
      if (!show.isNullOrEmpty()) {
        _items.value = show
      } else {
        loadAuthProfile()
      }
    }
  }

  fun reloadWhatsNew() {
    viewModelScope.launch {
      // The seen items are saved before the auth step in the same coroutine. With no data, nothing
      // is saved and only the auth profile loads.
      whatsNewData?.also {
        completeWhatsNew.saveSeenItems(it)
      }

      loadAuthProfile()
    }
  }

  fun triggerRefresh() {
    _refresh.value = Unit
  }

  // a customer grant without a selected profile is reported as an auth error
  private suspend fun loadAuthProfile() {
    val profile = getAuthStateUseCase.execute()
    if (profile is AuthProfile) {
      _authProfile.value = profile.profile.id
    } else {
      _authError.value = Unit
    }
  }
}
