/*
 * Sends a user report as a form-encoded request. makeApiSendReportRequest gathers the email,
 * message, platform string, version, a hash of platform and email, and the device maker and model.
 * sendReport executes the call and folds the outcome into a Response. Any exception from the call
 * or the mapping is logged and returned as Response.Error instead of thrown.
 */
package uz.avtoelon.report.data

import android.os.Build
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.report.data.model.ApiSendReportRequest
import uz.avtoelon.report.domain.ReportRepository
import uz.avtoelon.util.AppUtils

class DefaultReportRepository(
    private val networkDataSource: ReportNetworkDataSource,
    private val exceptionFactory: ExceptionFactory
) : ReportRepository {

    override fun sendReport(email: String, message: String): Response<Unit, Exception> {
        return try {
            // execute() runs the request synchronously, so the calling thread blocks until the
            // server answers.
            val response = networkDataSource.sendReport(makeApiSendReportRequest(email, message)).execute()
            response.mapResponse()
        } catch (ex: Exception) {
            Logger.e(TAG, "sendReport failed", ex)
            Response.Error(ex)
        }
    }

    private fun makeApiSendReportRequest(email: String, message: String): Map<String, String?> {
        val version = "24.11.27_201"

        // With SDK_INT 30 this yields "android_30", and the same string feeds both the platform
        // field and the hash.
        val platform = String.format(PLATFORM_FORMAT, Build.VERSION.SDK_INT)

        val hash = getHash(platform, email)
        val manufacturer = Build.MANUFACTURER.capitalize()

        val model = Build.MODEL.capitalize()

        return ApiSendReportRequest(
            email = email,
            message = message,
            platform = platform,
            version = version,
            hash = hash,
            manufacturer = manufacturer,
            model = model
        ).toMap()
    }

    /**
     * Replaces any success body with Unit and passes the error from asNewResponse through
     * unchanged.
     */
    private fun retrofit2.Response<Any>.mapResponse(): Response<Unit, Exception> {
        return when (val response = asNewResponse(exceptionFactory)) {
            is Response.Success -> Response.Success(Unit)
            is Response.Error -> Response.Error(response.error)
        }
    }

    /**
     * Only these two checked exceptions are caught, and the hash then falls back to an empty
     * string so the report is still sent.
     */
    private fun getHash(platform: String, email: String?): String {
        return try {
            AppUtils.makeZendeskHash(platform, email)
        } catch (e: NoSuchAlgorithmException) {
            Logger.e(TAG, e.localizedMessage, e)
            EMPTY_STRING
        } catch (e: UnsupportedEncodingException) {
            Logger.e(TAG, e.localizedMessage, e)
            EMPTY_STRING
        }
    }
}
