package kz.albevo.message.conversation.attach.report.data

import android.content.Context
import java.io.File
import java.io.IOException
import kz.albevo.sdk.util.Logger

private const val TAG = "ReportFileController"
private const val REPORT_FILE_NAME = "app_report.txt"

/**
 * Writes the app report into a file in the cache directory, so it can be sent as a document
 * message.
 */
class ReportFileController(private val context: Context) {

    /**
     * Null when the report is empty or the file cannot be written.
     */
    fun getReportFile(report: ByteArray): File? {
        if (report.isEmpty()) return null
        return try {
            File(context.cacheDir, REPORT_FILE_NAME).apply { writeBytes(report) }
        } catch (exception: IOException) {
            Logger.e(TAG, "Report file is not written", exception)
            null
        }
    }
}
