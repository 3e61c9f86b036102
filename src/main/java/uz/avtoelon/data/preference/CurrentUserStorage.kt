/*
 * Keeps one user object in SharedPreferences as a JSON string under a key the caller chooses.
 * write serializes the object with the shared ObjectMapper and applies the change asynchronously.
 * read parses the stored string into a tree and converts it back, logging any parse failure.
 */
package uz.avtoelon.data.preference

import android.content.SharedPreferences
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.extension.convertValueSafely
import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.Storage
import uz.avtoelon.data.model.AvtoelonApiUser

class CurrentUserStorage(
    private val sharedPreferences: SharedPreferences,
    private val objectMapper: ObjectMapper
) : Storage<AvtoelonApiUser> {

    override fun read(key: String): AvtoelonApiUser? {
        // A missing key yields EMPTY_VALUE instead of null, so the parse path still runs. Any
        // exception is logged before the Response's result is returned.
        return sharedPreferences.getString(key, EMPTY_VALUE)?.let { jsonString ->
            objectMapper.convertStringValue(jsonString, AvtoelonApiUser::class.java)
                .apply { exception?.let { Logger.e(TAG, it.localizedMessage, it) } }
                .result
        }
    }

    override fun write(key: String, value: AvtoelonApiUser?) {
        val editor = sharedPreferences.edit()
        // A null value passes null to putString, which SharedPreferences treats as removing the
        // key.
        editor.putString(key, value?.asString(objectMapper))
        editor.apply()
    }

    private fun <T> ObjectMapper.convertStringValue(fromValue: String, toValueType: Class<T>): Response<T> {
        return try {
            convertValueSafely(readTree(fromValue), toValueType)
        } catch (e: Exception) {
            // Only JSON and IO failures become a Response carrying the error; any other exception
            // reaches the caller.
            when (e) {
                is JsonProcessingException, is IOException -> Response(ServerResponseException(e.localizedMessage, e))
                else -> throw e
            }
        }
    }
}
