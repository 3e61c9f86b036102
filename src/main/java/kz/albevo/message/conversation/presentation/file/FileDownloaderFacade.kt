/*
 * Downloads a chat attachment into the public Downloads folder with the system DownloadManager and
 * opens it in a viewer app, falling back to a web viewer for the document URL when no app can
 * handle the file. downloadFileViaUri builds the file name and opens an already downloaded copy
 * directly. Otherwise it shows the loader and enqueues a download, keeping its id in
 * savedFileIndex. registerReceiverOpenFile must be called to react to completion; its receiver
 * reads savedFileIndex only when the broadcast arrives, so it looks up the most recently enqueued
 * download.
 */
package kz.albevo.message.conversation.presentation.file

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider

import java.io.File

import kz.albevo.message.common.presentation.base.mvp.view.LoadableView

internal class FileDownloaderFacade(
    private val loadableView: LoadableView,
    private val context: Context,
    private val fileViewerWebRouter: FileViewerWebRouter
) {

    inner class DownloadBroadcastReceiver(private val documentUrl: String) : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            // The loader is hidden before the download's status is read, so it also disappears
            // when the download did not succeed.
            loadableView.hideLoader(0)
            val query: DownloadManager.Query =
                DownloadManager.Query().setFilterById(savedFileIndex)
            val c: Cursor? = downloadManager?.query(query)
            c?.use {
                openFile(c)
            }
            // Unregistering here means each registration opens at most one download; another
            // receiver must be registered for the next one.
            context.unregisterReceiver(this)
        }
        private fun openFile(cursor: Cursor) {
            // With no MIME type from DownloadManager the file is not opened at all.
            val mime = downloadManager?.getMimeTypeForDownloadedFile(savedFileIndex) ?: return
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    val path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    val filePath = path!!.removePrefix(FILE_PREFIX)
                    val file = File(Uri.parse(filePath).path)
                    // The file is handed to the router as a FileProvider content URI rather than
                    // as a raw path.
                    val intent = fileViewerWebRouter.getFileShowIntent(getUri(file), mime, context)
                    openIntent(intent, documentUrl)
                }
            }
        }
    }

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?

    private var savedFileName: String = ""

    private var savedFileIndex: Long = 0

    /**
     * The name prefix is the digits of createdAt, so "12:30:45" with "doc.pdf" gives
     * "123045_doc.pdf", and a null or empty createdAt gives "_doc.pdf". Blank URIs are ignored.
     */
    fun downloadFileViaUri(fileUri: String, fileName: String, createdAt: String? = "") {
        if (fileUri.isBlank()) return
        val uniqueDateTime: String? = createdAt.orEmpty().filter { it.isDigit() }
        savedFileName = uniqueDateTime + "_" + fileName
        // A same-named file already in Downloads is opened instead of being downloaded again, and
        // no loader is shown.
        if (isFileExist(savedFileName, fileUri)) return
        loadableView.showLoader(0)
        val uri = Uri.parse(fileUri)
        val request = DownloadManager.Request(uri)
            .setTitle(savedFileName)
            .setDescription("Downloading")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, savedFileName)
        // If the DownloadManager service is unavailable, nothing is enqueued and the stored id is
        // 0.
        savedFileIndex = downloadManager?.enqueue(request) ?: 0
    }

    /**
     * Returns registerReceiver's result, the current sticky Intent if any, not the receiver. From
     * API 34, a receiver registered at runtime must state whether it is exported, hence the flag.
     */
    fun registerReceiverOpenFile(documentUrl: String): Intent? {
        return if (Build.VERSION.SDK_INT >= 34) {
            context.registerReceiver(
                DownloadBroadcastReceiver(documentUrl),
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED,
            )
        } else {
            context.registerReceiver(
                DownloadBroadcastReceiver(documentUrl),
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    /**
     * The authority is the package name plus ".provider"; getUriForFile throws
     * IllegalArgumentException when no FileProvider with that authority covers the file.
     */
    private fun getUri(file: File) = FileProvider.getUriForFile(
        context,
        context.packageName + ".provider",
        file
    )

    /**
     * Besides checking existence, this opens the found file, using the content resolver's MIME
     * type or text/plain when the resolver reports none.
     */
    private fun isFileExist(fileName: String, fileUri: String): Boolean {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
        return if (file.exists()) {
            val mime = context.contentResolver.getType(getUri(file)) ?: DEFAULT_FILE_TYPE
            val intent = fileViewerWebRouter.getFileShowIntent(getUri(file), mime, context)
            openIntent(intent, fileUri)
            true
        } else {
            false
        }
    }

    /**
     * When no installed app handles the file intent, the document URL is opened through the
     * router's web intent instead.
     */
    private fun openIntent(intent: Intent, documentUrl: String) {
        try {
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            val fileShowIntent = fileViewerWebRouter.getFileShowIntent(documentUrl)
            context.startActivity(fileShowIntent)
        }
    }

    companion object {
        private const val DEFAULT_FILE_TYPE = "text/plain"
        private const val FILE_PREFIX = "file://"
    }

}
