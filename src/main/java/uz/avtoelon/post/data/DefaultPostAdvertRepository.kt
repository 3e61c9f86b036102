/*
 * Keeps the state of an advert being posted, and uploads photos and sets statuses for the created
 * advert. The state is held in memory and is also written to Settings as one JSON string of a flat
 * map. Reads prefer the memory copy and fall back to decoding the stored string. sendPhoto takes
 * the target advert from that saved state, so a created advert must be saved before photos are
 * sent. Network calls log four known exception types and return them as error Responses, and they
 * rethrow any other exception.
 */
package uz.avtoelon.post.data

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.extensions.readMapSafely
import uz.avtoelon.extensions.readTreeSafely
import uz.avtoelon.model.PhotoForUpload
import uz.avtoelon.post.domain.PostAdvertData
import uz.avtoelon.post.domain.PostAdvertRepository
import java.io.File

private val TAG: String = Logger.makeLogTag("DefaultPostAdvertRepository")
/**
 * Settings key holding the whole serialized map. The keys below name the fields inside that map.
 */
private const val POST_ADVERT_MODEL_KEY = "post_advert"
private const val CAT_ID_KEY = "cat_id"
private const val EDITED_ADVERT_JSON_KEY = "edited_advert_json"
private const val IS_FROM_DRAFT_KEY = "is_from_draft"
private const val IS_REJECTED_KEY = "is_rejected"
private const val IS_EDIT_KEY = "is_edit"
private const val CREATED_ADVERT_JSON_KEY = "created_advert_json"
private const val IS_FREE_LIMIT_EXCEEDED_KEY = "is_free_limit_exceeded"
private const val IS_MODERATION_NEEDED_KEY = "is_moderation_needed"
private const val UUID_KEY = "uuid"
private const val SOURCE = "source"
private const val DEFAULT_EMPTY_VALUE = ""

internal class DefaultPostAdvertRepository(
    private val editor: Settings.Editor,
    private val objectMapper: ObjectMapper,
    private val avtoelonApiClient: AvtoelonApiClient
) : PostAdvertRepository {

    /**
     * Set on save and cleared on remove. While set, reads return it without touching Settings.
     */
    private var postAdvertDataCache: PostAdvertData? = null

    override fun savePostAdvertData(postAdvertData: PostAdvertData) {
        // The memory copy is set before serializing. If writing fails, this process still sees the
        // new data, but Settings keeps the previous string.
        this.postAdvertDataCache = postAdvertData
        try {
            val dataAsString = objectMapper.writeValueAsString(postAdvertData.asMap())
            editor.putString(POST_ADVERT_MODEL_KEY, dataAsString)
        } catch (e: JsonProcessingException) {
            // The failure is only logged, and the caller gets no error.
            Logger.e(TAG, "Cannot write value as string " + postAdvertData)
        }

    }

    override fun readPostAdvertData(): PostAdvertData {
        postAdvertDataCache?.let { return it }
        val dataAsString = editor.getString(POST_ADVERT_MODEL_KEY, DEFAULT_EMPTY_VALUE)
        // The default returned here is not cached, so every read goes back to Settings until the
        // next save.
        if (dataAsString.isBlank()) {
            Logger.e(TAG, "Data for restore advert post is empty")
            return PostAdvertData()
        }

        // When the helper yields null, for example for text it cannot parse, an empty default is
        // returned instead of an exception.
        val map = objectMapper.readMapSafely(dataAsString, String::class.java, Any::class.java) ?: return PostAdvertData()
        // catId is read back as Int because asMap writes it as Int. A stored 12 is read as Int 12
        // and becomes 12L. Each advert is rebuilt by parsing its stored JSON string, and it is
        // null if that string cannot be read. Booleans that are missing from the map default to
        // false.
        return PostAdvertData(
            catId = (map[CAT_ID_KEY] as? Int)?.toLong(),
            editedAdvert = (map[EDITED_ADVERT_JSON_KEY] as? String)?.let { objectMapper.readTreeSafely(it) }?.let { JsonAPIParser.parseAdvertisement(it) },
            isFromDraft = map[IS_FROM_DRAFT_KEY] as? Boolean ?: false,
            isRejected = map[IS_REJECTED_KEY] as? Boolean ?: false,
            isEdit = map[IS_EDIT_KEY] as? Boolean ?: false,
            createdAdvert = (map[CREATED_ADVERT_JSON_KEY] as? String)?.let { objectMapper.readTreeSafely(it) }?.let { JsonAPIParser.parseAdvertisement(it) },
            isFreeLimitExceeded = map[IS_FREE_LIMIT_EXCEEDED_KEY] as? Boolean ?: false,
            isModerationNeeded = map[IS_MODERATION_NEEDED_KEY] as? Boolean ?: false,
            uuid = map[UUID_KEY] as? String,
            source = map[SOURCE] as? String
        )
    }

    override fun removePostAdvertData() {
        postAdvertDataCache = null
        editor.remove(POST_ADVERT_MODEL_KEY)
    }

    // Flat map of simple values; adverts are kept as their JSON strings
    private fun PostAdvertData.asMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        // Written as Int to match the Int cast on the read side.
        catId?.let { result[CAT_ID_KEY] = it.toInt() }
        // Only the advert's JSON text is stored. readPostAdvertData parses it back with
        // JsonAPIParser.
        editedAdvert?.let { result[EDITED_ADVERT_JSON_KEY] = it.json }
        result[IS_FROM_DRAFT_KEY] = isFromDraft
        result[IS_REJECTED_KEY] = isRejected
        result[IS_EDIT_KEY] = isEdit
        createdAdvert?.let { result[CREATED_ADVERT_JSON_KEY] = it.json }
        result[IS_FREE_LIMIT_EXCEEDED_KEY] = isFreeLimitExceeded
        result[IS_MODERATION_NEEDED_KEY] = isModerationNeeded
        uuid?.let { result[UUID_KEY] = it }
        source?.let { result[SOURCE] = it }
        return result
    }

    override fun sendPhoto(photoForUpload: PhotoForUpload): Response<Advertisement> {
        // This throws IllegalArgumentException before any network call when no created advert is
        // saved. The throw happens outside the try, so it always reaches the caller.
        val createdAdvertisement = getCreatedAdvertisement()
        val bucketName = createdAdvertisement.storageId.nameLowerCased()
        val file = File(photoForUpload.path)
        val response = try {
            avtoelonApiClient.postAddPhotos(bucketName, createdAdvertisement.id, file)
        } catch (ex: Exception) {
            // Only these four types are logged and wrapped. Any other exception is rethrown, so
            // the photo's sent flag is left unchanged.
            when(ex) {
                is NotFoundException,
                is ServerResponseException,
                is NoConnectionException,
                is AuthenticationException -> Logger.e(TAG, ex.localizedMessage, ex)
                else -> throw ex
            }
            Response(ex)
        }
        // The flag mirrors the outcome, so a failed upload marks the photo as not sent.
        photoForUpload.setIsSent(response.isSuccess)
        return response
    }

    override fun setStatus(
        advertisement: Advertisement,
        statusName: Advertisement.StatusName,
        statusValue: Advertisement.StatusValue
    ): Response<Advertisement> {
        // This uses the given advertisement's storage and id, not the saved post state.
        val bucketName = advertisement.storageId.nameLowerCased()
        return try {
            avtoelonApiClient.postSetStatus(bucketName, advertisement.id, statusName, statusValue)
        } catch (ex: Exception) {
            when(ex) {
                is NotFoundException,
                is ServerResponseException,
                is NoConnectionException,
                is AuthenticationException -> Logger.e(TAG, ex.localizedMessage, ex)
                else -> throw ex
            }
            Response(ex)
        }
    }

    private fun getCreatedAdvertisement(): Advertisement {
        return readPostAdvertData().createdAdvert
                ?: throw IllegalArgumentException("You must create advertisement before sending photo")
    }
}
