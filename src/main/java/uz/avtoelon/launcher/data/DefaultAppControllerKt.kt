/*
 * Passes a startup message to the crash reporter's log, which it gets from the shared provider.
 */
package uz.avtoelon.launcher.data

import kz.albevo.crashlytics.CrashlyticsProvider

internal fun crashlyticsLogStartup(message: String) {
    CrashlyticsProvider.getCrashlytics().log(message)
}
