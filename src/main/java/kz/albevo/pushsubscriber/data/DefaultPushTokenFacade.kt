/*
 * Every method blocks on Firebase tasks through Tasks.await and on a synchronous HTTP call, so it
 * must not run on the main thread. subscribe stores the token locally before posting it, and the
 * store marks a changed token Invalid, so an interruption between the two still leaves it to be
 * sent again. check compares Firebase's token with the stored one and calls subscribe on a change
 * or an Invalid status. refresh deletes the token first, going on even if that fails.
 */
package kz.albevo.pushsubscriber.data

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import kz.albevo.pushsubscriber.data.api.PushTokenApi
import kz.albevo.pushsubscriber.data.model.PushTokenConfig
import kz.albevo.pushsubscriber.domain.PushTokenFacade
import kz.albevo.pushsubscriber.domain.model.TokenStatus
import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository
import kz.albevo.pushsubscriber.domain.repositories.TokenStatusRepository
import kz.albevo.sdk.util.Logger

private const val TAG = "PushTokenFacade"

/**
 * Gets the token from Firebase and saves it on the server with the store and the versions. A
 * failure leaves the status Invalid, so the next check sends it again.
 */
internal class DefaultPushTokenFacade(
    private val pushTokenApi: PushTokenApi,
    private val pushTokenConfig: PushTokenConfig,
    private val pushTokenRepository: PushTokenRepository,
    private val tokenStatusRepository: TokenStatusRepository
) : PushTokenFacade {

    override fun subscribe() {
        // Every outcome, including an exception from the network call in saveToken, ends as a
        // stored status.
        tokenStatusRepository.tokenStatus = try {
            val token = Tasks.await(FirebaseMessaging.getInstance().token)
            pushTokenRepository.saveToken(token)
            // Valid only when the HTTP call succeeds and the body says isSuccess is true; for
            // example, a 200 answer with isSuccess false gives Invalid.
            if (saveToken(token)) TokenStatus.Valid else TokenStatus.Invalid
        } catch (e: Exception) {
            Logger.e(TAG, "Push token not sent", e)
            TokenStatus.Invalid
        }
    }

    override fun refresh() {
        try {
            Tasks.await(FirebaseMessaging.getInstance().deleteToken())
        } catch (e: Exception) {
            Logger.e(TAG, "Push token not deleted", e)
        }
        subscribe()
    }

    override fun check() {
        val token = try {
            Tasks.await(FirebaseMessaging.getInstance().token)
        } catch (e: Exception) {
            Logger.e(TAG, "Push token not read", e)
            // With no token from Firebase, the check stops and the status is left as it was.
            return
        }
        // Before the first subscribe the saved token is "", which differs from any real token, so
        // the first check always subscribes.
        if (token != pushTokenRepository.getSavedToken() || tokenStatusRepository.tokenStatus == TokenStatus.Invalid) {
            subscribe()
        }
    }

    private fun saveToken(token: String): Boolean {
        val versionConfig = pushTokenConfig.versionConfig
        val fields = mapOf(
            "token" to token,
            "store" to pushTokenConfig.storeType,
            "app_version" to versionConfig.applicationVersion.toString(),
            "app_version_name" to versionConfig.applicationVersionName.orEmpty(),
            "os_version" to versionConfig.deviceOsVersion
        )
        // execute runs the request on this thread and waits for the answer.
        val response = pushTokenApi.saveToken(pushTokenConfig.saveTokenPath, fields).execute()
        return response.isSuccessful && response.body()?.isSuccess == true
    }
}
