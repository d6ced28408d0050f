/*
 * Hosts search as a child fragment chosen at run time: once the view exists it observes the view
 * model's redirects and then asks it to load, and each redirect replaces the search container's
 * contents with SearchFragment or SearchV2Fragment.
 */
package nl.norvovo.mobile.presentation.ui.search

import extensions.observeChanges
import searchv2.SearchV2Fragment
import resources.IdRes
import resources.LayoutRes
import component.BroomInjector
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import searchredirect.RedirectViewModel
import search.SearchFragment
import nl.norvovo.shared.presentation.ui.search.model.SearchRedirect

class SearchRedirectFragment : Fragment(LayoutRes.fragmentSearchRedirect) {

	/**
	 * Built on first access, in onViewCreated, and throws if the injector has no app component;
	 * ViewModelProvider keeps the instance scoped to this fragment, so the factory runs only when
	 * none is stored yet.
	 */
	private val viewModel: RedirectViewModel by lazy {
		val appComponent = BroomInjector.appComponent()
			?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
		val fallbackModelFactory = object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				return appComponent.viewModelComponent()
					.viewModel() as T
			}
		}
		ViewModelProvider(this, fallbackModelFactory).get(RedirectViewModel::class.java)
	}

	private fun onRedirect(redirect: SearchRedirect) {
		// The when must cover every SearchRedirect value, so a new value needs a branch here.
		val fragment: BaseFragment = when (redirect) {
			SearchRedirect.SEARCH -> SearchFragment()
			SearchRedirect.SEARCH_V2 -> SearchV2Fragment()
		}

		childFragmentManager.beginTransaction()
			.replace(IdRes.searchContainer, fragment)
			.commit()
	}

	private fun observeRedirects() {
		viewModel.redirects.observeChanges(viewLifecycleOwner, ::onRedirect)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		observeRedirects()
		viewModel.load()
	}
}
