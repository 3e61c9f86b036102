/*
 * Posts login-info and send-code requests to the auth API and converts the JSON reply to
 * ApiAuthInfo. Both calls build a mutable body map, add at most one safety token field, and run
 * the request through NetworkManager. Four known network exceptions are turned into failed
 * Responses instead of being thrown. A NoConnectionException with code 1 also sends a timeout
 * analytics event with the URL and login. Only getInfoAuth sends the build-name header.
 */
package kz.albevo.authentication.data.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.data.model.ApiAuthInfo
import kz.albevo.authentication.data.request.AuthInfoRequest
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.extension.convert
import kz.albevo.network.model.Response
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.Logger

private const val API_GET_INFO_AUTH = "/getInfoAuth.json"

private const val API_SEND_CODE = "/sendCode.json"

private const val LOGIN_KEY = "login"

private const val PROJECT_KEY = "project"

private const val RESTORE_KEY = "restore"

private const val TIMEOUT_EVENT = "timeout"

private const val URL_KEY = "url"

private const val BUILD_NAME_KEY = "app-build-name"

private const val GOOGLE_BUILD_NAME = "google"

private const val HUAWEI_BUILD_NAME = "huawei"

/**
 * Body key used when the token is HiddenCheck. Recaptcha tokens use the key below.
 */
private const val INTEGRITY_TOKEN_KEY = "integrity_token"

private const val RECAPTCHA_TOKEN_KEY = "re_captcha_token"

private val TAG: String = Logger.makeLogTag("DefaultAuthApiClient")

class DefaultAuthApiClient(
    private val networkManager: NetworkManager,
    private val objectMapper: ObjectMapper,
    private val analyticsFacade: AnalyticsFacade,
    private val buildName: String?
) : AuthApiClient {

    override fun getInfoAuth(login: String, project: String, isRestore: Boolean, safetyToken: SafetyTokenData): Response<ApiAuthInfo> {
        val params = mutableMapOf<String, Any?>(
            LOGIN_KEY to login,
            PROJECT_KEY to project,
            RESTORE_KEY to if (isRestore) 1 else 0,
        )
        val request = AuthInfoRequest(Request.Method.POST, API_GET_INFO_AUTH).apply {
            body = params
            // Runs after body is assigned, so the token key is written into the same map that
            // holds login and project.
            addSafetyToken(body, safetyToken)
            // The header is omitted when buildName is null. Example: "HuaweiRelease" sends
            // "huawei", and any other value sends "google".
            buildName?.let {
                headers[BUILD_NAME_KEY] = it.getBuildNameParam()
            }
        }

        // Exceptions other than these four are not caught and reach the caller.
        val networkResponse = try {
            networkManager.execute<JsonNode>(request)
        } catch (e: NoConnectionException) {
            Logger.w(TAG, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            // Not-modified responses are not logged as errors, but they still become a failed
            // Response.
            if (!e.isNotModified) Logger.e(TAG, e.localizedMessage, e)
            Response(e)
        }
        // Only inspects the exception for analytics. The response itself is returned as it is.
        networkResponse.exception?.also { handleTimeoutException(it, login) }

        return networkResponse.convert(objectMapper, ApiAuthInfo::class.java)
    }

    override fun sendCode(login: String, project: String, safetyToken: SafetyTokenData): Response<ApiAuthInfo> {
        val params = mutableMapOf<String, Any?>(
            LOGIN_KEY to login,
            PROJECT_KEY to project
        )

        val apiRequest = AuthInfoRequest(Request.Method.POST, API_SEND_CODE).apply {
            body = params
            addSafetyToken(body, safetyToken)
        }

        // Same handling as getInfoAuth, but without the restore flag or the build-name header.
        val networkResponse = try {
            networkManager.execute<JsonNode>(apiRequest)
        } catch (e: NoConnectionException) {
            Logger.w(TAG, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            if (!e.isNotModified) Logger.e(TAG, e.localizedMessage, e)
            Response(e)
        }
        networkResponse.exception?.also { handleTimeoutException(it, login) }

        return networkResponse.convert(objectMapper, ApiAuthInfo::class.java)
    }

    // Only a NoConnectionException whose code is 1 sends an event. Every other exception type or
    // code is ignored.
    private fun handleTimeoutException(exception: Exception, login: String) {
        when (exception) {
            is NoConnectionException -> {
                if (exception.code == 1) {
                    analyticsFacade.sendEvent(
                        TIMEOUT_EVENT, arrayOf(
                            EventParameter(URL_KEY, exception.url),
                            EventParameter(LOGIN_KEY, login)
                        ).asList()
                    )
                }
            }
        }
    }

    private fun String.getBuildNameParam(): String {
        // Case-insensitive substring match, so "HUAWEI" or "app-huawei-beta" both yield "huawei".
        return if (lowercase().contains(HUAWEI_BUILD_NAME)) HUAWEI_BUILD_NAME else GOOGLE_BUILD_NAME
    }

    private fun addSafetyToken(body: MutableMap<String, Any?>, safetyToken: SafetyTokenData) {
        // The when lists all three token kinds. Empty adds no key, and each of the other two adds
        // exactly one key.
        when(safetyToken) {
            SafetyTokenData.Empty -> Unit
            is SafetyTokenData.HiddenCheck -> {
                body[INTEGRITY_TOKEN_KEY] = safetyToken.token
            }
            is SafetyTokenData.Recaptcha -> {
                body[RECAPTCHA_TOKEN_KEY] = safetyToken.token
            }
        }
    }

}
