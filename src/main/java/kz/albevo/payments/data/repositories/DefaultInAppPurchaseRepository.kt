/*
 * Talks to the in-app purchase backend and keeps a pending order locally. payGoogleCreate turns a
 * product and user id into a server order, and payGoogleProcess later sends that order with the
 * store purchase's signature and JSON. Between the two calls, saveOrder, restoreOrder and
 * clearOrder hold the order through the local data source. Only IOException is turned into
 * Response.Error; anything else thrown propagates to the caller.
 */
package kz.albevo.payments.data.repositories

import java.io.IOException
import kz.albevo.payments.data.mappers.InAppOrderMapper
import kz.albevo.payments.data.models.InAppGoogleCreateRequestData
import kz.albevo.payments.data.models.InAppGoogleProcessRequestData
import kz.albevo.payments.data.network.InAppPurchaseNetworkDataSource
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.inapp.models.InAppOrder
import kz.albevo.payments.domain.inapp.models.InAppProduct
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.models.Response
import kz.albevo.payments.domain.repositories.InAppPurchaseRepository
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(DefaultInAppPurchaseRepository::class.java.simpleName)

internal class DefaultInAppPurchaseRepository(
    private val failureExceptionFactory: NetworkFailureExceptionFactory,
    private val inAppPurchaseNetworkDataSource: InAppPurchaseNetworkDataSource,
    private val inAppOrderLocalDataSource: InAppOrderLocalDataSource
) : InAppPurchaseRepository {

    override fun payGoogleCreate(
        inAppProduct: InAppProduct,
        userId: String
    ): Response<InAppOrder?> {
        val request = InAppGoogleCreateRequestData(inAppProduct.serverKey, userId)

        val response = try {
            inAppPurchaseNetworkDataSource.payGoogleCreate(request).execute()
        } catch (exception: IOException) {
            Logger.d(TAG, exception.localizedMessage, exception)
            // Returns from the whole method, so this error carries no HTTP status or body.
            return Response.Error(failureExceptionFactory.createException())
        }

        return if (!response.isSuccessful) {
            // Uses the raw error body text, or the status message when there is no body; e.g. a
            // 400 with a JSON body passes 400 and that JSON to the factory.
            val jsonData = response.errorBody()?.string() ?: response.message()
            val exception = failureExceptionFactory.createException(response.code(), jsonData)

            Response.Error(exception)
        } else {
            // A successful reply with an empty body gives Success(null), hence the nullable result
            // type.
            Response.Success(response.body()?.let { InAppOrderMapper().map(it) })
        }
    }

    override fun payGoogleProcess(
        inAppOrder: InAppOrder,
        purchase: InAppPurchase
    ): Response<Boolean> {
        return try {
            val requestData = getInAppGoogleProcessRequestData(inAppOrder, purchase)
            val response = inAppPurchaseNetworkDataSource.payGoogleProcess(requestData).execute()
            // An unsuccessful HTTP reply becomes Success(false), not Response.Error.
            Response.Success(response.isSuccessful)
        } catch (exception: IOException) {
            Logger.d(TAG, exception.localizedMessage, exception)
            val responseException = failureExceptionFactory.createException()
            Response.Error(responseException)
        }
    }

    override fun saveOrder(inAppOrder: InAppOrder?) {
        // A null order is ignored, so a previously stored order stays until clearOrder runs.
        if (inAppOrder != null) inAppOrderLocalDataSource.write(inAppOrder)
    }

    override fun restoreOrder(): InAppOrder? = inAppOrderLocalDataSource.read()

    override fun clearOrder() = inAppOrderLocalDataSource.clear()

    private fun getInAppGoogleProcessRequestData(
        inAppOrder: InAppOrder,
        purchase: InAppPurchase
    ): InAppGoogleProcessRequestData {
        // Identifiers come from the server order created earlier, and the proof of purchase comes
        // from the store purchase.
        return InAppGoogleProcessRequestData(
            orderId = inAppOrder.orderId,
            payload = inAppOrder.payload,
            signature = purchase.signature,
            originalJson = purchase.originalJson
        )
    }
}
