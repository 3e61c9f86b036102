/*
 * Contract for a paid service row. setService or setAutoReService fills the row, and the
 * overloaded onServiceClickListener accepts either a plain view listener or one that receives the
 * service and its price.
 */
package uz.avtoelon.useradverts.presentation.service

import android.view.View
import uz.avtoelon.model.TorvilioService

interface PaidServiceView {

    fun setService(service: TorvilioService, price: Int)

    fun setAutoReService(
        service: TorvilioService,
        price: Int,
        autoReStatus: Boolean,
        autoRePrice: Int?
    )

    fun onServiceClickListener(listener: View.OnClickListener)

    fun onAutoReClickListener(listener: View.OnClickListener)

    fun onServiceClickListener(listener: PaidServiceClickListener)
}
