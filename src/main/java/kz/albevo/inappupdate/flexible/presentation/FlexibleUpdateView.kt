/*
 * Describes the screen that hosts a flexible update: its lifecycle drives the delegate's observer,
 * its starter launches the update intent, and popupSnackbar shows download messages.
 */
package kz.albevo.inappupdate.flexible.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import kz.albevo.inappupdate.presentation.IntentSenderForResultStarter

interface FlexibleUpdateView {
    val lifecycle: Lifecycle
    val intentSenderForResultStarter: IntentSenderForResultStarter

    fun popupSnackbar(
        @StringRes textRes: Int,
        duration: Int,
        @StringRes actionTextRes: Int?,
        blockAction: (() -> Unit)? = null,
        callback: Snackbar.Callback? = null,
    )
}
