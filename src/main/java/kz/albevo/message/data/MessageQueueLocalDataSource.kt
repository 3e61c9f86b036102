/*
 * Every operation reads and parses the full stored list. Changes rebuild it and write the whole
 * list back, taking the stored MessageQueueRequestResponse form, while reads return domain
 * MessageQueueRequestData. The changing methods and read share the instance's lock, so
 * read-modify-write sequences do not interleave.
 */
package kz.albevo.message.data

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import kz.albevo.message.data.mapper.MessageQueueDataMapper
import kz.albevo.message.data.model.localmessage.MessageQueueRequestResponse
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("MessageQueueLocalDataSource")
private const val PREFERENCES_NAME = "message_queue"
private const val REQUESTS_KEY = "message_requests"

/**
 * Keeps the outgoing message requests as one JSON list in the app preferences, in queue order,
 * so they survive a restart. A list that cannot be read counts as empty.
 */
internal class MessageQueueLocalDataSource(
    context: Context,
    objectMapper: ObjectMapper,
    private val messageQueueDataMapper: MessageQueueDataMapper,
) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * registerKotlinModule adds the module to the injected mapper itself and returns it, so the
     * caller's ObjectMapper is changed as well.
     */
    private val objectMapper = objectMapper.registerKotlinModule()
    /**
     * The anonymous subclass keeps the list's element type at runtime, so Jackson builds
     * MessageQueueRequestResponse items rather than plain maps.
     */
    private val requestsType = object : TypeReference<List<MessageQueueRequestResponse>>() {}

    fun getMessageRequests(): List<MessageQueueRequestData> = read().map(messageQueueDataMapper::map)

    fun getMessageRequest(localId: String): MessageQueueRequestData? =
        read().firstOrNull { it.localId == localId }?.let(messageQueueDataMapper::map)

    @Synchronized
    fun saveMessageRequest(messageRequest: MessageQueueRequestResponse) {
        // Appends at the end to keep enqueue order; a request whose localId is already stored is
        // added a second time, not replaced.
        write(read() + messageRequest)
    }

    /**
     * Replaces the stored request with the same local id, keeping its place.
     */
    @Synchronized
    fun editMessageRequest(messageRequest: MessageQueueRequestResponse) {
        // An unknown localId leaves the list as it was but still rewrites it, and if several
        // entries share the id, each of them is replaced.
        write(read().map { if (it.localId == messageRequest.localId) messageRequest else it })
    }

    @Synchronized
    fun removeMessageRequest(localId: String) {
        // Removes every entry with that local id.
        write(read().filterNot { it.localId == localId })
    }

    @Synchronized
    private fun read(): List<MessageQueueRequestResponse> {
        val json = preferences.getString(REQUESTS_KEY, null) ?: return emptyList()
        return try {
            // When the stored JSON cannot be parsed this returns empty, so the next save writes a
            // list holding only the new request in place of the old content.
            objectMapper.readValue(json, requestsType)
        } catch (exception: Exception) {
            Logger.e(TAG, "Stored message requests are not readable", exception)
            emptyList()
        }
    }

    private fun write(requests: List<MessageQueueRequestResponse>) {
        val json = objectMapper.writerFor(requestsType).writeValueAsString(requests)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read in this process already sees the new list.
        preferences.edit().putString(REQUESTS_KEY, json).apply()
    }
}
