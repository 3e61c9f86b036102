/*
 * Callback that receives the tapped service together with the price shown for it.
 */
package uz.avtoelon.useradverts.presentation.service

import uz.avtoelon.model.TorvilioService

interface PaidServiceClickListener {

    fun onServiceClickListener(service: TorvilioService, price: Int)
}
