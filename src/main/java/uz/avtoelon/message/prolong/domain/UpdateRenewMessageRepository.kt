/*
 * Contract for updating a renewal message from payment details, yielding Unit or an Exception.
 */
package uz.avtoelon.message.prolong.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

interface UpdateRenewMessageRepository {
    fun updateRenewMessage(
        request: PaymentDetailsViewData
    ): Response<Unit, Exception>
}
