/*
 * Keeps analytics user properties in step with the current user: authorization state, ids, store
 * type and the count of live adverts. The timed entry point compares the current time with a
 * next-run time kept in Settings.Editor. Once that time is due, it stores the following run time
 * and then performs the same sync as the direct entry point. For a signed-in user the advert count
 * is fetched asynchronously from the APIClient counters, so it is written after the other
 * properties.
 */
package uz.torvilio.analytics

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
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
import uz.torvilio.analytics.data.UserProperty

internal class DefaultUserPropertyAnalyticsDelegate(
    private val apiClient: APIClient,
    private val userPropertyProvider: UserPropertyProvider,
    private val editor: Settings.Editor,
    private val remoteConfig: Fetcher,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : UserPropertyAnalyticsDelegate {

    /**
     * Обновление данных по всем объявлениям пользователя каждые сутки( по дефолту ) == [DEFAULT_ONE_DAY]
     * в это время отправляется количество объявлений.
     *
     */
    override fun syncUserPropertyByTime(user: User?, userProperties: UserProperty) {
        val currentTime = Date().time
        val nextUpdateTime = getNextUpdateTime()

        // With nothing stored, the default of 0 is always in the past, so the first call syncs;
        // later calls return early until the saved time is reached.
        if (currentTime < nextUpdateTime) return

        // The next run time is saved before syncing, so even if the counter request fails, the
        // next attempt still waits a full interval.
        saveNextUpdateTime(currentTime, getSendUserPropertyDay())
        syncUserPropertyAuth(user, userProperties)
    }

    override fun syncUserPropertyAuth(user: User?, userProperties: UserProperty) {
        userPropertyProvider.setValue("user_x_phone_id", userProperties.userXPhoneId)

        if (user != null) {
            userPropertyProvider.setValue("user_authorized", USER_YES)
            userPropertyProvider.setValue("user_auth_id", user.localProjectId.toString())
            requestAdvertCounts(user)
        } else {
            userPropertyProvider.setValue("user_authorized", USER_NO)
            userPropertyProvider.setValue("user_auth_id", null)
            // null can only match the String? overload, because the List overload takes a non-null
            // list, so the advert-count property is cleared.
            setAdvertCountsUserProperty(null)
        }
        // A missing Google id is recorded as "0" rather than null.
        userPropertyProvider.setValue("user_google_id", userProperties.userGoogleId ?: DEFAULT_ZERO)
        userPropertyProvider.setValue("store_type", "playmarket")
    }

    private fun setAdvertCountsUserProperty(advertCount: String?) {
        userPropertyProvider.setValue("user_advert_count", advertCount)
    }

    /**
     * Returns a Job at once from GlobalScope, so it is not tied to any screen; the counters call
     * runs on ioContext and the result is applied on uiContext.
     */
    private fun requestAdvertCounts(user: User) = GlobalScope.launch(uiContext) {
        val counts = async(ioContext) {
            // Only these four network exception types become a failed Response; each is logged,
            // except a server response marked as not modified.
            val response: Response<List<Counter>> =
                try {
                    Response(apiClient.getAllCounters(user))
                }catch (e: NoConnectionException) {
                    Logger.w(TAG, e.localizedMessage)
                    Response(e)
                } catch (e: AuthenticationException) {
                    Logger.e(TAG, e.localizedMessage)
                    Response(e)
                } catch (e: NotFoundException) {
                    Logger.e(TAG, e.localizedMessage)
                    Response(e)
                } catch (e: ServerResponseException) {
                    if (!e.isNotModified) {
                        Logger.e(TAG, e.localizedMessage, e)
                    }
                    Response(e)
                }

            // A failure becomes an empty list, which contains no LIVE counter, so the earlier
            // user_advert_count value is left unchanged.
            if (response.isSuccess) response.result!! else emptyList()
        }.await()

        setAdvertCountsUserProperty(counts)
    }

    private fun setAdvertCountsUserProperty(counters: List<Counter>) {
        // Only the first counter with LIVE status is used; if there is none, nothing is written.
        counters.firstOrNull { it.status == Counter.Status.LIVE }
            ?.also {
                setAdvertCountsUserProperty(it.count.toString())
            }
    }

    private fun saveNextUpdateTime(currentTime: Long, updateTimeIntervalDay: Long) {
        // Example: a current time of 1,000,000 ms with an interval of 1 day stores 1,000,000 +
        // 86,400,000 = 87,400,000.
        editor.putLong(SEND_USER_PROPERTY_NEXT_TIME, currentTime + TimeUnit.DAYS.toMillis(updateTimeIntervalDay))
    }

    private fun getNextUpdateTime(): Long {
        return editor.getLong(SEND_USER_PROPERTY_NEXT_TIME, DEFAULT_TIME)
    }

    private fun getSendUserPropertyDay(): Long {
        // A remote value of 0 falls back to a one-day interval.
        return remoteConfig.getLong("send_user_property_next_day").takeIf { it != 0L } ?: DEFAULT_ONE_DAY
    }

}
