/*
 * Cancels all of this app's JobScheduler jobs once, on API 21 and above, and records that in a
 * boolean setting so later calls return early. Below API 21 nothing is cancelled and the flag is
 * never set.
 */
package uz.torvilio.launcher.domain

import android.annotation.TargetApi
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import kz.albevo.sdk.util.Settings

private const val IS_JB_WORKS_ARE_CANCELED_KEY = "IS_JB_WORKS_ARE_CANCELED_KEY"

class DefaultCancelJobSchedulerWorksUseCase(
    private val context: Context,
    private val editor: Settings.Editor
) : CancelJobSchedulerWorksUseCase {

    override fun ensureWorksAreCanceled() {
        if (isApi21orGreater() == false) {
            return
        }

        var isWorksAreCanceled = editor.getBoolean(IS_JB_WORKS_ARE_CANCELED_KEY, false)
        if (isWorksAreCanceled) {
            return
        }

        cancelAll()
        // Written only after cancelAll returns, so an exception there leaves the flag unset and
        // the next call tries again.
        editor.putBoolean(IS_JB_WORKS_ARE_CANCELED_KEY, true)
    }

    private fun isApi21orGreater(): Boolean = Build.VERSION.SDK_INT >= 21

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun cancelAll() {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.cancelAll()
    }
}
