/*
 * Uses Java serialization, so a save fails unless MessagesResponse and everything it holds are
 * Serializable. Both methods lock the instance, so this provider never reads a half-written file,
 * and every failure is logged and swallowed.
 */
package kz.albevo.message.data

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("MessagesFileCacheProvider")

/**
 * Stores each conversation's messages as one serialized file in the app cache directory. A file
 * that cannot be read counts as no cache.
 */
internal class MessagesFileCacheProvider(context: Context) : MessagesCacheProvider {

    private val directory = File(context.cacheDir, "messages")

    @Synchronized
    override fun save(messagesResponse: MessagesResponse, receiverId: Long) {
        try {
            // Created on every save, because the system may clear the cache directory between
            // calls.
            directory.mkdirs()
            ObjectOutputStream(getFile(receiverId).outputStream()).use { it.writeObject(messagesResponse) }
        } catch (exception: Exception) {
            Logger.e(TAG, exception.localizedMessage, exception)
        }
    }

    @Synchronized
    override fun read(receiverId: Long): MessagesResponse? {
        val file = getFile(receiverId)
        if (!file.exists()) return null
        return try {
            // A stored object of another type gives null through as?, while a truncated stream or
            // a changed class throws and is logged.
            file.inputStream().use { ObjectInputStream(it).readObject() as? MessagesResponse }
        } catch (exception: Exception) {
            Logger.e(TAG, exception.localizedMessage, exception)
            null
        }
    }

    // Named by the receiver id: receiver 42 is stored as messages/42 under the cache directory.
    private fun getFile(receiverId: Long) = File(directory, receiverId.toString())
}
