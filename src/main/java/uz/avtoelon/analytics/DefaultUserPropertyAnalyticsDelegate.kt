/*
 * Writes analytics user properties to a UserPropertyProvider, either right away or at most once
 * per interval. syncUserPropertyByTime compares the current time with a timestamp stored through
 * Settings.Editor. If the time has not yet come, it returns early. Otherwise it stores the next
 * due time, using a day count from remote config, and then calls syncUserPropertyAuth. That method
 * sets the phone id, the authorization flags, the Google id and the store type. For a signed-in
 * user it also starts a coroutine that fetches counters and writes the live advert count later.
 */
package uz.avtoelon.analytics

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings
import uz.avtoelon.analytics.data.UserProperty

/**
 * Settings key for the next allowed send time, stored in epoch milliseconds.
 */
private const val SEND_USER_PROPERTY_NEXT_TIME = "send_user_property_next_time"
private const val DEFAULT_TIME = 0L
private const val DEFAULT_ONE_DAY = 1L
private val TAG = "DefaultUserPropertyAnalyticsDelegate"
private const val DEFAULT_ZERO = "0"
private const val USER_YES = "1"
private const val USER_NO = "0"

class DefaultUserPropertyAnalyticsDelegate(
    internal val apiClient: APIClient,
    private val userPropertyProvider: UserPropertyProvider,
    private val editor: Settings.Editor,
    private val remoteConfig: Fetcher,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : UserPropertyAnalyticsDelegate {

    override fun syncUserPropertyByTime(
        user: User?,
        userProperties: UserProperty
    ) {
        val currentTime = Date().time
        // When nothing is stored yet, this returns 0, so the first call always passes the check
        // below.
        val nextUpdateTime = getNextUpdateTime()
        if (currentTime < nextUpdateTime) {
            return
        }
        // The next time is stored before the properties are set, so repeat calls within the
        // interval return early from then on.
        saveNextUpdateTime(currentTime, getSendUserPropertyDay())
        syncUserPropertyAuth(user, userProperties)
    }

    override fun syncUserPropertyAuth(
        user: User?,
        userProperties: UserProperty
    ) {
        // The phone id is set whether or not a user is signed in.
        userPropertyProvider.setValue("user_x_phone_id", userProperties.userXPhoneId)
        if (user != null) {
            setAuthorized(user)
        } else {
            setNotAuthorized()
        }
        setUserGoogleId(userProperties.userGoogleId)
        setStoreType()
    }

    private fun setStoreType() {
        userPropertyProvider.setValue("store_type", "playmarket")
    }

    private fun setUserGoogleId(userGoogleId: String?) {
        // A null Google id is stored as "0" rather than cleared.
        userPropertyProvider.setValue("user_google_id", userGoogleId ?: DEFAULT_ZERO)
    }

    private fun setAuthorized(user: User) {
        userPropertyProvider.setValue("user_authorized", USER_YES)
        userPropertyProvider.setValue("user_auth_id", user.localProjectId.toString())
        // The advert count arrives asynchronously, so syncUserPropertyAuth returns before the
        // property is written.
        requestAdvertCounts(user)
    }

    private fun setNotAuthorized() {
        userPropertyProvider.setValue("user_authorized", USER_NO)
        userPropertyProvider.setValue("user_auth_id", null)
        // The cast picks the String? overload over the List<Counter> one, which a bare null could
        // not pick; it clears the advert count.
        setAdvertCountsUserProperty(null as String?)
    }

    private fun setAdvertCountsUserProperty(advertCount: String?) {
        userPropertyProvider.setValue("user_advert_count", advertCount)
    }

    /**
     * The launch is in GlobalScope and is not tied to any owner, and setAuthorized ignores the
     * returned Job. The fetch runs on ioContext and the property is written on uiContext.
     */
    private fun requestAdvertCounts(user: User): Job = GlobalScope.launch(uiContext) {
        val counters = async(ioContext) {
            // Only these four exception types are logged and wrapped as a failed Response; other
            // exceptions are not caught here.
            val response = try {
                Response(apiClient.getAllCounters(user))
            } catch (exception: NoConnectionException) {
                Logger.w(TAG, exception.localizedMessage)
                Response(exception)
            } catch (exception: AuthenticationException) {
                Logger.e(TAG, exception.localizedMessage)
                Response(exception)
            } catch (exception: NotFoundException) {
                Logger.e(TAG, exception.localizedMessage)
                Response(exception)
            } catch (exception: ServerResponseException) {
                // Not-modified responses are still wrapped as failures but are not logged.
                if (!exception.isNotModified()) {
                    Logger.e(TAG, exception.localizedMessage, exception)
                }
                Response(exception)
            }
            // On failure an empty list is returned, so no LIVE counter is found and the earlier
            // advert count property stays as it was.
            return@async if (response.isSuccess) {
                response.result!!
            } else {
                listOf<Counter>()
            }
        }

        val counterList = counters.await()
        setAdvertCountsUserProperty(counterList)
    }

    private fun setAdvertCountsUserProperty(counterList: List<Counter>) {
        // Only the first LIVE counter is used; for [DRAFT 2, LIVE 5] the property becomes "5".
        val liveAdvertCount = counterList.find { it.status == Counter.Status.LIVE }?.count
        if (liveAdvertCount != null) setAdvertCountsUserProperty(liveAdvertCount.toString())
    }

    private fun saveNextUpdateTime(currentTime: Long, updateTimeIntervalDay: Long) {
        // For example, currentTime 1_000 with a 1-day interval stores 1_000 + 86_400_000 =
        // 86_401_000.
        editor.putLong(
            SEND_USER_PROPERTY_NEXT_TIME,
            currentTime + TimeUnit.DAYS.toMillis(updateTimeIntervalDay)
        )
    }

    private fun getNextUpdateTime(): Long {
        return editor.getLong(SEND_USER_PROPERTY_NEXT_TIME, DEFAULT_TIME)
    }

    private fun getSendUserPropertyDay(): Long {
        val nextDay = remoteConfig.getLong("send_user_property_next_day")
        // A remote value of 0 falls back to one day; any other value is used as given.
        return if (nextDay == DEFAULT_TIME) DEFAULT_ONE_DAY else nextDay
    }
}
