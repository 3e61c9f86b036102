/*
 * Declares one callback that receives the clicked TorvilioService and an integer price.
 */
package uz.torvilio.advert.details.presentation

import uz.torvilio.model.TorvilioService

interface PaidServicesViewController {

    fun onServiceClicked(service: TorvilioService, price: Int)
}
