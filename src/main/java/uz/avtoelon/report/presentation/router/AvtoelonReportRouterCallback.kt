/*
 * Bridges the authentication module's report callback to the report form: it asks ReportRouter for
 * the form intent and starts it through the launcher it is given.
 */
package uz.avtoelon.report.presentation.router

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kz.albevo.authentication.presentation.callback.ReportRouterCallback

class AvtoelonReportRouterCallback(
    private val reportRouter: ReportRouter,
) : ReportRouterCallback {
    override fun openReportForm(
        context: Context,
        source: String,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
    ) {
        // With a null launcher the safe call skips everything, so no intent is even created.
        activityResultLauncher?.launch(
            reportRouter.createIntent(context),
        )
    }
}
