/*
 * Handles silent push broadcasts. PushCommandParser turns the intent extras into a command map,
 * and when the type is start_ping, a single ping run is enqueued through the injected
 * PingatorController. A broadcast with a null context, no parsable payload or any other type does
 * nothing.
 */
package uz.avtoelon.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kz.albevo.pingator.PingatorController

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val TYPE_KEY: String = "type"
private const val START_PING_TYPE: String = "start_ping"

class AvtoelonSilentPushReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Koin resolves this lazily on first access, so only start_ping broadcasts resolve it.
     */
    private val pingController: PingatorController by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        val pushCommandMap = PushCommandParser().parse(intent?.extras) ?: return

        // add else branches
        when(pushCommandMap[TYPE_KEY]) {
            START_PING_TYPE -> startPing(context)
        }
    }

    private fun startPing(context: Context) {
        // A silent push enqueues one ping run, not a repeating one.
        pingController.enqueuePingatorWorker(context, isRepeating = false)
    }
}
