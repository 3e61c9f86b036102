/*
 * Declares the hook called when the report button is pressed. It receives a context, a source
 * string and an optional launcher for returning results.
 */
package kz.albevo.authentication.presentation.callback

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**Нажатие на кнопку репорта*/
interface ReportRouterCallback {
    fun openReportForm(
        context: Context,
        source: String,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
    )
}
