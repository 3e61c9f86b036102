/*
 * Stores a single Long as text in a file in the app's private files directory. Both methods
 * synchronize on the instance, so a read never overlaps a write.
 */
package uz.avtoelon.launcher.data

import android.content.Context

import java.io.File

private const val EMPTY_USER_SESSION_DURATION = 0L

private const val USER_SESSION_DURATION_FILE_NAME = "user_session_duration"

class UserSessionDurationFileDataSource(context: Context) {

    private val file = File(context.filesDir, USER_SESSION_DURATION_FILE_NAME)

    @Synchronized
    fun saveUserSessionDuration(sessionDuration: Long) {
        runCatching {
            // A failed write is ignored without reporting anything.
            file.writeText(sessionDuration.toString())
        }
    }

    @Synchronized
    fun getUserSessionDuration(): Long {
        return runCatching {
            // A missing, empty or non-numeric file gives 0 instead of an error.
            file.readText().toLong()
        }.getOrDefault(EMPTY_USER_SESSION_DURATION)
    }
}
