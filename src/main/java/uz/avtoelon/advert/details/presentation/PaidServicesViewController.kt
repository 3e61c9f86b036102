/*
 * Callback for choosing a paid service at a given price.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.model.PaidService

interface PaidServicesViewController {

    fun onServiceClicked(service: PaidService, price: Int)
}
