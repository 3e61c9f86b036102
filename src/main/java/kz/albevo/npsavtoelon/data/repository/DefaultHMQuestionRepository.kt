/*
 * Decides whether a question may be loaded for an event, using three cool-down windows read from
 * the local cache data source, and records the timestamps those windows use. shouldLoadQuestion
 * returns false when the feature is off. Otherwise it needs the answered window (days), the
 * requested-and-shown window (hours) and the requested-but-unshown window (minutes) to have all
 * lapsed. The update methods stamp the current time. clearLastRequestedTime writes
 * EMPTY_TIME_VALUE, which isTimeExpired treats as already lapsed, so that window stops blocking.
 */
package kz.albevo.npsavtoelon.data.repository

import kotlin.time.DurationUnit
import kz.albevo.npsavtoelon.data.datasource.LocalNpsLoadCacheDataSource
import kz.albevo.npsavtoelon.domain.model.NpsTimeConfig
import kz.albevo.npsavtoelon.domain.repository.HMQuestionRepository
import kz.albevo.sharedlibs.network.util.KtorResponse
import kz.albevo.utils.currentTimeInMillis

internal class DefaultHMQuestionRepository(
    private val isEnabled: Boolean,
    private val timeConfig: NpsTimeConfig,
    private val localNpsLoadCacheDataSource: LocalNpsLoadCacheDataSource
) : HMQuestionRepository {

    /**
     * The result is always wrapped in Success, never Error. An empty event string becomes null, so
     * "" and null read the same cache entries.
     */
    override fun shouldLoadQuestion(independentEvent: String?): KtorResponse<Boolean, Exception> = KtorResponse.Success(
        if (!isEnabled) false
        else shouldLoadQuestionByEvent(independentEvent?.ifEmpty { null })
    )

    override fun updateLastAnsweredTime(independentEvent: String?) {
        localNpsLoadCacheDataSource.setLastAnswerTime(
            timeMs = currentTimeInMillis(),
            independentEvent = independentEvent
        )
    }

    override fun updateLastRequestedTime(independentEvent: String?, shouldShow: Boolean) {
        localNpsLoadCacheDataSource.setLastRequestedTime(
            timeMs = currentTimeInMillis(),
            independentEvent = independentEvent,
            shouldShow = shouldShow
        )
    }

    /**
     * Writes the marker rather than a time, so the next check treats this window as open.
     */
    override fun clearLastRequestedTime(independentEvent: String?, shouldShow: Boolean) {
        localNpsLoadCacheDataSource.setLastRequestedTime(
            timeMs = EMPTY_TIME_VALUE,
            independentEvent = independentEvent,
            shouldShow = shouldShow
        )
    }

    // A question is loaded only once every cool-down period has passed.
    private fun shouldLoadQuestionByEvent(independentEvent: String?): Boolean {
        val isAnswerExpired = isTimeExpired(
            lastTimeMs = localNpsLoadCacheDataSource.getLastAnswerTime(independentEvent),
            nextLoadTimeMs = timeConfig.answeredTimeExpireDays.asMilliseconds(DurationUnit.DAYS)
        )
        // This reads the time stored with shouldShow = true, checked against the hours window.
        val isShowTimeExpiredByRequest = isTimeExpired(
            lastTimeMs = localNpsLoadCacheDataSource.getLastRequestedTime(
                independentEvent = independentEvent,
                shouldShow = true
            ),
            nextLoadTimeMs = timeConfig.unansweredTimeExpireHours.asMilliseconds(DurationUnit.HOURS)
        )
        // This reads the time stored with shouldShow = false, checked against the shorter minutes
        // window.
        val isShowTimeExpired = isTimeExpired(
            lastTimeMs = localNpsLoadCacheDataSource.getLastRequestedTime(
                independentEvent = independentEvent,
                shouldShow = false
            ),
            nextLoadTimeMs = timeConfig.unshownTimeExpireMinutes.asMilliseconds(DurationUnit.MINUTES)
        )
        // Any window still running blocks loading. For example, an answer two days ago with a
        // seven-day window gives false even if both request windows are open.
        return isAnswerExpired && isShowTimeExpiredByRequest && isShowTimeExpired
    }

    /**
     * The comparison is strict. With last = 1000 ms, a one-hour window (3_600_000 ms) and now =
     * 3_601_000, the sum equals now and the window is not yet expired.
     */
    private fun isTimeExpired(lastTimeMs: Long, nextLoadTimeMs: Long) =
        lastTimeMs == EMPTY_TIME_VALUE || (lastTimeMs + nextLoadTimeMs) < currentTimeInMillis()

}
