/*
 * Batches metric logs in memory and posts them from a single background thread. The pending list
 * and the last send time are shared state, guarded by @Synchronized on the instance. Both addLog
 * and an explicit flushLogs go through the same flush path. Flushing copies and clears the list
 * under the lock and then queues the send. Because the executor has one thread, batches are
 * prepared and posted in the order they were flushed.
 */
package kz.albevo.grafanalogger.data

import java.util.concurrent.Executors
import kz.albevo.grafanalogger.data.model.GrafanaLoggerConfiguration
import kz.albevo.grafanalogger.domain.GrafanaLogger
import kz.albevo.grafanalogger.domain.PrepareLogsStrategy
import kz.albevo.grafanalogger.domain.model.GrafanaLogModel
import kz.albevo.sdk.util.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

private const val TAG = "GrafanaLogger"

/**
 * Keeps logs until [GrafanaLoggerConfiguration.logsIntervalAmount] of them are collected or
 * [GrafanaLoggerConfiguration.timeIntervalSeconds] have passed since the last send, then posts the
 * batch to the endpoint, one "name:value|unit" line a log. Sending runs off the caller's thread.
 */
internal class DefaultGrafanaLogger(
    private val endpoint: String,
    private val configuration: () -> GrafanaLoggerConfiguration,
    private val prepareLogsStrategies: List<PrepareLogsStrategy>,
    private val okHttpClient: OkHttpClient
) : GrafanaLogger {

    private val logs = mutableListOf<GrafanaLogModel>()
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Starts at construction, so the first time interval counts from when the logger was created.
     */
    private var lastSendTime = System.currentTimeMillis()
    /**
     * The configuration function runs once, on the first addLog, and that value is then kept for
     * the logger's life.
     */
    private val config by lazy(configuration)

    @Synchronized
    override fun addLog(grafanaLogModel: GrafanaLogModel) {
        // While deactivated, logs are dropped and not queued for later.
        if (!config.isActivated) return
        logs.add(grafanaLogModel)
        // Seconds are converted to milliseconds. With timeIntervalSeconds = 60 and 61,000 ms since
        // the last send, this is true.
        val isIntervalPassed = System.currentTimeMillis() - lastSendTime >= config.timeIntervalSeconds * 1000L
        // With logsIntervalAmount = 50, the 50th queued log triggers a send. Either condition
        // alone is enough.
        if (logs.size >= config.logsIntervalAmount || isIntervalPassed) flushLogs()
    }

    @Synchronized
    override fun flushLogs() {
        // An empty flush does not reset the timer.
        if (logs.isEmpty()) return
        // The executor gets its own copy, so new logs can be added while this batch is prepared
        // and sent.
        val batch = logs.toMutableList()
        logs.clear()
        lastSendTime = System.currentTimeMillis()
        executor.execute { send(batch) }
    }

    private fun send(batch: MutableList<GrafanaLogModel>) {
        // Strategies may change the batch in place before it is joined, and they run on the
        // executor thread.
        prepareLogsStrategies.forEach { it.prepareLogs(batch) }
        val body = batch.joinToString("\n") { it.logMessage }.toRequestBody("text/plain".toMediaType())
        try {
            // The response is closed right away to free its connection.
            okHttpClient.newCall(Request.Builder().url(endpoint).post(body).build()).execute().close()
        } catch (e: Exception) {
            // Send failures are logged only, and the batch is not queued again.
            Logger.e(TAG, "Logs not sent", e)
        }
    }
}
