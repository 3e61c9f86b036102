/*
 * Shows a list of service descriptions in a RecyclerView, each row with an icon. A row's icon is
 * looked up from the key at the same position in the second list. Every row uses one layout, and
 * binding passes the description and the icon to ServiceViewHolder.
 */
package uz.avtoelon.payment.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.R
import uz.avtoelon.aps.apsservicepack.Description

/**
 * The two lists are matched by index, so serviceKeyList must be at least as long as
 * serviceDescriptions or binding throws IndexOutOfBoundsException.
 */
class ServiceListInPaymentDetailAdapter(
        private val serviceDescriptions: List<Description>,
        private val serviceKeyList: List<String>
) : RecyclerView.Adapter<ServiceViewHolder>(), KoinComponent {

    /**
     * Koin's inject() is lazy, so the provider is first fetched on the first bind.
     */
    private val paidServiceIconProvider: PaidServiceIconProvider by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_service_description_in_package, parent, false)
        return ServiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Only the description count sets the row count, so any extra keys are ignored.
        return serviceDescriptions.size
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.onBind(serviceDescriptions[position],
                paidServiceIconProvider.getPaidServiceIcon(serviceKeyList[position]))
    }
}
