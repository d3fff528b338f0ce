/*
 * Backs a RecyclerView of organization names. Rows come from filteredOrganizations, while
 * allOrganizations holds the unfiltered set. The row whose slug equals selectedSlug is coloured
 * blue and the others black. Callers fill both lists, set selectedSlug and then notify. Tapping a
 * row passes its slug to clickListener if one is set.
 */
package organization.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.user.VibboOrganization
import no.talvevex.vibbo.R

class OrganizationListAdapter : RecyclerView.Adapter<OrganizationListAdapter.OrganizationViewHolder>() {

    /**
     * Unfiltered source list; only filteredOrganizations is read when rows are bound or counted.
     */
    var allOrganizations: ArrayList<VibboOrganization> = arrayListOf<VibboOrganization>()
    var filteredOrganizations: ArrayList<VibboOrganization> = arrayListOf<VibboOrganization>()
    var selectedSlug:String = ""


    @JvmField
    var clickListener: OrganizationClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_organization, parent, false)
        return OrganizationViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrganizationViewHolder, position: Int) {
        val organization = filteredOrganizations[position]
        holder.itemView.findViewById<TextView>(R.id.tv_organization_name).text = organization.name
        holder.itemView.setOnClickListener{
            clickListener?.onOrganizationSelected(organization.slug)
        }
        // Both branches set a colour because a recycled holder keeps the colour from the row it
        // showed before.
        if(organization.slug == selectedSlug)
            holder.itemView.findViewById<TextView>(R.id.tv_organization_name).setTextColor(ContextCompat.getColor(holder.itemView.context,
                R.color.blue))
        else{
            holder.itemView.findViewById<TextView>(R.id.tv_organization_name).setTextColor(ContextCompat.getColor(holder.itemView.context,
                R.color.black))

        }

    }

    override fun getItemCount() = filteredOrganizations.size

    interface OrganizationClickListener {
        fun onOrganizationSelected(slug: String)
    }

    class OrganizationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            const val viewType = 0
        }
    }

}
