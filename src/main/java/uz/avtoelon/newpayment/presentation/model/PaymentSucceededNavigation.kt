/*
 * Where to go after a successful payment: home, or the cabinet opened with a given source.
 */
package uz.avtoelon.newpayment.presentation.model

import uz.avtoelon.cabinet.domain.model.CabinetSource

sealed class PaymentSucceededNavigation {

    data object Home : PaymentSucceededNavigation()

    data class Cabinet(val cabinetSource: CabinetSource) : PaymentSucceededNavigation()
}
