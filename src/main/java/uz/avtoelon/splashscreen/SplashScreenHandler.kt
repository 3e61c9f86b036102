/*
 * Contract for installing an activity's splash screen and reporting its removal.
 */
package uz.avtoelon.splashscreen

import android.app.Activity

interface SplashScreenHandler {
    fun Activity.handleInstallSplashScreen(
        isFirstStart: Boolean,
        onRemoved: () -> Unit
    )
}
