/*
 * Restarts the app. triggerRebirth packs the intents to reopen and the caller's PID into an intent
 * for ProcessRebirthActivity. Its onCreate kills that PID, waits, starts the stored intents and
 * then exits its own process. isRebirthProcess reports whether the current process name ends with
 * PROCESS_NAME.
 */
package kz.albevo.processrebirth

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val KEY_RESTART_INTENTS = "process_rebirth_restart_intents"

private const val KEY_MAIN_PROCESS_PID = "process_rebirth_main_process_pid"

private const val DELAY_BEFORE_KILL_MS = 500L

private const val PROCESS_NAME = ":rebirth"

/**
 * Используется для рестарта процесса
 */
class ProcessRebirthActivity : AppCompatActivity(R.layout.layout_process_rebirth_activity) {

    companion object {

        /**
         * Вызывает рестарт приложения
         * @param context - контекст (например, активити)
         */
        fun triggerRebirth(context: Context) {
            // With no explicit targets, the launcher activity from getRestartIntent is the single
            // intent reopened.
            triggerRebirth(context, getRestartIntent(context))
        }

        /**
         * Вызывает рестарт приложения и опционально открывает экраны из [nextIntents]
         * @param context - контекст (например, активити)
         * @param nextIntents - экраны, которые нужно открыть после рестарта приложения
         */
        fun triggerRebirth(context: Context, vararg nextIntents: Intent) {
            // An empty vararg fails fast, since onCreate needs at least one intent to start.
            if (nextIntents.isEmpty()) throw IllegalArgumentException("intents cannot be empty")

            // Only the first intent gets CLEAR_TASK and NEW_TASK, so it begins a fresh task;
            // startActivities stacks the rest on top of it in order.
            nextIntents[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            val restartIntent = Intent(context, ProcessRebirthActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putParcelableArrayListExtra(KEY_RESTART_INTENTS, ArrayList(listOf(*nextIntents)))
                // The caller's PID travels with the intent, so onCreate can kill the process that
                // triggered the restart.
                putExtra(KEY_MAIN_PROCESS_PID, Process.myPid())
            }

            context.startActivity(restartIntent)
        }

        /**
         * @return Intent запуска главной активити приложения (та, которое запускается по клику на иконку приложения)
         */
        private fun getRestartIntent(context: Context): Intent {
            val packageName = context.packageName
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            // Throws IllegalStateException when the package has no launch intent.
            checkNotNull(intent) { "Unable to determine default activity for $packageName" + "\n. Does an activity specify the DEFAULT category in its intent filter?" }
            return intent
        }

        fun isRebirthProcess(context: Context): Boolean {
            val pid = Process.myPid()

            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // A null runningAppProcesses list yields false.
            return manager.runningAppProcesses?.any { it.pid == pid && it.processName.endsWith(
                PROCESS_NAME) } ?: false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields -1.
        val mainProcessPidIntExtra = intent?.getIntExtra(KEY_MAIN_PROCESS_PID, -1)

        Process.killProcess(mainProcessPidIntExtra!!)

        lifecycleScope.launch {
            delay(DELAY_BEFORE_KILL_MS)

            // If the restart list extra is absent, nothing is started, and this activity neither
            // finishes nor exits.
            val intent = intent?.getParcelableArrayListExtra<Intent>(KEY_RESTART_INTENTS)
            intent?.let {
                startActivities(intent.toTypedArray())
                finish()
                // Ends this process with status 0 once the intents are handed off.
                Runtime.getRuntime().exit(0)
            }
        }
    }
}
