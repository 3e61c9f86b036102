/*
 * Implements the in-app order repository on top of the API client and a local store. createOrder
 * asks the server for an order and, on success, saves it locally so restoreOrder can return it
 * later. consumeOrder reports a Play Billing purchase for that order to the server and turns the
 * callback into a suspending result. clearOrder drops the saved order. Known network failures are
 * returned wrapped in Response instead of being thrown.
 */
package uz.torvilio.data.inapp

import com.android.billingclient.api.Purchase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Logger
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.payment.domain.InAppOrder
import uz.torvilio.payment.domain.InAppOrderRepository
import uz.torvilio.payment.domain.InAppProduct

private val TAG = Logger.makeLogTag(DefaultInAppRepository::class.java.simpleName)

class DefaultInAppRepository(
    private val torvilioApiClient: TorvilioApiClient,
    private val inAppOrderLocalDataSource: InAppOrderLocalDataSource,
) : InAppOrderRepository {

    override suspend fun createOrder(
        userId: Long,
        inAppProduct: InAppProduct
    ): Response<InAppOrder> {
        return try {
            val inAppOrder = torvilioApiClient.postPayGoogleCreate(
                userId,
                inAppProduct.serverKey
            )

            // The order is saved only after the server call has returned, and it replaces any
            // earlier saved order.
            inAppOrderLocalDataSource.write(inAppOrder)
            Response(inAppOrder)
        } catch (e: Throwable) {
            // Authentication, not-found and server errors are logged and wrapped. A lost
            // connection is wrapped without logging. Any other throwable propagates to the caller.
            when (e) {
                is AuthenticationException,
                is NotFoundException,
                is ServerResponseException -> {
                    Logger.e(TAG, e.localizedMessage, e)
                    Response(e as Exception)
                }
                is NoConnectionException -> Response(e)
                else -> throw e
            }
        }
    }

    override suspend fun restoreOrder(): InAppOrder? {
        // Returns null when no order has been saved or the saved order was cleared.
        return inAppOrderLocalDataSource.read()
    }

    override suspend fun consumeOrder(
        inAppOrder: InAppOrder,
        purchase: Purchase
    ): Response<Boolean> {

        // suspendCoroutine suspends until the callback resumes it, with either the error or true
        // when the response carries a result.
        return suspendCoroutine {
            torvilioApiClient.postPayGoogleProcess(
                purchase,
                inAppOrder.orderId,
                inAppOrder.payload,
                { response, error ->

                    if (error != null) {
                        Logger.e(TAG, error.localizedMessage, error)
                        it.resume(Response<Boolean>(error))
                    }

                    if (response.result != null) {
                        it.resume(Response<Boolean>(true))
                    }
                }
            )
        }
    }

    override suspend fun clearOrder() {
        inAppOrderLocalDataSource.clear()
    }
}
