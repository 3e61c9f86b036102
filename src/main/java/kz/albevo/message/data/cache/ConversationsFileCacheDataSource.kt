package kz.albevo.message.data.cache

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kz.albevo.domain.UserCredentials
import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("ConversationsFileCacheDataSource")

/**
 * One serialized file per user in [cacheDir], so a new account never sees another's list. Without
 * a signed-in user nothing is read or written; an unreadable file counts as no cache.
 */
internal class ConversationsFileCacheDataSource(
    private val cacheDir: File,
    private val userCredentials: UserCredentials
) : ConversationsCacheDataSource {

    @Synchronized
    override fun read(): ConversationsResponse? {
        val file = getFile() ?: return null
        if (!file.exists()) return null
        return try {
            file.inputStream().use { ObjectInputStream(it).readObject() as? ConversationsResponse }
        } catch (exception: Exception) {
            Logger.e(TAG, exception.localizedMessage, exception)
            null
        }
    }

    @Synchronized
    override fun save(conversationsResponse: ConversationsResponse) {
        val file = getFile() ?: return
        try {
            file.parentFile?.mkdirs()
            ObjectOutputStream(file.outputStream()).use { it.writeObject(conversationsResponse) }
        } catch (exception: Exception) {
            Logger.e(TAG, exception.localizedMessage, exception)
        }
    }

    private fun getFile(): File? {
        val userId = userCredentials.localUserId() ?: return null
        return File(File(cacheDir, "conversations"), userId.toString())
    }
}
