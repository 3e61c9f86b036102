/*
 * Keeps the state of an advert being posted both in memory and in Settings as a JSON map, and
 * sends photos and status changes for created adverts through TorvilioApiClient.
 * savePostAdvertData writes both copies, readPostAdvertData prefers the in-memory copy and
 * otherwise rebuilds one from the stored JSON, and removePostAdvertData clears both. sendPhoto
 * reads the saved state and needs createdAdvert to have been saved first, while setStatus works on
 * the advertisement it is given. Both network calls turn four known exception types into a failed
 * Response and rethrow anything else.
 */
package uz.torvilio.post.data

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.extensions.readMapSafely
import uz.torvilio.extensions.readTreeSafely
import uz.torvilio.model.PhotoForUpload
import uz.torvilio.post.domain.PostAdvertData
import uz.torvilio.post.domain.PostAdvertRepository

private val TAG: String = Logger.makeLogTag(DefaultPostAdvertRepository::class.java.simpleName)

/**
 * Settings key under which the whole serialized map is stored.
 */
private const val POST_ADVERT_MODEL_KEY = "post_advert"

/**
 * Keys inside the stored JSON map. Renaming one makes values saved under the old name read back as
 * missing, so booleans fall back to false and the other fields to null.
 */
private const val IS_FREE_LIMIT_EXCEEDED_KEY = "is_free_limit_exceeded"
private const val IS_MODERATION_NEEDED_KEY = "is_moderation_needed"
private const val IS_FROM_DRAFT_KEY = "is_from_draft"
private const val IS_EDIT_KEY = "is_edit"

private const val EDITED_ADVERT_JSON_KEY = "edited_advert_json"
private const val CREATED_ADVERT_JSON_KEY = "created_advert_json"
private const val CAT_ID_KEY = "cat_id"
private const val UUID_KEY = "uuid"
private const val SOURCE = "source"

private const val DEFAULT_EMPTY_VALUE = ""

class DefaultPostAdvertRepository(
    private val editor: Settings.Editor,
    private val objectMapper: ObjectMapper,
    private val torvilioApiClient: TorvilioApiClient
) :
    PostAdvertRepository {
    /**
     * In-memory copy, set only by savePostAdvertData and cleared by removePostAdvertData. A read
     * that falls back to Settings does not fill it, so the next read parses the stored JSON again.
     */
    private var postAdvertDataCache: PostAdvertData? = null

    override fun savePostAdvertData(postAdvertData: PostAdvertData) {
        // The cache is updated before serialization, so if writing fails the memory copy holds the
        // new data while Settings keeps the previous value.
        postAdvertDataCache = postAdvertData
        try {
            editor.putString(
                POST_ADVERT_MODEL_KEY,
                objectMapper.writeValueAsString(asMap(postAdvertData))
            )
        } catch (e: JsonProcessingException) {
            Logger.e(TAG, "Cannot write value as string $postAdvertData")
        }
    }

    override fun readPostAdvertData(): PostAdvertData {
        return postAdvertDataCache ?: run {
            val postAdvertDataRawMap = editor.getString(POST_ADVERT_MODEL_KEY, DEFAULT_EMPTY_VALUE)

            // A blank stored value, or a map that fails to parse, yields a default
            // PostAdvertData() instead of an error.
            if (postAdvertDataRawMap.isBlank()) {
                Logger.e(TAG, "Data for restore advert post is empty")
                return@run PostAdvertData()
            }

            val postAdvertDataMap = objectMapper.readMapSafely(
                postAdvertDataRawMap,
                String::class.java,
                Any::class.java
            ) ?: return@run PostAdvertData()

            // asMap writes catId as an Int, so it is read back as Int and widened to Long; a value
            // of any other type under that key reads as null.
            return@run PostAdvertData(
                catId = (postAdvertDataMap[CAT_ID_KEY] as? Int)?.toLong(),
                editedAdvert = (postAdvertDataMap[EDITED_ADVERT_JSON_KEY] as? String)
                    ?.let { objectMapper.readTreeSafely(it) }
                    ?.let { JsonAPIParser.parseAdvertisement(it) },
                isFromDraft = (postAdvertDataMap[IS_FROM_DRAFT_KEY] as? Boolean) ?: false,
                isEdit = (postAdvertDataMap[IS_EDIT_KEY] as? Boolean) ?: false,
                createdAdvert = (postAdvertDataMap[CREATED_ADVERT_JSON_KEY] as? String)
                    ?.let { objectMapper.readTreeSafely(it) }
                    ?.let {
                        JsonAPIParser.parseAdvertisement(it)
                    },
                isFreeLimitExceeded = (postAdvertDataMap[IS_FREE_LIMIT_EXCEEDED_KEY] as? Boolean)
                    ?: false,
                isModerationNeeded = (postAdvertDataMap[IS_MODERATION_NEEDED_KEY] as? Boolean)
                    ?: false,
                uuid = postAdvertDataMap[UUID_KEY] as? String,
                source = postAdvertDataMap[SOURCE] as? String

            )
        }
    }

    override fun removePostAdvertData() {
        postAdvertDataCache = null
        editor.remove(POST_ADVERT_MODEL_KEY)
    }

    /**
     * Null optional fields are left out of the map rather than stored as null. Adverts are stored
     * as their json string and parsed back through JsonAPIParser on read.
     */
    private fun asMap(postAdvertData: PostAdvertData): Map<String, Any> =
        with(postAdvertData) {
            mutableMapOf<String, Any>().apply {
                catId?.let { put(CAT_ID_KEY, it.toInt()) }
                editedAdvert?.let { put(EDITED_ADVERT_JSON_KEY, it.json) }
                put(IS_FROM_DRAFT_KEY, isFromDraft)
                put(IS_EDIT_KEY, isEdit)
                createdAdvert?.let { put(CREATED_ADVERT_JSON_KEY, it.json) }
                put(IS_FREE_LIMIT_EXCEEDED_KEY, isFreeLimitExceeded)
                put(IS_MODERATION_NEEDED_KEY, isModerationNeeded)
                uuid?.let { put(UUID_KEY, it) }
                source?.let { put(SOURCE, it) }
            }
        }

    override fun sendPhoto(photoForUpload: PhotoForUpload): Response<Advertisement> =
        with(getCreatedAdvertisement()) {
            val storageId = this.storageId.nameLowerCased()
            val file = File(photoForUpload.path)
            val postAddPhotosResult = try {
                torvilioApiClient.postAddPhotos(storageId, id, file)
            } catch (exception: Exception) {
                when (exception) {
                    is NotFoundException,
                    is ServerResponseException,
                    is NoConnectionException,
                    is AuthenticationException -> {
                        Logger.e(TAG, exception.localizedMessage, exception)
                        Response(exception)
                    }
                    else -> throw exception
                }
            }
            // The sent flag follows the result, so a caught failure marks the photo as not sent.
            photoForUpload.setIsSent(postAddPhotosResult.isSuccess)
            postAddPhotosResult
        }

    override fun setStatus(
        advertisement: Advertisement,
        statusName: Advertisement.StatusName,
        statusValue: Advertisement.StatusValue
    ): Response<Advertisement> =
        with(advertisement) {
            val storageId = this.storageId.nameLowerCased()
            try {
                torvilioApiClient.postSetStatus(storageId, id, statusName, statusValue)
            } catch (exception: Exception) {
                when (exception) {
                    is NotFoundException,
                    is ServerResponseException,
                    is NoConnectionException,
                    is AuthenticationException -> {
                        Logger.e(TAG, exception.localizedMessage, exception)
                        Response(exception)
                    }
                    else -> throw exception
                }
            }
        }

    /**
     * Reads through readPostAdvertData, so it sees the cached copy when there is one. Without a
     * saved createdAdvert it throws IllegalArgumentException, and sendPhoto calls it outside its
     * try block, so that exception reaches the caller.
     */
    private fun getCreatedAdvertisement(): Advertisement {
        val postAdvertData = readPostAdvertData()

        return postAdvertData.createdAdvert
            ?: throw IllegalArgumentException("You must create advertisement before sending photo")
    }
}
