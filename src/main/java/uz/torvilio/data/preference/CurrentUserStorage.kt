/*
 * Persists a TorvilioApiUser as a JSON string in SharedPreferences under a caller-given key and
 * reads it back. Writing serializes through the user's asString with the shared ObjectMapper and
 * commits asynchronously with apply. Reading parses the stored text into a JSON tree, converts it
 * to the user type, and logs any conversion failure instead of throwing.
 */
package uz.torvilio.data.preference

import android.content.SharedPreferences
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.extension.convertValueSafely
import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.Storage
import uz.torvilio.data.model.TorvilioApiUser

private const val EMPTY_VALUE = ""

internal val TAG: String = Logger.makeLogTag(CurrentUserStorage::class.java.simpleName)

/**
 * Stores the current logged user in shared preferences.
 */
internal class CurrentUserStorage(
    private val sharedPreferences: SharedPreferences,
    private val objectMapper: ObjectMapper
) : Storage<TorvilioApiUser> {

    // Parsing to a tree first makes malformed text fail here; only Jackson processing and IO
    // exceptions become a Response carrying a ServerResponseException, and every other exception
    // is rethrown.
    private fun <T : Any> convertStringValue(
        objectMapper: ObjectMapper,
        fromValue: String,
        toValueType: Class<T>,
    ): Response<T> {
        try {
            val jsonNode: JsonNode = objectMapper.readTree(fromValue)
            return objectMapper.convertValueSafely(jsonNode, toValueType)
        } catch (e: Exception) {
            if (e is JsonProcessingException || e is IOException) {
                return Response(ServerResponseException(e.localizedMessage, e))
            }
            throw e
        }
    }

    override fun read(key: String): TorvilioApiUser? {
        // A missing key returns null without any parsing.
        val value = sharedPreferences.getString(key, null) ?: return null
        val response = convertStringValue(objectMapper, value, TorvilioApiUser::class.java)
        // A failure is only logged, and the caller gets whatever result the Response holds.
        response.exception?.let { Logger.e(TAG, it.localizedMessage, it) }
        return response.result
    }

    override fun write(key: String, value: TorvilioApiUser?) {
        val editor = sharedPreferences.edit()
        // A null user passes null to putString, which SharedPreferences treats as removing the
        // key.
        editor.putString(key, value?.asString(objectMapper))
        editor.apply()
    }
}
