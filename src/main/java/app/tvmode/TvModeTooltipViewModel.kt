/*
 * Publishes tooltip flags for the TV mode screens, acting only when the cached profile type is
 * ADULT. Each check method launches a coroutine in viewModelScope and queries one per-profile
 * setting through applyForProfile. It posts the Boolean result on that tooltip's LiveData and
 * writes the negation to the shared tooltipHidden flag. onTooltipCleared and hideTooltipsIfHidden
 * read tooltipHidden and, when it is true, reset it and push true to their own groups of tooltip
 * streams. Because every coroutine writes tooltipHidden, whichever finishes last decides its
 * value.
 */
package app.tvmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.repository.NextSequenceNumber
import app.di.repository.ProfileSettingSaver
import app.di.repository.ProfileTimestampReset
import app.di.repository.SetChannelVisibility
import app.di.repository.UpdateProfileSetting
import app.extensions2.mirror
import extensions.asSingleEvent
import app.player5.StreamType
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.search.model.ProfileSettingKey
import app.search.model.ProfileSettingRequest
import kotlinx.coroutines.launch
import result.getOrNull

class TvModeTooltipViewModel(
	private val isTooltipShown: ProfileSettingSaver,
	private val setTooltipShown: UpdateProfileSetting,
	private val getProfileType: GetCachedProfile,
	private val getSwitchSetting: SetChannelVisibility,
	private val incrementTvModeTooltipCounter: NextSequenceNumber,
	private val resetTvModeTooltipCounter: ProfileTimestampReset
) : ViewModel() {

	companion object

	private val _seriesDetailTooltip = MutableLiveData<Boolean>()
	val seriesDetailTooltip = _seriesDetailTooltip.asSingleEvent()

	private val _vodPlayerTooltip = MutableLiveData<Boolean>()
	val vodPlayerTooltip = _vodPlayerTooltip.asSingleEvent()

	private val _profilesTooltip = MutableLiveData<Boolean>()
	val profilesTooltip = _profilesTooltip.asSingleEvent()

	/**
	 * Pairs the query result with the caller's location array, passing the array on unchanged.
	 */
	private val _watchlistTooltip = MutableLiveData<Pair<Boolean, IntArray>>()
	val watchlistTooltip = _watchlistTooltip.asSingleEvent()

	private val _tvModeTooltip = MutableLiveData<Boolean>()
	val tvModeTooltip = mirror(_tvModeTooltip)

	private val _replaceVodTooltip = MutableLiveData<Boolean>()
	val replaceVodTooltip = _replaceVodTooltip.asSingleEvent()

	private val _upsellTooltip = MutableLiveData<Boolean>()
	val upsellTooltip = _upsellTooltip.asSingleEvent()

	private val _liveChapterTooltip = MutableLiveData<Boolean>()
	val liveChapterTooltip = mirror(_liveChapterTooltip)

	private val _liveOnlyEkTooltip = MutableLiveData<Boolean>()
	val liveOnlyEkTooltip = mirror(_liveOnlyEkTooltip)

	private val _liveOnlyPlayerTooltip = MutableLiveData<Boolean>()
	val liveOnlyPlayerTooltip = mirror(_liveOnlyPlayerTooltip)

	/**
	 * Written by every check method and read back by onTooltipCleared and hideTooltipsIfHidden.
	 */
	private val _tooltipHidden = MutableLiveData<Boolean>()
	val tooltipHidden = mirror(_tooltipHidden)

	// Tooltips are only handled for adult profiles
	private val isTvMode: Boolean
		get() = getProfileType.getCachedProfile()
			.getOrNull() == ProfileType.ADULT

	fun checkReplaceVod() {
		if (!isTvMode) return
		viewModelScope.launch {
			// The result is posted as is, and its negation goes to tooltipHidden, so a false
			// result leaves tooltipHidden true.
			val isShown = isTooltipShown.applyForProfile(ProfileSettingRequest.VOD_REPLACE)
			_replaceVodTooltip.value = isShown
			_tooltipHidden.value = !isShown
		}
	}

	/**
	 * Does nothing unless tooltipHidden is true. In that case it clears the flag and pushes true
	 * to only the VOD replace and upsell streams.
	 */
	fun onTooltipCleared() {
		if (tooltipHidden.value == true) {
			_tooltipHidden.value = false
			_replaceVodTooltip.value = true
			_upsellTooltip.value = true
		}
	}

	fun checkUpsell() {
		if (!isTvMode) return
		viewModelScope.launch {
			val isShown = isTooltipShown.applyForProfile(ProfileSettingRequest.UPSELL)
			_upsellTooltip.value = isShown
			_tooltipHidden.value = !isShown
		}
	}

	fun checkProfiles() {
		if (!isTvMode) return
		viewModelScope.launch {
			val isShown = isTooltipShown.applyForProfile(ProfileSettingRequest.PROFILES)
			_profilesTooltip.value = isShown
			_tooltipHidden.value = !isShown
		}
	}

	fun updateWatchlist(location: IntArray) {
		if (!isTvMode) return
		viewModelScope.launch {
			val isShown = isTooltipShown.applyForProfile(ProfileSettingRequest.WATCHLIST)
			_watchlistTooltip.value = Pair(isShown, location)
			_tooltipHidden.value = !isShown
		}
	}

	/**
	 * Runs the player checks in a fixed order and returns at the first one that posts false to a
	 * tooltip stream and true to tooltipHidden. If none posts, tooltipHidden ends false. Example:
	 * LIVE, live-only channel, not an EK stream, counter branch not hit, and the LIVE_ONLY_PLAYER
	 * query false: liveOnlyPlayerTooltip gets false.
	 */
	fun updateContentTooltips(isChapterSelectOpen: Boolean, streamType: StreamType, contentId: String, isChannelLiveOnly: Boolean, isEkStream: Boolean) {
		if (!isTvMode) return
		viewModelScope.launch {
			var chaptersTooltipShown = false
			// The CHAPTERS query runs only while chapter select is open. A false result ends the
			// coroutine before the TV_MODE query, so the counter is neither advanced nor reset.
			if (isChapterSelectOpen) {
				val isLiveChapterOpen = isTooltipShown.applyForProfile(ProfileSettingRequest.CHAPTERS)
				if (!isLiveChapterOpen) {
					_liveChapterTooltip.value = false
					_tooltipHidden.value = true
					return@launch
				}
			}
			val tvModeTooltipShown = isTooltipShown.applyForProfile(ProfileSettingRequest.TV_MODE)
			if (!tvModeTooltipShown) {
				val isTvModeEnabled = getSwitchSetting.setVisibility(ProfileSettingKey.TV_MODE)
				if (!isTvModeEnabled) {
					// LIVE and RESTART advance the counter for contentId, VOD resets it, and other
					// stream types leave it alone.
					if (streamType in listOf(StreamType.LIVE, StreamType.RESTART)) {
						val count = incrementTvModeTooltipCounter.nextSequenceNumber(contentId)
						// With a threshold of 3, counts 1 and 2 fall through to the live-only
						// checks. A count of 3 or more posts false on tvModeTooltip.
						if (count.toLong() >= 3L) {
							chaptersTooltipShown = true
						}
					} else if (streamType == StreamType.VOD) {
						resetTvModeTooltipCounter.resetProfileTimestamp()
					}
				}
			}
			if (chaptersTooltipShown) {
				_tvModeTooltip.value = false
				_tooltipHidden.value = true
				return@launch
			}
			// Because of && short-circuiting, applyForProfile is called only when the three
			// cheaper conditions all hold.
			val showLiveOnlyTooltip = streamType == StreamType.LIVE && isChannelLiveOnly && !isEkStream && !isTooltipShown.applyForProfile(ProfileSettingRequest.LIVE_ONLY_PLAYER)
			if (showLiveOnlyTooltip) {
				_liveOnlyPlayerTooltip.value = false
				_tooltipHidden.value = true
				return@launch
			}
			val showEkTooltip = streamType == StreamType.LIVE && isChannelLiveOnly && isEkStream && !isTooltipShown.applyForProfile(ProfileSettingRequest.LIVE_ONLY_EK_PLAYER)
			if (showEkTooltip) {
				_liveOnlyEkTooltip.value = false
				_tooltipHidden.value = true
				return@launch
			}
			_tooltipHidden.value = false
		}
	}

	/**
	 * Same pattern as onTooltipCleared, but it targets the four player-related streams.
	 */
	fun hideTooltipsIfHidden() {
		if (tooltipHidden.value == true) {
			_tooltipHidden.value = false
			_tvModeTooltip.value = true
			_liveChapterTooltip.value = true
			_liveOnlyEkTooltip.value = true
			_liveOnlyPlayerTooltip.value = true
		}
	}

	fun checkSeriesDetail(privateContent: Boolean) {
		if (!isTvMode) return
		if (privateContent) return
		viewModelScope.launch {
			// The local val shadows the constructor property, so the property needs the this@
			// qualifier.
			val isTooltipShown = this@TvModeTooltipViewModel.isTooltipShown.applyForProfile(ProfileSettingRequest.SERIES_DETAIL)
			_seriesDetailTooltip.value = isTooltipShown
			_tooltipHidden.value = !isTooltipShown
		}
	}

	/**
	 * Unlike the check methods, there is no ADULT profile guard here. tooltipHidden is cleared
	 * before the suspend update call runs.
	 */
	fun showTooltip(tooltipType: ProfileSettingRequest) {
		viewModelScope.launch {
			_tooltipHidden.value = false
			setTooltipShown.apply(tooltipType)
		}
	}

	fun checkVodPlayer(parentalControl: Boolean) {
		if (!isTvMode) return
		// When parentalControl is true, no query runs and no stream changes.
		if (parentalControl) return
		viewModelScope.launch {
			val isVodPlayerShown = isTooltipShown.applyForProfile(ProfileSettingRequest.VOD_PLAYER)
			_vodPlayerTooltip.value = isVodPlayerShown
			_tooltipHidden.value = !isVodPlayerShown
		}
	}

}
