/*
 * Background job that reads the ping mode from the work Intent's extras and starts Pingator with
 * it, logging to Crashlytics before and after.
 */
package kz.albevo.pingator

import android.content.Intent
import androidx.core.app.BaseJobIntentService
import kz.albevo.crashlytics.Crashlytics
import org.koin.android.ext.android.inject

class PingatorService : BaseJobIntentService() {

    /**
     * Koin's inject is lazy, so dependencies resolve on first use inside onHandleWork.
     */
    private val pingator by inject<Pingator>()
    private val factory by inject<PingConfiguratorFactory>()
    private val crashlytics by inject<Crashlytics>()

    override fun onHandleWork(
        intent: Intent
    ) {
        crashlytics.log("${javaClass.simpleName} onHandleWork")
        // Auto keeps the repeating chain going; Manually pings once.
        pingator.startPing(factory.getPingConfigurator(intent.extras) is PingConfigurator.Auto, this)
        crashlytics.log("${javaClass.simpleName} onHandleWork complete")
    }

}
