package kz.albevo.pushsubscriber.services

import android.app.Application

/**
 * Prepares the push services at the app's start.
 */
interface PushServicesInitializer {
    fun initialize(application: Application)
}
