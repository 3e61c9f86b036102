/*
 * Loads payment methods, pays with a saved card, and lists or deletes saved cards through the
 * payment methods data source, turning each Retrofit reply into the SDK Response type. Method
 * loading picks an endpoint by destination and calls execute(), which blocks the calling thread.
 * PaymentMethodsMapper maps both the method list and each saved card. For card listing and
 * deletion, a non-2xx reply becomes an exception that ExceptionFactory builds from the status
 * code.
 */
package uz.avtoelon.paymentmethods.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.paymentmethods.data.mappers.PaymentMethodsMapper
import uz.avtoelon.paymentmethods.data.models.ApiPaymentMethods
import uz.avtoelon.paymentmethods.domain.model.CardPaymentResultData
import uz.avtoelon.paymentmethods.domain.model.SettingsCardListItemData
import uz.avtoelon.paymentmethods.domain.models.PaymentDestination
import uz.avtoelon.paymentmethods.domain.models.PaymentMethods
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsRepository

class DefaultPaymentMethodsRepository(
    private val paymentNetworkDataSource: PaymentMethodsDataSource,
    private val paymentMethodsMapper: PaymentMethodsMapper,
    private val exceptionFactory: ExceptionFactory,
) : PaymentMethodsRepository {

    override fun getPaymentMethods(
        language: String,
        paymentDestination: PaymentDestination,
        advertId: Long?,
        storageId: String?,
        paidPackageName: String?,
        appNames: List<String>?,
        analyticsSegment: String?,
        amount: Long?
    ): Response<PaymentMethods, Exception> {
        // Any exception from building or executing the call becomes Response.Error, keeping its
        // original type and cause.
        return runCatching {
            getSpecificPaymentMethods(
                language,
                paymentDestination,
                advertId,
                storageId,
                paidPackageName,
                appNames,
                analyticsSegment,
                amount
            )
        }
            .map {
                // A reply without a body, which in Retrofit includes every non-2xx reply, ends as
                // NoPaymentMethodsException, and a reply with a body goes through the mapper.
                val paymentMethods = it.body()?.let { paymentMethodsMapper.map(it) }
                if (paymentMethods != null) {
                    Response.Success(paymentMethods)
                } else {
                    Response.Error(NoPaymentMethodsException())
                }
            }
            .getOrElse { Response.Error(it as? Exception ?: Exception(it.message, it)) }
    }

    /**
     * Builds and executes the call for one destination, and execute() throws on network failure,
     * which the caller's runCatching catches.
     */
    private fun getSpecificPaymentMethods(
        language: String,
        paymentDestination: PaymentDestination,
        advertId: Long?,
        storageId: String?,
        paidPackageName: String?,
        appNames: List<String>?,
        analyticsSegment: String?,
        amount: Long?
    ): retrofit2.Response<ApiPaymentMethods> = when (paymentDestination) {
        // Advert payments send the advert, storage and paid package, and amount is not sent.
        PaymentDestination.Advert -> paymentNetworkDataSource.getAdvertPaymentMethods(
            language,
            advertId,
            storageId,
            paidPackageName,
            appNames,
            analyticsSegment
        ).execute()
        // Account payments send the amount and none of the advert, storage or package values.
        PaymentDestination.Account -> paymentNetworkDataSource.getCabinetPaymentMethods(
            language,
            appNames,
            analyticsSegment,
            amount
        ).execute()
    }

    /**
     * Pays for a service with a saved card, and every failure, from transport to a non-success
     * status, becomes CardPaymentResultData.Error, which carries a title and message only when the
     * server sent them.
     */
    override fun payViaCard(
        cardId: Long,
        service: String,
        storage: String,
        amount: Long,
        identifiers: Long
    ): Response<CardPaymentResultData.Success, CardPaymentResultData.Error> {
        return paymentNetworkDataSource.payViaCard(
            cardId = cardId,
            service = service,
            storage = storage,
            amount = amount,
            identifiers = identifiers
        )
            .executeSafely()
            .fold(
                onSuccess = {
                    val response = it.body() ?: return Response.Error(CardPaymentResultData.Error())

                    if (response.status == STATUS_SUCCESS) {
                        // Only a status exactly equal to "success", with the same case, counts as
                        // paid, so "SUCCESS" or any other value takes the error branch.
                        Response.Success(CardPaymentResultData.Success)
                    } else {
                        Response.Error(
                            CardPaymentResultData.Error(
                                title = response.errorMessage?.title,
                                message = response.errorMessage?.text
                            )
                        )
                    }
                },
                onError = {
                    Response.Error(CardPaymentResultData.Error())
                }
            )
    }

    /**
     * Lists saved cards, where a successful reply with no body or a null data field gives an empty
     * list rather than an error, and a non-2xx reply such as 401 becomes the ExceptionFactory
     * exception for that code.
     */
    override fun getUserSavedCards(): Response<List<SettingsCardListItemData>, Exception> {
        return paymentNetworkDataSource.getUserSavedCards()
            .executeSafely()
            .flatMap { response ->
                if (response.isSuccessful) {
                    val body = response.body()
                    val data = if (body == null || body.data == null) {
                        listOf()
                    } else {
                        body.data.map { paymentMethodsMapper.map(it) }
                    }
                    Response.Success(data)
                } else {
                    Response.Error(exceptionFactory.createException(response.code()))
                }
            }
    }

    /**
     * Deletes one saved card: any 2xx reply counts as done whatever its body holds, and other
     * codes map through ExceptionFactory.
     */
    override fun deleteUserSavedCard(cardId: Long): Response<Unit, Exception> {
        return paymentNetworkDataSource.deleteUserSavedCard(cardId)
            .executeSafely()
            .flatMap { response ->
                if (response.isSuccessful) {
                    Response.successUnit
                } else {
                    Response.Error(exceptionFactory.createException(response.code()))
                }
            }
    }
}

private const val STATUS_SUCCESS = "success"
