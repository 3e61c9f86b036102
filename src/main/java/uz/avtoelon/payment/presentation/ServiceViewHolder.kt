/*
 * Fills one service row. It finds the icon and text views in the item view, sets the icon only
 * when a real resource id is given, and sets the text to the label LocaleHelper derives from the
 * description.
 */
package uz.avtoelon.payment.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.R
import uz.avtoelon.aps.apsservicepack.Description

class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var serviceDescriptionTextView: TextView
    lateinit var serviceIcon: ImageView

    /**
     * The views are found again on every bind and stored in the lateinit fields, so setDescription
     * can only run after these lookups.
     */
    fun onBind(serviceDescription: Description, serviceIconRes: Int) {
        serviceIcon = itemView.findViewById(R.id.layout_service_description_in_package_icon)
        serviceDescriptionTextView = itemView.findViewById(R.id.layout_service_description_in_package_text)
        setDescription(serviceDescription, serviceIconRes)
    }

    private fun setDescription(serviceDescription: Description, serviceIconRes: Int) {
        // -1 means no icon is known for this service
        if (serviceIconRes != -1) {
            serviceIcon.setImageResource(serviceIconRes)
        }
        // The text is set on every bind, whether or not an icon was set.
        serviceDescriptionTextView.text = LocaleHelper.getLabel(serviceDescription)
    }
}
