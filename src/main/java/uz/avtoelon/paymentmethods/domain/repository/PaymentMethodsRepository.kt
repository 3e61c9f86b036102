/*
 * Declares the payment method data operations: fetching the available methods, and listing, paying
 * with and deleting saved cards. Each call returns a Response holding either a result or an error,
 * so callers branch on those two cases.
 */
package uz.avtoelon.paymentmethods.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.paymentmethods.domain.model.CardPaymentResultData
import uz.avtoelon.paymentmethods.domain.model.SettingsCardListItemData
import uz.avtoelon.paymentmethods.domain.models.PaymentDestination
import uz.avtoelon.paymentmethods.domain.models.PaymentMethods

public interface PaymentMethodsRepository {

    /**
     * Only language and destination are required; every other filter is nullable and can be left
     * out.
     */
    public fun getPaymentMethods(
        language: String,
        paymentDestination: PaymentDestination,
        advertId: Long?,
        storageId: String?,
        paidPackageName: String?,
        appNames: List<String>?,
        analyticsSegment: String?,
        amount: Long?,
    ): Response<PaymentMethods, Exception>

    public fun getUserSavedCards(): Response<List<SettingsCardListItemData>, Exception>

    /**
     * Unlike the other calls, a failure here comes back as a typed CardPaymentResultData.Error
     * rather than an Exception.
     */
    public fun payViaCard(
        cardId: Long,
        service: String,
        storage: String,
        amount: Long,
        identifiers: Long,
    ): Response<CardPaymentResultData.Success, CardPaymentResultData.Error>

    /**
     * A Unit success carries no data, so only the error case holds information.
     */
    public fun deleteUserSavedCard(cardId: Long): Response<Unit, Exception>
}
