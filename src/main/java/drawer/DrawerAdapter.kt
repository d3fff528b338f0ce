/*
 * Fills a RecyclerView with drawer rows. Each DrawerItem sets an icon, a title and an optional
 * badge. A row without organizations reports taps through Listener with its key and route. A row
 * that carries organizations shows a nested list instead, run by its own OrganizationListAdapter,
 * whose clicks go to organizationListener. Binding and counting both read the items list directly.
 */
package drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.talvevex.vibbo.databinding.DrawerItemBinding
import organization.ui.OrganizationListAdapter

/**
 * The drawer menu: a click on a row reports its key and route; the organizations row lists the
 * organizations and reports the chosen slug.
 */
class DrawerAdapter(
    private val context: Context,
    private val listener: Listener,
    private val organizationListener: OrganizationListAdapter.OrganizationClickListener
) : RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {

    /**
     * Setting this does not notify the adapter, so a caller that replaces the list must also call
     * a notify method before the change shows.
     */
    var items: List<DrawerItem> = emptyList()

    interface Listener {
        fun onDrawerItemSelected(itemKey: String, itemRoute: Int)
        fun onDismissed()
    }

    class ViewHolder(val binding: DrawerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DrawerItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.icon.setImageResource(item.icon)
        holder.binding.title.text = item.title
        /**
         * A count above zero is shown as text, so 3 shows "3". Zero or a negative count clears the
         * text, which also wipes a badge left by an earlier row on this reused holder.
         */
        holder.binding.badge.text = if (item.badgeCount > 0) item.badgeCount.toString() else ""
        val organizations = item.organizations
        if (organizations == null) {
            holder.binding.organizations.visibility = View.GONE
            // The lambda captures this row's item, so a reused holder reports the key and route of
            // the row it now shows.
            holder.binding.root.setOnClickListener { listener.onDrawerItemSelected(item.key, item.route) }
        } else {
            holder.binding.organizations.visibility = View.VISIBLE
            // Removes a click listener left from an earlier bind as a route row, so tapping the
            // organizations row itself reports nothing.
            holder.binding.root.setOnClickListener(null)
            holder.binding.organizations.layoutManager = LinearLayoutManager(context)
            // A new nested adapter is built on every bind. Both of its lists start as separate
            // ArrayList copies, so filtering inside it leaves the DrawerItem's list untouched.
            holder.binding.organizations.adapter = OrganizationListAdapter().apply {
                allOrganizations = ArrayList(organizations)
                filteredOrganizations = ArrayList(organizations)
                // selectedSlug takes a non-null String, so a row with no selection passes an empty
                // one.
                selectedSlug = item.selectedOrganization ?: ""
                clickListener = organizationListener
            }
        }
    }

    override fun getItemCount() = items.size
}
