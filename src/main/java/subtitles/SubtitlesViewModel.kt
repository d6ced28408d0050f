/*
 * Holds subtitle state for the player; setContent must run first, because updateSubtitles returns
 * early without content. updateSubtitles maps the raw player tracks into the subtitles list and
 * then re-derives the selected track and the availability and enabled flags, which are published
 * as LiveData. User picks go through selectTrack, which only publishes, or setSelectedTrackId,
 * which persists the on/off preference and the track key. The mobile sheet observes subtitles(),
 * and the tablet sheet observes playerOptions and coordinates; both are derived from
 * selectedTrack.
 */
package subtitles

import app.player3.SubtitleOptionsLoader
import app.player4.PlayerSubtitleTrack
import app.player5.StreamContent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import app.config2.SimpleFlagLookup
import app.di.repository.BooleanPreferenceSetter
import app.di.repository.GetProfileState
import app.di.repository.StringPreferenceSetter
import app.extensions2.mirror
import app.session.SessionState
import subtitlestate.SubtitlesStateValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import model.PlayerOptionsModel
import options.SubtitleModel
import subtitle.selection.DefaultSubtitleSelector
import subtitle.selection.SubtitleNameFinder
import subtitles2.SubtitleMapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.asFlow
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates

class SubtitlesViewModel(
    private val getSubtitlesSetting: GetProfileState,
    private val setSubtitlesSetting: BooleanPreferenceSetter,
    private val setSubtitlesKey: StringPreferenceSetter,
    private val getLiveSubtitlesFeatureFlag: SimpleFlagLookup,
    private val playerSubtitlesMapper: SubtitleOptionsLoader,
    private val chooseSubtitleTrackId: SubtitleNameFinder,
    private val subtitlesSelectorMapper: SubtitleMapper,
    private val autoSelectSubtitleTrackId: DefaultSubtitleSelector,
) : ViewModel() {

    private val mutableSelectedTrack = MutableLiveData<String?>()
    val selectedTrack: LiveData<String?>
        get() = mutableSelectedTrack

    private val mutableSubtitlesState = MutableLiveData<SubtitlesStateValue>()
    val subtitlesState: LiveData<SubtitlesStateValue>
        get() = mutableSubtitlesState

    private val subtitlesSelectorFlow = MutableLiveData<SubtitleGroup?>(null)
    val subtitlesSelectorState = subtitlesSelectorFlow.mirror()

    /**
     * Mapped tracks for the current content. Only the coroutine in updateSubtitles replaces them,
     * and every derived state reads them.
     */
    private var subtitles: List<PlayerSubtitleTrack> = emptyList()
    /**
     * May name a track that is not in subtitles, in which case selectedSubtitle is null.
     */
    private var selectedTrackId: String? = null
    private var currentContent: StreamContent? = null

    private val selectedSubtitle: PlayerSubtitleTrack?
        get() = subtitles.find { it.id == selectedTrackId }

    /**
     * Short-circuits: with nothing available, the profile state is never queried and the result is
     * false.
     */
    private suspend fun isSubtitleSettingEnabled() = hasAvailableSubtitles() && getSubtitlesSetting.getProfileState().isActive

    private suspend fun hasAvailableSubtitles(): Boolean {
        val hasLiveSubtitles = getLiveSubtitlesFeatureFlag.resolve().isActive
        // With the live flag on, availability comes from the mapped tracks; otherwise it comes
        // from the handshake list, where missing content or a null list counts as none.
        return if (hasLiveSubtitles) {
            subtitles.isNotEmpty()
        } else {
            currentContent?.streamHandshake?.subtitles?.isNotEmpty() ?: false
        }
    }

    private fun loadSubtitleState() {
        viewModelScope.launch {
            mutableSubtitlesState.setValue(
                SubtitlesStateValue(
                    hasAvailableSubtitles = hasAvailableSubtitles(),
                    isSubtitleSettingEnabled = isSubtitleSettingEnabled()
                )
            )
        }
    }

    private fun loadSelectedSubtitle() {
        viewModelScope.launch {
            // If the setting is off, the default selector picks from the tracks. If it is on but a
            // non-null selected id is not among them, nothing is selected. Otherwise, including a
            // null id, the name finder picks using the profile's stored key.
            mutableSelectedTrack.setValue(
                if (!isSubtitleSettingEnabled()) {
                    autoSelectSubtitleTrackId.findDefaultSubtitleName(subtitles)
                } else if (selectedTrackId != null && !subtitles.map { it.id }.contains(selectedTrackId)) {
                    null
                } else {
                    chooseSubtitleTrackId.findSubtitleName(subtitles, getSubtitlesSetting.getProfileState().key)
                }
            )
        }
    }

    fun updateSubtitles(subtitles: List<SubtitleTrack>, selectedId: String?) {
        // Without content the call is dropped, and selectedId is not stored.
        val content = currentContent ?: return
        selectedTrackId = selectedId
        viewModelScope.launch {
            this@SubtitlesViewModel.subtitles = playerSubtitlesMapper.loadSubtitleTracks(
                content.streamType,
                subtitles,
                content.streamHandshake.subtitles,
                content.streamHandshake.allowedSubtitleLanguages?.filterIsInstance<String>()
            )
            // Both run after the new list is assigned, so they derive from the fresh tracks.
            loadSelectedSubtitle()
            loadSubtitleState()
        }
    }

    fun setSelectedTrackId(trackId: String?) {
        // Clearing an auto-selected track sets the session loading flag; this check must run
        // before selectedTrackId is overwritten.
        if (selectedTrackId != null && trackId == null && selectedSubtitle?.subtitles?.isAutoSelected == true) {
            SessionState.loading = true
        }

        selectedTrackId = trackId
        viewModelScope.launch {
            // Stores only on or off, true for any non-null id. The key is saved only when the id
            // matches a mapped track that has a key.
            setSubtitlesSetting.setBooleanPreference(trackId != null)
            selectedSubtitle?.subtitles?.key?.let {
                setSubtitlesKey.setStringPreference(it)
            }
            loadSubtitleState()
        }
    }

    fun setContent(content: StreamContent) {
        currentContent = content
    }

    fun selectTrack(trackId: String) {
        viewModelScope.launch {
            // Picking the id already held publishes null, which toggles it off; any other id, or
            // any id while selectedTrackId matches no track, is published as is. selectedTrackId
            // itself is unchanged.
            mutableSelectedTrack.setValue(
                if (selectedSubtitle?.id != trackId) trackId else null
            )
        }
    }

    /** The tracks with the one shown, as the mobile player's subtitle sheet lists them. */
    fun subtitles(): LiveData<PlayerOptionsModel?> = selectedTrack.map<String?, PlayerOptionsModel?> { id ->
        PlayerOptionsModel(SubtitleModel(subtitlesSelectorMapper.buildSubtitles(subtitles, id).items, id))
    }

    /** A track picked on the mobile player's subtitle sheet. */
    fun setSubtitle(id: String) = selectTrack(id)

    // The tablet subtitle sheet's names: the tracks, where it is anchored (next to the player's options) and the pick.
    private val anchor = MutableStateFlow<Coordinates?>(null)

    /**
     * A new flow is built on each read, because subtitles() creates a new mapped LiveData.
     */
    val playerOptions: Flow<PlayerOptionsModel> get() = subtitles().asFlow().filterNotNull()

    /**
     * Emits only once openAt has supplied an anchor.
     */
    val coordinates: Flow<Coordinates> = anchor.filterNotNull()

    /** The tablet sheet opens next to [coordinates] (where the player's options were opened). */
    fun openAt(coordinates: Coordinates) {
        anchor.value = coordinates
    }

    fun onSubtitleSelected(id: String) = setSubtitle(id)

    fun onSubtitlesToggled(enabled: Boolean) {
        // Off clears the track. On, with one track, selects it directly; with several, selector
        // options are built instead. With none, nothing happens.
        if (!enabled || subtitles.size == 1) {
            // Unlike loadSelectedSubtitle, the name finder is called without the profile key here.
            mutableSelectedTrack.setValue(
                if (enabled) chooseSubtitleTrackId.findSubtitleName(subtitles) else null,
            )
        } else if (subtitles.isNotEmpty()) {
            // The selector model goes to subtitlesSelectorFlow, not selectedTrack, and marks the
            // current selectedTrackId.
            subtitlesSelectorFlow.setValue(subtitlesSelectorMapper.buildSubtitles(subtitles, selectedTrackId))
        }
    }
}
