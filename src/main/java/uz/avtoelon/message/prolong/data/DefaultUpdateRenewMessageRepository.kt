/*
 * Sends an authenticated update of a renewal message for an advert. The token is read from
 * credential storage before each call, and the outcome is reduced to a unit success or an error.
 */
package uz.avtoelon.message.prolong.data

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.message.prolong.domain.UpdateRenewMessageRepository
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

class DefaultUpdateRenewMessageRepository(
    private val credentialStorage: CredentialStorage,
    private val updateRenewMessageDataSource: UpdateRenewMessageDataSource,
) : UpdateRenewMessageRepository {
    override fun updateRenewMessage(request: PaymentDetailsViewData): Response<Unit, Exception> {
        // If storage holds no credentials or the token is null, requireNotNull throws an
        // IllegalArgumentException with this message instead of returning a Response.Error.
        // Callers therefore have to handle a thrown exception.
        return requireNotNull(credentialStorage.read()?.token) { "Token cannot be null" }
            .let { token ->
                val response = updateRenewMessageDataSource.updateRenewMessage(
                    authToken = token,
                    advertId = request.advertId,
                    storageId = request.storageId,
                    messageId = request.messageId,
                ).executeSafely()
                when (response) {
                    is Response.Success -> Response.successUnit
                    is Response.Error -> response
                }
            }
    }
}
