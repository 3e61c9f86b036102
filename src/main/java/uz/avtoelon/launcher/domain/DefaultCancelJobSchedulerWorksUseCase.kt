/*
 * Cancels every job this app has scheduled with JobScheduler once, then stores a settings flag so
 * that later calls return early.
 */
package uz.avtoelon.launcher.domain

import android.app.job.JobScheduler
import android.content.Context

import kz.albevo.sdk.util.Settings

class DefaultCancelJobSchedulerWorksUseCase(
    private val context: Context,
    private val editor: Settings.Editor
) : CancelJobSchedulerWorksUseCase {

    override fun ensureWorksAreCanceled() {
        val isJbWorksCanceled =
            editor.getBoolean(IS_JB_WORKS_ARE_CANCELED_KEY, false)
        if (isJbWorksCanceled) return

        cancelAll()
        // The flag is written only after cancelAll returns, so a throw there leaves it unset and
        // the next call tries again.
        editor.putBoolean(IS_JB_WORKS_ARE_CANCELED_KEY, true)
    }

    private fun cancelAll() {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
            .cancelAll()
    }
}

private const val IS_JB_WORKS_ARE_CANCELED_KEY = "IS_JB_WORKS_ARE_CANCELED_KEY"
