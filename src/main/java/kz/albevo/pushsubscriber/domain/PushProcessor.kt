package kz.albevo.pushsubscriber.domain

import android.app.Application

/**
 * Hands a push's data to the service that sent it.
 */
interface PushProcessor {
    fun processPush(application: Application, data: Map<String, String>)
}
