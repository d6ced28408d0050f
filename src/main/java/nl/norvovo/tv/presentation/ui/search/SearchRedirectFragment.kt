/*
 * Shows one of two search screens, picked at runtime. Once the view exists, the fragment
 * subscribes to the view model's search type and then calls updateSearchType. Each non-null value
 * replaces the child in the search container with the matching search fragment. The view model is
 * built lazily on first access and scoped to this fragment.
 */
package nl.norvovo.tv.presentation.ui.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.ComponentHolder
import app.extensions2.observeNonNull
import search2.SearchRedirect
import nl.norvovo.tv.presentation.R
import tv.search.SearchFragment
import app.search.SearchComposeFragment
import app.search3.SearchTypeViewModel

class SearchRedirectFragment : Fragment(R.layout.search_redirect_layout) {
    private val viewModel: SearchTypeViewModel by lazy {
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().searchTypeViewModel() as T
        }
        ViewModelProvider(this, factory)[SearchTypeViewModel::class.java]
    }

    private fun onRedirect(searchTypes: SearchRedirect) {
        // The when has no else branch, so adding a SearchRedirect value stops compilation here
        // until it is mapped to a fragment.
        val fragment = when (searchTypes) {
            SearchRedirect.SEARCH -> SearchFragment()
            SearchRedirect.SEARCH_V2 -> SearchComposeFragment()
        }

        childFragmentManager.beginTransaction().apply {
            replace(R.id.search_container, fragment)
            commit()
        }
    }

    private fun observeViewModel() {
        viewModel.searchType.observeNonNull(viewLifecycleOwner, ::onRedirect)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing before the update call means onRedirect handles the search type that
        // updateSearchType produces.
        observeViewModel()

        viewModel.updateSearchType()
    }
}
