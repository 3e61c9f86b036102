package uz.torvilio.payment.presentation

import uz.torvilio.R
import uz.torvilio.model.TorvilioService
import uz.torvilio.model.PaidColor

class PaidServiceIconProvider {

    /**
     * Maps a service or package key to its drawable id. Unknown keys return EMPTY_RES_VALUE
     * instead of throwing.
     */
    fun getPaidServiceIcon(serviceType: String): Int {
        return when {
            serviceType == "fast-sale" -> R.drawable.ic_paid_package_fast_sale
            serviceType == "turbo-sale" -> R.drawable.ic_paid_package_turbo_sale

            // TORVILIO SERVICES
            serviceType == TorvilioService.Re.accountKey -> R.drawable.ic_payment_service_limit_prolong
            serviceType == TorvilioService.Up.accountKey -> R.drawable.ic_payment_service_up
            serviceType == TorvilioService.Hot.accountKey -> R.drawable.ic_payment_service_hot
            // All four paid colors share one icon.
            serviceType == PaidColor.Red.accountKey || serviceType == PaidColor.Blue.accountKey
                    || serviceType == PaidColor.Green.accountKey || serviceType == PaidColor.Yellow.accountKey -> R.drawable.ic_payment_service_color
            else -> EMPTY_RES_VALUE
        }
    }

}
