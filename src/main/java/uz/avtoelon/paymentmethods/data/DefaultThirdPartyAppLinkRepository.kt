/*
 * Resolves a redirect URL into a third-party app link by calling the payment methods data source
 * synchronously with execute() and mapping the reply body through ThirdPartyAppLinkMapper.
 */
package uz.avtoelon.paymentmethods.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.paymentmethods.domain.models.ThirdPartyAppLink
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppLinkRepository
import uz.avtoelon.paymentmethods.presentation.mappers.ThirdPartyAppLinkMapper

class DefaultThirdPartyAppLinkRepository(
    private val paymentNetworkDataSource: PaymentMethodsDataSource,
    private val thirdPartyAppLinkMapper: ThirdPartyAppLinkMapper
) : ThirdPartyAppLinkRepository {

    override fun getAppLink(appRedirectUrl: String): Response<ThirdPartyAppLink, Exception> {
        return runCatching {
            paymentNetworkDataSource.getNativeAppDeeplink(appRedirectUrl)
                .execute()
        }
            .map {
                val responseBody = it.body()
                // A reply without a body, which includes every non-2xx status, becomes an Error
                // whose cause is an IllegalArgumentException.
                if (responseBody != null) {
                    Response.Success(thirdPartyAppLinkMapper.map(responseBody))
                } else {
                    val exception = IllegalArgumentException("No response body")
                    Response.Error(Exception(exception))
                }
            }
            .getOrElse {
                // Keeps the failure's message but takes its cause rather than the failure itself,
                // so a network exception that has no cause ends with a null cause.
                Response.Error(Exception(it.message, it.cause))
            }
    }
}
