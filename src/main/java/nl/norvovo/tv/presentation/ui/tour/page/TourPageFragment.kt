/*
 * One tour page gets all its data from the arguments bundle that newInstance fills: title,
 * description, button text and whether it is the last page. onViewCreated copies those into the
 * layout. A click looks up the activity-scoped view model and either ends or advances the tour.
 */
package nl.norvovo.tv.presentation.ui.tour.page

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.tour.TourPage
import app.whatsnew3.WhatsNewViewModel
import nl.norvovo.tv.presentation.R

/**
 * One page of the tour: its title, text and button. The button moves the pager on (the activity's
 * WhatsNewViewModel, which TourFragment made); on the last page it ends the tour.
 */
class TourPageFragment : Fragment(R.layout.tv_fragment_tour_page) {

    /**
     * requireArguments throws if the fragment has no arguments. A missing title key gives an empty
     * string.
     */
    val title: String get() = requireArguments().getString(ARG_TITLE).orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.requireViewById<TextView>(R.id.tour_page_title).text = title
        view.requireViewById<TextView>(R.id.tour_page_description).text = args.getString(ARG_DESCRIPTION)
        view.requireViewById<Button>(R.id.tour_page_button).apply {
            text = args.getString(ARG_BUTTON)
            setOnClickListener {
                // The view model is looked up on each click in the activity's store, so every page
                // reaches the same instance.
                val viewModel = ViewModelProvider(requireActivity())[WhatsNewViewModel::class.java]
                if (args.getBoolean(ARG_LAST)) viewModel.reloadWhatsNew() else viewModel.triggerRefresh()
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_BUTTON = "buttonText"
        private const val ARG_LAST = "last"

        /**
         * The values travel in the arguments bundle rather than in fields, so the framework
         * restores them when it recreates the fragment.
         */
        fun newInstance(page: TourPage, last: Boolean) = TourPageFragment().apply {
            arguments = bundleOf(ARG_TITLE to page.title, ARG_DESCRIPTION to page.description, ARG_BUTTON to page.buttonText, ARG_LAST to last)
        }
    }
}
