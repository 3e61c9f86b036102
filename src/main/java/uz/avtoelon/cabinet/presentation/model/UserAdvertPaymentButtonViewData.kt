/*
 * Sorts a user advert's payment buttons into four named slots by matching each button's key to a
 * value from the ServiceName type of UserAdvertPaymentButtonData.
 */
package uz.avtoelon.cabinet.presentation.model

import uz.avtoelon.cabinet.domain.model.UserAdvertPaymentButtonData

data class UserAdvertPaymentButtonViewData(
    val paymentButtons: List<UserAdvertPaymentButtonData>
) {
    /**
     * Each getter scans the list on every read and returns the first match, so any later button
     * with the same key is ignored and a missing key gives null.
     */
    val promoteButtonData: UserAdvertPaymentButtonData?
        get() = paymentButtons.firstOrNull {
            it.key == UserAdvertPaymentButtonData.ServiceName.Promote.value
        }

    val reButtonData: UserAdvertPaymentButtonData?
        get() = paymentButtons.firstOrNull {
            it.key == UserAdvertPaymentButtonData.ServiceName.Re.value
        }

    val archiveReButtonData: UserAdvertPaymentButtonData?
        get() = paymentButtons.firstOrNull {
            it.key == UserAdvertPaymentButtonData.ServiceName.ArchiveRe.value
        }

    val limitPayButtonData: UserAdvertPaymentButtonData?
        get() = paymentButtons.firstOrNull {
            it.key == UserAdvertPaymentButtonData.ServiceName.LimitPay.value
        }
}
