/*
 * Runs one ping round and, in repeating mode, schedules the next one. A round fetches PingInfo
 * from the service, pings each listed URL in order, adds device details and sends the reports.
 * Only a successful send stores the returned time-to-live and a fresh random offset in Settings.
 * The next repeating run waits for the stored time-to-live plus offset, or for the experiment
 * default when nothing is stored yet.
 */
package kz.albevo.pingator

import android.content.Context
import kz.albevo.experiments.domain.Experiments
import kz.albevo.pingator.data.DeviceInfoProvider
import kz.albevo.pingator.data.PingService
import kz.albevo.pingator.data.PingatorWorker
import kz.albevo.pingator.data.api.model.PingInfo
import kz.albevo.pingator.data.api.model.PingReport
import kz.albevo.pingator.data.api.model.PingResult
import kz.albevo.sdk.util.Settings
import kotlin.random.Random

class DefaultPingator(
    private val isEnabled: Boolean,
    private val editor: Settings.Editor,
    private val service: PingService,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val experiments: Experiments
) : Pingator {

    override fun startPing(isRepeating: Boolean, context: Context) {
        if (isRepeating) {
            startRepeatingPing(context)
        } else {
            startOneTimePing()
        }
    }

    private fun startRepeatingPing(context: Context) {
        // When disabled, the repeating chain stops here: nothing is pinged and no next run is
        // enqueued.
        if (!isEnabled) return
        loadPingInfo()
        // The next run is enqueued after the round, so it is scheduled even when the round was
        // skipped or the send failed.
        PingatorWorker.enqueuePingatorWorker(context, true, getDelayTime())
    }

    /**
     * One-time pings skip the isEnabled check and schedule nothing afterwards.
     */
    private fun startOneTimePing() {
        loadPingInfo()
    }

    /**
     * Example: with nothing stored and a default of 60000, the offset falls in [-15000, 15000), so
     * the delay is 45000 to 74999 ms. A stored offset stays the same until the next successful
     * send.
     */
    private fun getDelayTime(): Long {
        return editor.getLong(LAST_TTL_TIME_KEY, getDefaultDelay()) +
            editor.getLong(RANDOM_TIME_KEY, getRandomTime(getDefaultDelay()))
    }

    private fun updateStorage(info: PingInfo) {
        editor.putLong(LAST_TTL_TIME_KEY, info.timeToLive)
        editor.putLong(RANDOM_TIME_KEY, getRandomTime(info.timeToLive))
    }

    private fun loadPingInfo() {
        val pingInfo = service.getPingInfo() ?: return
        if (pingInfo.shouldPing) {
            pingReportResults(pingInfo)
        }
    }

    private fun pingReportResults(info: PingInfo) {
        val result = createPingResult(
            info.urls.map { url ->
                getReportBy(url)
            }
        )
        // On a failed send, the previous time-to-live and offset stay in storage.
        if (service.sendResult(result = result)) {
            updateStorage(info)
        }
    }

    private fun getReportBy(url: String): PingReport {
        val startTime = System.currentTimeMillis()
        val code = service.pingRequest(url)
        return if (code != null) {
            PingReport(
                url = url,
                time = System.currentTimeMillis() - startTime,
                code = code
            )
        } else {
            // A null code marks a failed ping, and both fields get the -1 sentinels.
            PingReport(
                url = url,
                time = DEFAULT_PING_TIME,
                code = DEFAULT_HTTP_CODE
            )
        }
    }

    private fun createPingResult(result: List<PingReport>): PingResult {
        return PingResult(deviceInfoProvider.getPhoneId(), deviceInfoProvider.getUserId(), deviceInfoProvider.getGeoLocation(), deviceInfoProvider.getServiceProvider(), deviceInfoProvider.getPingClient(), result)
    }

    private fun getDefaultDelay() = experiments.getLong(DEFAULT_PINGATOR_DELAY_TIME_KEY)

    private fun getRandomTime(ttl: Long): Long {
        // The bound is the integer quarter of ttl, so ttl 100 gives an offset in [-25, 25).
        val bound = ttl / 4
        // при пустом диапазоне сдвиг не добавляем
        return if (bound <= 0) 0L else Random.nextLong(-bound, bound)
    }
}
