/*
 * Hosts the search screen: a leanback SearchBar feeds typed and submitted queries to the search
 * view model, while a ComposeView renders SearchScreen and reports user actions back through
 * handleSearchEvent and handleUpdateSearchBar. Two overlay ComposeViews, leftBlocker and
 * rightBlocker, are filled on demand with sort-option or tooltip content, then emptied and hidden
 * by their own callbacks or by the back handler, which closes the left one first. Voice input
 * follows the observed isFireTv value. The permission launcher is registered in onCreate because
 * the recognizer's permission listener launches it later.
 */
package app.search

import android.Manifest
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.leanback.widget.SearchBar
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import app.listing.RowAction
import component.BroomInjector
import logging.Logger
import app.components.SortOption
import nl.norvovo.tv.presentation.databinding.TvFragmentSearchComposeBinding
import app.ui.event.ScreenEvent
import app.search.SearchBarContent
import theme.TvTheme
import app.search.TooltipContent

class SearchComposeFragment : Fragment() {

    /**
     * The search and suggest view models get the activity, the other two get this fragment.
     * Because requireActivity throws when the fragment is detached, these lazies must first be
     * read while it is attached.
     */
    private val searchViewModel by lazy { BroomInjector.searchViewModel(requireActivity()) }
    private val resultsViewModel by lazy { BroomInjector.resultsViewModel(this) }
    private val shelfViewModel by lazy { BroomInjector.shelfViewModel(this) }
    private val suggestViewModel by lazy { BroomInjector.suggestViewModel(requireActivity()) }

    private val binding by viewBinding(TvFragmentSearchComposeBinding::bind)

    /**
     * Owned here: replaced in createSpeechRecognizer, which destroys the previous instance, and
     * destroyed and cleared in onDestroyView.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    private var audioPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * registerForActivityResult has to run before the fragment is started, which is why the
     * launcher is created here and not when permission is actually needed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Audio permission launcher; a granted result is forwarded to the search bar
        audioPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                binding?.searchBar?.startRecognition()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This local binding shadows the binding property, so setup inside apply uses the freshly
        // inflated views directly.
        val binding = TvFragmentSearchComposeBinding.inflate(inflater, container, false).apply {
            searchBar.setSearchBarListener(object : SearchBar.SearchBarListener {
                override fun onKeyboardDismiss(query: String?) {
                    // Not implemented
                }

                override fun onSearchQueryChange(newQuery: String?) {
                    // A null query is turned into an empty string, so the view model never
                    // receives null for either a change or a submit.
                    searchViewModel.onSearchTermChanged(newQuery.orEmpty())
                }

                override fun onSearchQuerySubmit(query: String?) {
                    searchViewModel.onSearchSubmitted(query.orEmpty())
                }
            })

            // Runs on every focus change of contentView, gaining or losing, and ignores which one
            // happened.
            contentView.setOnFocusChangeListener { _, _ -> searchViewModel.onSearchScreenResumed() }

            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            composeView.setContent {
                TvTheme {
                    SearchScreen(
                        viewModel = searchViewModel,
                        onSearchEvent = ::handleSearchEvent,
                        onUpdateSearchBar = ::handleUpdateSearchBar,
                    )
                }
            }

            // Focus rules for the blocker composables
            leftBlocker.blockedFocusDirections =
                listOf(View.FOCUS_LEFT, View.FOCUS_UP, View.FOCUS_RIGHT, View.FOCUS_DOWN)
            // Both blockers get the same four directions, set once for each newly inflated view.
            rightBlocker.blockedFocusDirections =
                listOf(View.FOCUS_LEFT, View.FOCUS_UP, View.FOCUS_RIGHT, View.FOCUS_DOWN)
        }
        return binding.root
    }

    override fun onDestroyView() {
        speechRecognizer?.destroy()
        speechRecognizer = null
        super.onDestroyView()
    }

    /**
     * The observer and the back callback are tied to viewLifecycleOwner, so both are removed when
     * the view is destroyed and set up again for a new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSearchState()
        registerBackHandler()
        searchViewModel.initialize()
    }

    /**
     * Shared analytics are logged for every event first. For an ItemContentEvent whose row action
     * also carries analyticsData, logEvent runs twice: once for the screen event, once for the row
     * action.
     */
    private fun handleSearchEvent(screenEvent: ScreenEvent) {
        // Handle analytics
        screenEvent.analyticsData?.let(shelfViewModel::logEvent)
        // Handle other events
        when (screenEvent) {
            is ScreenEvent.ItemContentEvent -> {
                val rowEvent = screenEvent.event
                // Send analytics for this row action if available
                rowEvent.analyticsData?.let(shelfViewModel::logEvent)
                // Send other navigation events
                if (rowEvent is RowAction.NavigableRowAction.Plain) {
                    // Only Plain navigable row actions are forwarded for navigation; every other
                    // row action is only logged.
                    suggestViewModel.postSecondaryEvent(rowEvent.navigateEvent)
                }
            }

            is ScreenEvent.OpenSortOrderEvent -> {
                // Update the view model with current sort options
                resultsViewModel.updateSortOptions(screenEvent.activeSortOption, screenEvent.sortOptions)
                // Set content for the left blocker and make it visible.
                binding?.leftBlocker?.apply {
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
                    )
                    setContent {
                        // The blocker becomes visible only when this content is composed, so it
                        // stays hidden until composition runs.
                        visibility = View.VISIBLE
                        TvTheme {
                            SearchBarContent(
                                resultsViewModel = resultsViewModel,
                                onOptionSelected = ::onSortOrderSelected,
                            )
                        }
                    }
                }
            }

            is ScreenEvent.OpenTooltipEvent -> {
                binding?.rightBlocker?.apply {
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
                    )
                    setContent {
                        visibility = View.VISIBLE
                        TvTheme {
                            TooltipContent(
                                text = screenEvent.text,
                                onDismiss = ::onTooltipScreenClick,
                            )
                        }
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Closing the overlay this way reports visibility true to the view model, while closing it
     * with back reports false. The visibility check makes a repeated selection a no-op after the
     * first close.
     */
    private fun onSortOrderSelected(option: SortOption) {
        // Inform the search view model about the option selected
        searchViewModel.onSortOptionSelected(option)
        // Hide the left blocker with the search bar content
        binding?.leftBlocker?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                // Replacing the content with an empty lambda drops the sort UI, so the next
                // OpenSortOrderEvent starts from fresh content.
                setContent { }
                searchViewModel.onSearchVisibilityChanged(true)
            }
        }
    }

    private fun onTooltipScreenClick() {
        // Hide the right blocker with the tooltip content
        binding?.rightBlocker?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                setContent { }
                // The tooltip is reported as confirmed only when it was actually visible, so a
                // second click does not confirm it again.
                searchViewModel.onTooltipConfirmed()
            }
        }
    }

    private fun handleUpdateSearchBar(query: String) {
        binding?.searchBar?.setSearchQuery(query)
    }

    /**
     * A true value only installs an empty recognition callback; false builds a platform
     * recognizer. Each emission repeats the choice, so repeated false values replace the
     * recognizer each time.
     */
    private fun onIsFireTv(isFireTv: Boolean) {
        if (isFireTv) {
            registerSpeechCallback()
        } else {
            createSpeechRecognizer()
        }
    }

    private fun requestAudioPermission() {
        try {
            audioPermissionLauncher?.launch(Manifest.permission.RECORD_AUDIO)
        } catch (e: ActivityNotFoundException) {
            // A missing permission activity is logged rather than thrown, so voice search simply
            // does not start.
            Logger.error(e, "Failed to request audio permission")
        }
    }

    private fun registerBackHandler() {
        val fragmentActivity = activity ?: return
        val dispatcher = fragmentActivity.onBackPressedDispatcher
        dispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // If the left blocker is visible, handle that first
                    binding?.leftBlocker?.apply {
                        // The left blocker is checked first, so with both overlays open a single
                        // back press closes only the left one.
                        if (visibility == View.VISIBLE) {
                            visibility = View.GONE
                            setContent { }
                            searchViewModel.onSearchVisibilityChanged(false)
                            return
                        }
                    }
                    // Then the right blocker, if it is visible
                    binding?.rightBlocker?.apply {
                        if (visibility == View.VISIBLE) {
                            visibility = View.GONE
                            setContent { }
                            searchViewModel.onTooltipConfirmed()
                            return
                        }
                    }
                    // Nothing to handle
                    isEnabled = false
                    activity?.onBackPressed()
                    isEnabled = true
                }
            },
        )
    }

    private fun createSpeechRecognizer() {
        val context = context ?: return

        // The new recognizer is created before the old one is destroyed; if context is null, the
        // old recognizer stays in place.
        val recognizer = SpeechRecognizer.createSpeechRecognizer(context)

        speechRecognizer?.destroy()
        speechRecognizer = recognizer
        binding?.searchBar?.setSpeechRecognizer(recognizer)

        // When the search bar needs audio permission, it triggers the launcher from onCreate,
        // whose granted result starts recognition.
        binding?.searchBar?.setPermissionListener {
            requestAudioPermission()
        }
    }

    private fun registerSpeechCallback() {
        try {
            // Any IllegalStateException from installing the callback is swallowed, so the screen
            // keeps working without voice input.
            binding?.searchBar?.setSpeechRecognitionCallback {
                // No-op
            }
        } catch (e: IllegalStateException) {
            // The speech recognition callback could not be set; ignored
        }
    }

    private fun observeSearchState() {
        // observeNonNull is given viewLifecycleOwner, so onIsFireTv runs only while this view
        // exists.
        searchViewModel.isFireTv.observeNonNull(viewLifecycleOwner) {
            onIsFireTv(it)
        }
    }
}
