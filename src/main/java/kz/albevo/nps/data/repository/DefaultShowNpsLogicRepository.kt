/*
 * shouldLoadNps reads the three timestamps that updateLastRequestedTime and updateLastAnswerTime
 * write, and every method goes through keyOf, so a write and a later check always use the same
 * key. A null event also maps to the shared null key. The three cool-downs come from
 * NpsTimeConfig, in days after an answer, hours after a shown survey and minutes after an unshown
 * one.
 */
package kz.albevo.nps.data.repository

import java.util.concurrent.TimeUnit
import kz.albevo.nps.data.datasource.ShowNpsLogicLocalDataSource
import kz.albevo.nps.domain.repository.ShowNpsLogicRepository
import kz.albevo.npsavtoelon.domain.model.NpsTimeConfig
import kz.albevo.sdk.util.model.Response

/**
 * isExpired treats this value as no earlier time, so that check passes at once.
 */
private const val NO_TIME = -1L

/**
 * Events listed in independentEvents keep their own times; every other event shares the times
 * stored without an event name.
 */
internal class DefaultShowNpsLogicRepository(
    private val localDataSource: ShowNpsLogicLocalDataSource,
    private val timeConfig: NpsTimeConfig,
    private val isNpsEnabled: Boolean,
    private val independentEvents: List<String>
) : ShowNpsLogicRepository {

    override fun shouldLoadNps(npsEvent: String?): Response<Boolean, Exception> {
        // With NPS turned off the result is false and nothing is read from storage.
        if (!isNpsEnabled) return Response.Success(false)
        val event = keyOf(npsEvent)
        // Every cool-down must have passed: after an answer, after a shown and after an unshown
        // survey.
        val isLoadAllowed = isExpired(
            localDataSource.getLastAnswerTime(event),
            TimeUnit.DAYS.toMillis(timeConfig.answeredTimeExpireDays)
        ) && isExpired(
            localDataSource.getLastRequestedTime(event, true),
            TimeUnit.HOURS.toMillis(timeConfig.unansweredTimeExpireHours)
        ) && isExpired(
            localDataSource.getLastRequestedTime(event, false),
            TimeUnit.MINUTES.toMillis(timeConfig.unshownTimeExpireMinutes)
        )
        return Response.Success(isLoadAllowed)
    }

    override fun updateLastRequestedTime(npsEvent: String?, shouldShow: Boolean) {
        localDataSource.setLastRequestedTime(System.currentTimeMillis(), keyOf(npsEvent), shouldShow)
    }

    override fun updateLastAnswerTime(npsEvent: String?) {
        localDataSource.setLastAnswerTime(System.currentTimeMillis(), keyOf(npsEvent))
    }

    /**
     * Example: with independentEvents = ["a"], the event "a" keeps "a" as its key, while "b" and
     * null both become null.
     */
    private fun keyOf(npsEvent: String?): String? = npsEvent?.takeIf { it in independentEvents }

    /**
     * Example: a last time of 1000 ms with a 60000 ms period passes only once the clock is past
     * 61000 ms, and at exactly 61000 the check still fails.
     */
    private fun isExpired(lastTimeMs: Long, periodMs: Long) =
        lastTimeMs == NO_TIME || lastTimeMs + periodMs < System.currentTimeMillis()
}
