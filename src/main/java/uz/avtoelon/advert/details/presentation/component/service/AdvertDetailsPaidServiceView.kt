/*
 * Contract for a view that shows one paid service with its price and reports taps, either as a
 * plain click or with the service and price.
 */
package uz.avtoelon.advert.details.presentation.component.service

import android.view.View
import uz.avtoelon.model.PaidService

interface AdvertDetailsPaidServiceView {

    fun setService(service: PaidService, price: Int)

    fun onServiceClickListener(listener: View.OnClickListener)

    fun onServiceClickListener(listener: PaidServiceClickListener)
}
