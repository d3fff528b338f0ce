/*
 * Lists search results, one TextView row per listing. setListings swaps in a new list and redraws
 * everything. Binding sets the row's title and a click listener that passes the listing's id to
 * onClick.
 */
package no.talvevex.vibbo.feature.search

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import no.talvevex.vibbo.R

/**
 * One row per listing showing its title; a click hands the listing's id to onClick.
 */
class SearchResultsAdapter(private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<SearchResultsAdapter.ListingViewHolder>() {

    private var listings: List<Listing> = emptyList()

    /**
     * The adapter keeps the caller's list reference rather than a copy. notifyDataSetChanged
     * rebinds every row, with no diffing between the old and new lists.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setListings(listings: List<Listing>) {
        this.listings = listings
        notifyDataSetChanged()
    }

    /**
     * The row layout's root must be a TextView, since the inflated view is cast to one directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder =
        ListingViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_search_result, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ListingViewHolder, position: Int) {
        val listing = listings[position]
        holder.title.text = listing.title
        // The listener is set again on every bind, so a recycled row always reports the listing it
        // currently shows.
        holder.title.setOnClickListener { onClick(listing.id) }
    }

    override fun getItemCount() = listings.size

    class ListingViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
