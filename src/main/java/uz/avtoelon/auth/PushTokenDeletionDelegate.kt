/*
 * Reads the saved push token and sends it to the server for removal, logging any exception from
 * the request instead of passing it on.
 */
package uz.avtoelon.auth

import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository
import kz.albevo.sdk.util.Logger
import uz.avtoelon.util.RetrofitRequestHelper

class PushTokenDeletionDelegate(
    private val pushTokenRepository: PushTokenRepository,
    private val fcmTokenDeletionDataSource: FcmTokenDeletionDataSource,
    private val retrofitRequestHelper: RetrofitRequestHelper
) {

    fun deletePushToken() {
        // The token is read outside the try block, so a failure here reaches the caller rather
        // than being logged.
        val token = pushTokenRepository.getSavedToken()
        try {
            retrofitRequestHelper.makeRequest(
                fcmTokenDeletionDataSource.deleteFCMToken(token)
            )
        } catch (exception: Exception) {
            // Falls back to the exception's toString when its message is null, so exceptions
            // without a message still get logged.
            exception.message?.let {
                Logger.e("error on token deletion", it)
            } ?: Logger.e("error on token deletion", exception.toString())
        }
    }
}
