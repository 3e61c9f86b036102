/*
 * Sends a test push by turning string parameters into a multipart form body and running the data
 * source call synchronously. The reply is then mapped into a Response. The advert variant flattens
 * AdvertPushData into bracket-keyed form fields and drops the null ones. It then goes through the
 * same send path.
 */
package kz.albevo.kolespresso.pushSend.data

import kz.albevo.kolespresso.pushSend.data.model.AdvertPushData
import kz.albevo.kolespresso.pushSend.domain.TestPushSendRepository
import kz.albevo.sdk.util.extension.collections.filterNotNullValues
import kz.albevo.sdk.util.model.Response
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DefaultTestPushSendRepository(
    private val pushSendDataSource: PushSendDataSource
) : TestPushSendRepository {

    /**
     * Blocks the calling thread, since execute() runs the request synchronously. Returns
     * Success(true) only for a successful HTTP reply whose body status is "ok". Any other status
     * gives Success(false), while a missing body, an unsuccessful HTTP code or a thrown exception
     * gives Error.
     */
    override fun createTestPush(
        dataParameters: Map<String, String>
    ): Response<Boolean, Exception> {
        return try {
            val body = createPushRequestBody(dataParameters)
            val pushSendCall = pushSendDataSource.createTestPush(body)
            val pushSendResponse = pushSendCall.execute()

            return if (pushSendResponse.isSuccessful) {
                val body = pushSendResponse.body() ?: return Response.Error(Exception("Body is null"))

                if (body.status == "ok") {
                    Response.Success(true)
                } else {
                    Response.Success(false)
                }
            } else {
                Response.Error(Exception("Response error"))
            }

        } catch (e: Exception) {
            // Catches failures from building the body, network I/O or response conversion, so
            // callers get an Error instead of an exception.
            Response.Error(e)
        }
    }

    override fun createTestAdvertPush(
        advertPushData: AdvertPushData
    ): Response<Boolean, Exception> {
        val dataMap = getAdvertPushDataMap(advertPushData)
        return createTestPush(dataMap)
    }

    private fun createPushRequestBody(dataParameters: Map<String, String>): RequestBody {
        // Each map entry becomes one form-data part. An empty map makes build() throw, because
        // OkHttp needs at least one part, and createTestPush turns that into an Error.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        dataParameters.forEach {
            builder.addFormDataPart(it.key, it.value)
        }

        return builder.build()
    }

    private fun getAdvertPushDataMap(advertPushData: AdvertPushData): Map<String, String> {
        // Bracketed keys encode nested form fields. The declared return type holds only non-null
        // strings, so entries whose optional field is null are left out, such as title, body and
        // textByType by default.
        return mapOf(
            "data[id]" to advertPushData.pushId,
            "data[type]" to advertPushData.pushType,
            "data[title]" to advertPushData.pushTitle,
            "data[body]" to advertPushData.pushBody,
            "data[receiverid]" to advertPushData.receiverId,
            "data[receiverUser]" to advertPushData.receiverUser,
            "data[params][advert][id]" to advertPushData.advertId,
            "data[params][advert][storage_id]" to advertPushData.advertStorage,
            "data[params][advert][owner_id]" to advertPushData.advertOwnerId,
            "data[textByType]" to advertPushData.textByType
        ).filterNotNullValues()
    }
}
