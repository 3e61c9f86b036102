/*
 * Handles silent push broadcasts. It parses the intent extras with PushCommandParser and, when
 * "type" equals "start_ping", enqueues pingator work through an injected PingatorController. A
 * null context, a missing payload or any other type is ignored.
 */
package uz.torvilio.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kz.albevo.pingator.PingConfigurator
import kz.albevo.pingator.PingatorController

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val TYPE_KEY = "type"

private const val START_PING_TYPE = "start_ping"

class TorvilioSilentPushReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so only start_ping commands touch it.
     */
    private val pingController: PingatorController by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        val command = PushCommandParser().parse(intent?.extras) ?: return
        if (command[TYPE_KEY] == START_PING_TYPE) {
            startPing(context)
        }
    }

    private fun startPing(context: Context) {
        pingController.enqueuePingatorWork(context, 3, PingConfigurator.Manually())
    }
}
