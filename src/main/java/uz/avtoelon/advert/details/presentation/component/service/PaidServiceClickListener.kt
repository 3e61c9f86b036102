/*
 * Single-method callback, usable as a lambda, that receives the tapped paid service and its price.
 */
package uz.avtoelon.advert.details.presentation.component.service

import uz.avtoelon.model.PaidService

fun interface PaidServiceClickListener {

    fun onServiceClickListener(
        service: PaidService,
        price: Int
    )
}
