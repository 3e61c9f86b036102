/*
 * Asks the backend to drop the locally saved push token by reading it from the repository and
 * sending it through the Retrofit deletion endpoint.
 */
package uz.torvilio.auth

import android.util.Log

import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository

import uz.torvilio.util.RetrofitRequestHelper

class PushTokenDeletionDelegate(private val pushTokenRepository: PushTokenRepository,
                                private val fcmTokenDeletionDataSource: FcmTokenDeletionDataSource,
                                private val retrofitRequestHelper: RetrofitRequestHelper) {

    fun deletePushToken() {
            val fcmToken = pushTokenRepository.savedToken
            // Any failure is logged and swallowed, so the logout sequence that calls this goes on
            // even when the deletion request fails.
            try {
                retrofitRequestHelper.makeRequest(fcmTokenDeletionDataSource.deleteFCMToken(fcmToken))
            } catch (ex: Exception) {
                Log.e("error on token deletion", ex.message ?: ex.toString())
            }
        }
}
