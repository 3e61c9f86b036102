/*
 * Launches the worker as an activity from the held context; DefaultPermissionController calls
 * startWorker only when no worker is attached and requests are queued.
 */
package kz.albevo.permissions.controller

import android.content.Context
import android.content.Intent

import kz.albevo.permissions.worker.PermissionRouter

class DefaultWorkerManager(
    private val context: Context
) : WorkerManager {

    /**
     * метод запускает [PermissionWorker]*/
    override fun startWorker() {
        val intent = PermissionRouter().createInstance(context)
        context.startActivity(intent)
    }
}
