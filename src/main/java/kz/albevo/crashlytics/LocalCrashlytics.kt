package kz.albevo.crashlytics

import android.util.Log
import java.util.ArrayDeque

private const val TAG = "Crashlytics"
private const val MAX_BREADCRUMBS = 64

/**
 * Crash reporting without a report server: while collection is enabled, each recorded exception
 * is written to logcat with the user id, custom keys and the latest breadcrumbs. It writes through
 * android.util.Log, not the app's Logger, since the Logger itself reports here.
 */
class LocalCrashlytics : Crashlytics {

    @Volatile
    private var isEnabled = false
    private var userId: String? = null
    private val customKeys = LinkedHashMap<String, String>()
    private val breadcrumbs = ArrayDeque<String>()

    override fun enableCrashlyticsCollection(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    @Synchronized
    override fun log(message: String?) {
        if (!isEnabled) return
        if (breadcrumbs.size == MAX_BREADCRUMBS) breadcrumbs.removeFirst()
        breadcrumbs.addLast(message.toString())
    }

    @Synchronized
    override fun recordException(throwable: Throwable) {
        if (!isEnabled) return
        val report = buildString {
            append("Non-fatal ").append(throwable).append(", user ").append(userId)
            customKeys.forEach { (key, value) -> append('\n').append(key).append(": ").append(value) }
            breadcrumbs.forEach { append("\n> ").append(it) }
        }
        Log.e(TAG, report, throwable)
    }

    @Synchronized
    override fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    override fun setCustomKey(key: String, value: Int) {
        setCustomKey(key, value.toString())
    }

    @Synchronized
    override fun setUserId(userId: String) {
        this.userId = userId
    }
}
