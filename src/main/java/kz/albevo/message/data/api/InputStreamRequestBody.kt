package kz.albevo.message.data.api

import android.content.ContentResolver
import android.net.Uri

import java.io.FileNotFoundException
import java.io.IOException

import kz.albevo.sdk.util.Logger

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

/**
 * Streams a content URI. The length is unknown, so the body is sent without a Content-Length.
 */
private val TAG = Logger.makeLogTag("InputStreamRequestBody")

internal class InputStreamRequestBody(
	private val contentType: MediaType,
	private val contentResolver: ContentResolver,
	private val uri: Uri
) : RequestBody() {

	override fun contentType() = contentType

	override fun contentLength() = -1L // We don't know the length

	override fun writeTo(sink: BufferedSink) {
		// A missing URI or a failed copy is logged and rethrown, so the request fails.
		// A null stream sends an empty body.
		val input = try {
			contentResolver.openInputStream(uri)
		} catch (e: FileNotFoundException) {
			Logger.e(TAG, e.localizedMessage, e)
			throw e
		}

		if (input != null) {
			try {
				input.source().use { sink.writeAll(it) }
			} catch (e: IOException) {
				Logger.e(TAG, e.localizedMessage, e)
				throw e
			}
		}
	}
}
