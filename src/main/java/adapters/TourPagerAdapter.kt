/*
 * Binds each TourPage to a pager page showing its title and text. The page count is the size of
 * the list given at construction.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.tour.TourPage

/**
 * The pages of the onboarding tour in its view pager: a title and a text each.
 */
class TourPagerAdapter(
    private val context: Context,
    private val pages: List<TourPage>,
) : RecyclerView.Adapter<TourPagerAdapter.PageHolder>() {

    class PageHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_tour_page, parent, false),
    ) {
        /**
         * requireViewById throws if the inflated page lacks the id, so a wrong item layout fails
         * when the holder is created rather than at bind time.
         */
        val title: TextView = itemView.requireViewById<TextView>(R.id.tour_page_title)
        val text: TextView = itemView.requireViewById<TextView>(R.id.tour_page_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder = PageHolder(parent)

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.title.text = pages[position].title
        holder.text.text = pages[position].text
    }

    override fun getItemCount(): Int = pages.size
}
