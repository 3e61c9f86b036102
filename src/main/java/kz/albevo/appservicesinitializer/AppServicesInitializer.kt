package kz.albevo.appservicesinitializer

import android.app.Application

/**
 * Prepares the app's platform services at its start, before crash reporting is enabled.
 */
interface AppServicesInitializer {
    fun initialize(application: Application)
}
