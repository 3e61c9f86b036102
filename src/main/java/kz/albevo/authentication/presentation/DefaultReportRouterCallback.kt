/*
 * Provides a ReportRouterCallback whose openReportForm does nothing, so pressing report has no
 * effect. The class is open so that subclasses can supply a real form.
 */
package kz.albevo.authentication.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kz.albevo.authentication.presentation.callback.ReportRouterCallback

/**Обертка при нажатии на кнопку репорта*/
open class DefaultReportRouterCallback : ReportRouterCallback {
    override fun openReportForm(
        context: Context,
        source: String,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
    ) {}
}
