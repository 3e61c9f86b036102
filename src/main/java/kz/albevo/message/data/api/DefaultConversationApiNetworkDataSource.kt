/*
 * Sends chat messages synchronously through Retrofit. sendMessage picks a request builder by the
 * message's runtime type, stores the resulting Call, and hands it to executeCall, which turns the
 * HTTP result or an IOException into a Response. Image, audio and document messages go as
 * multipart uploads. Their parts come from a local file, or from a content URI through the
 * ContentResolver when no file exists at the path. The stored Call is shared with
 * cancelSendRequest, and since execute blocks, cancelling has to happen from another thread.
 */
package kz.albevo.message.data.api

import android.content.Context
import android.net.Uri

import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.concurrent.CancellationException

import kz.albevo.message.data.model.ApiSendMessageActionResponse
import kz.albevo.message.data.model.ApiSendMessageResponse
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.OutgoingAudioMessage
import kz.albevo.message.domain.model.message.OutgoingDocumentMessage
import kz.albevo.message.domain.model.message.OutgoingImageMessage
import kz.albevo.message.domain.model.message.OutgoingLocationMessage
import kz.albevo.message.domain.model.message.OutgoingTextMessage
import kz.albevo.message.extension.asNewResponse
import kz.albevo.message.extension.asResponse
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.model.Response

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call

private val MEDIA_TYPE_JPEG = "image/jpeg".toMediaType()
private val MEDIA_TYPE_AUDIO = "audio/*".toMediaType()
private val MEDIA_TYPE_TEXT = "text/plain".toMediaType()

internal class DefaultConversationApiNetworkDataSource(
	private val retrofitSendApiService: RetrofitSendApiService,
	private val apiErrorExceptionFactory: ApiErrorExceptionFactory,
	private val applicationContext: Context
) : ConversationApiNetworkDataSource {

	// Only the most recent send is held; a new sendMessage replaces it, and it is not cleared when
	// the call finishes.
	private var outgoingMessageCall: Call<ApiSendMessageResponse>? = null

	override fun sendMessage(outgoingMessage: Message): Response<ApiSendMessageResponse> {
		val messageCall = when (outgoingMessage) {
			is OutgoingImageMessage -> getImageCall(outgoingMessage)
			is OutgoingAudioMessage -> getAudioCall(outgoingMessage)
			is OutgoingLocationMessage -> getLocationCall(outgoingMessage)
			is OutgoingTextMessage -> getTextCall(outgoingMessage)
			is OutgoingDocumentMessage -> getDocumentCall(outgoingMessage)
			else -> throw IllegalStateException("Unsupported message type")
		}
		// Stored before executing so that a concurrent cancelSendRequest can reach the call while
		// execute blocks.
		outgoingMessageCall = messageCall
		return executeCall(messageCall)
	}

	override fun cancelSendRequest() {
		// Cancelling makes the blocked execute fail with an OkHttp IOException whose message is
		// Canceled, which getResponseException turns into a CancellationException.
		outgoingMessageCall?.cancel()
		outgoingMessageCall = null
	}

	// Not tracked for cancellation, and IOExceptions from execute are not caught here; the result
	// goes through asNewResponse into the SDK Response type.
	override fun sendMessageAction(
		path: String
	): kz.albevo.sdk.util.model.Response<ApiSendMessageActionResponse, Exception> =
		retrofitSendApiService.sendMessageAction(path)
			.execute()
			.asNewResponse(apiErrorExceptionFactory)

	private fun getImageCall(outgoingMessage: OutgoingImageMessage): Call<ApiSendMessageResponse> {
		val type = outgoingMessage.type.value
		val args: Map<String, String?> =
			mapOf(outgoingMessage.destination.value to outgoingMessage.receiverId)
		val imageMultipartBodies = outgoingMessage.imagePaths.map(::createImageMultipartBody)

		return retrofitSendApiService.sendFileMessage(
			body = type,
			args = args,
			parts = imageMultipartBodies
		)
	}

	private fun getAudioCall(outgoingMessage: OutgoingAudioMessage): Call<ApiSendMessageResponse> {
		return retrofitSendApiService.sendFileMessage(
			body = outgoingMessage.type.value,
			args = mapOf(
				outgoingMessage.destination.value to outgoingMessage.receiverId,
				"audio_length" to outgoingMessage.audioLengthInSeconds.toString(),
				"local_id" to outgoingMessage.localId
			),
			parts = listOf(createAudioMultipartBody(outgoingMessage.filePath))
		)
	}

	private fun getLocationCall(outgoingMessage: OutgoingLocationMessage): Call<ApiSendMessageResponse> {
		// Location goes as plain form arguments with no file part; the receiver's own request
		// parameters supply the first key-value pair.
		return retrofitSendApiService.sendMessage(
			body = outgoingMessage.type.value,
			args = mapOf(
				outgoingMessage.messageReceiver.toRequestParameters(),
				"lat" to outgoingMessage.lat,
				"lon" to outgoingMessage.lon,
				"zoom" to outgoingMessage.zoom,
				"local_id" to outgoingMessage.localId
			)
		)
	}

	private fun getTextCall(outgoingMessage: OutgoingTextMessage): Call<ApiSendMessageResponse> {
		return retrofitSendApiService.sendTextMessage(
			mapOf(
				outgoingMessage.to.value to outgoingMessage.toId,
				"type" to outgoingMessage.type.value,
				"message" to outgoingMessage.text,
				"local_id" to outgoingMessage.localId
			)
		)
	}

	private fun getDocumentCall(outgoingMessage: OutgoingDocumentMessage): Call<ApiSendMessageResponse> {
		val type = outgoingMessage.type.value
		val args: Map<String, String?> = mapOf(
			outgoingMessage.destination.value to outgoingMessage.receiverId,
			"local_id" to outgoingMessage.localId
		)
		// Every path is uploaded under the same fileName, which also drives the content-type
		// guess.
		val fileMultipartBodies = outgoingMessage.paths
			.map { path ->
				createFileMultipartBody(path, outgoingMessage.fileName)
			}

		return retrofitSendApiService.sendFileMessage(
			body = type,
			args = args,
			parts = fileMultipartBodies
		)
	}

	private fun executeCall(
		call: Call<ApiSendMessageResponse>
	): Response<ApiSendMessageResponse> {
		// Read before execute so the URL is still available for the error text and for
		// NoConnectionException.
		val url = call.request().url.toString()
		return try {
			val response = call.execute()
			// A null result from execute or asResponse raises IllegalStateException; only
			// IOExceptions are caught below and become a failed Response.
			response?.asResponse(apiErrorExceptionFactory)
				?: error("Could not receive response from $url")
		} catch (exception: IOException) {
			getResponseException(exception, url)
		}
	}

	private fun createImageMultipartBody(imagePath: String): MultipartBody.Part {
		val file = File(imagePath)
		// An existing local path is read from disk; anything else is parsed as a content URI and
		// streamed through the ContentResolver when the body is written.
		val fileRequestBody = if (file.exists()) {
			RequestBody.create(MEDIA_TYPE_JPEG, file)
		} else {
			val uri = Uri.parse(imagePath)
			val contentResolver = applicationContext.contentResolver
			InputStreamRequestBody(MEDIA_TYPE_JPEG, contentResolver, uri)
		}

		return MultipartBody.Part.createFormData(
			"image[]",
			imagePath,
			fileRequestBody
		)
	}

	private fun createAudioMultipartBody(audioFilePath: String): MultipartBody.Part {
		val file = File(audioFilePath)
		val fileRequestBody = RequestBody.create(MEDIA_TYPE_AUDIO, file)

		return MultipartBody.Part.createFormData(
			"audio",
			audioFilePath,
			fileRequestBody
		)
	}

	private fun createFileMultipartBody(path: String, fileName: String): MultipartBody.Part {
		val file = File(path)
		// The JDK guesses the type from the name's extension; if that gives nothing usable,
		// resolveFileContentType builds one from the name.
		val type =
			try {
				URLConnection.guessContentTypeFromName(fileName)
			} catch (e: Exception) {
				null
			}
				?.toMediaTypeOrNull()
				?: resolveFileContentType(fileName)

		// For a local file the guessed type is used, else text/plain; for a content URI the guess
		// is ignored and the resolver's type is used, else text/plain.
		val fileRequestBody = if (file.exists()) {
			RequestBody.create(type ?: MEDIA_TYPE_TEXT, file)
		} else {
			val contentType = applicationContext.contentResolver.getType(Uri.parse(path))
				?.toMediaTypeOrNull() ?: MEDIA_TYPE_TEXT
			val contentResolver = applicationContext.contentResolver
			val uri = Uri.parse(path)
			InputStreamRequestBody(contentType, contentResolver, uri)
		}

		return MultipartBody.Part.createFormData(
			"document",
			fileName,
			fileRequestBody
		)
	}

	// Takes everything after the first dot: report.pdf gives application/pdf, archive.tar.gz gives
	// application/tar.gz, and a name with no dot gives application/ plus the whole name.
	private fun resolveFileContentType(fileName: String): MediaType? = try {
		"application/${fileName.substring(fileName.indexOf('.') + 1)}".toMediaTypeOrNull()
	} catch (e: Exception) {
		MEDIA_TYPE_TEXT
	}

	private fun getResponseException(
		exception: IOException,
		url: String
	): Response<ApiSendMessageResponse> {
		val errorType = NoConnectionException.ErrorCodes.getErrorType(exception)
		// The exact message text Canceled is what a cancelled OkHttp call produces; every other
		// IOException is reported as a connection failure.
		return if (exception.message == "Canceled") {
			Response(CancellationException())
		} else {
			Response(NoConnectionException(exception, errorType, url))
		}
	}
}
