/*
 * Stores a single Long as decimal text in a file under the app's private files directory, with
 * reads and writes synchronized on the instance.
 */
package uz.avtoelon.nps.data

import android.content.Context
import java.io.File

private const val NEXT_SESSION_TRACKING_DELAY_FILE_NAME = "next_session_tracking_delay"

class NpsShownDateFileDataSource(context: Context) {
    private val file: File = File(context.filesDir, NEXT_SESSION_TRACKING_DELAY_FILE_NAME)

    @Synchronized
    fun saveNpsShownDate(delay: Long) = file.writeText(delay.toString())

    /**
     * Throws when the file is missing or its text is not a valid Long; the repository maps that to
     * -1.
     */
    @get:Synchronized
    val npsShownDate: Long
        get() = file.readText().toLong()
}
