/*
 * Maps a paid-service key string to the drawable id of its icon. The key is checked against two
 * literal package names, three TorvilioService account keys and four PaidColor account keys, and
 * all four colour keys share one icon.
 */
package uz.avtoelon.payment.presentation

import uz.avtoelon.R
import uz.avtoelon.model.TorvilioService
import uz.avtoelon.model.PaidColor

class PaidServiceIconProvider {

    fun getPaidServiceIcon(serviceType: String): Int {
        return when {
            serviceType == "fast-sale" -> R.drawable.ic_paid_package_fast_sale
            serviceType == "turbo-sale" -> R.drawable.ic_paid_package_turbo_sale

            // TORVILIO SERVICES
            serviceType == TorvilioService.Re.accountKey -> R.drawable.ic_payment_service_limit_prolong
            serviceType == TorvilioService.Up.accountKey -> R.drawable.ic_payment_service_up
            serviceType == TorvilioService.Hot.accountKey -> R.drawable.ic_payment_service_hot
            serviceType == PaidColor.Red.accountKey || serviceType == PaidColor.Blue.accountKey
                    || serviceType == PaidColor.Green.accountKey || serviceType == PaidColor.Yellow.accountKey -> R.drawable.ic_payment_service_color
            else -> EMPTY_RES_VALUE
        }
    }

}

const val EMPTY_RES_VALUE = -1
