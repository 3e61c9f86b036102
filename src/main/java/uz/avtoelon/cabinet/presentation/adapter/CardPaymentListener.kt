/*
 * Callbacks for a card's paid actions. Promote passes only the card's data, while the other three
 * also pass the UserAdvertPaymentButtonData of the button tapped; UserAdvertsFragment forwards
 * each to UserAdvertsPaymentViewModel.
 */
package uz.avtoelon.cabinet.presentation.adapter

import uz.avtoelon.cabinet.domain.model.UserAdvertPaymentButtonData
import uz.avtoelon.cabinet.presentation.model.UserAdvertViewData

interface CardPaymentListener {

    fun onAdvertPromoteClicked(advertViewData: UserAdvertViewData)

    fun onAdvertReClicked(
        advertViewData: UserAdvertViewData,
        paymentButtonData: UserAdvertPaymentButtonData
    )

    fun onAdvertLimitPayClicked(
        advertViewData: UserAdvertViewData,
        paymentButtonData: UserAdvertPaymentButtonData
    )

    fun onAdvertRestoreClicked(
        advertViewData: UserAdvertViewData,
        paymentButtonData: UserAdvertPaymentButtonData
    )
}
