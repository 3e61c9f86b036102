/*
 * Fetches sign-in credentials by code or password through the API client and maps the API models
 * into domain models. A successful sign-in stores the login in settings for getLogin. Auth info
 * for a login comes first from the local data source cache. On a cache miss it comes from the API,
 * and the raw ApiAuthInfo is then kept in storage under one key for getRequestedCodeAuthInfo.
 * Sign-in, saveCredential and clearCredential all write null to that key. Password complexity
 * calls go to the data source, and their results are wrapped in ResultResponse.
 */
package kz.albevo.authentication.data

import com.fasterxml.jackson.databind.JsonMappingException

import java.io.IOException

import kz.albevo.authentication.data.api.AuthApiClient
import kz.albevo.authentication.data.model.ApiAuthInfo
import kz.albevo.authentication.data.model.ApiCredential
import kz.albevo.authentication.data.model.PasswordComplexityRegexData
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.data.storage.DefaultAuthLocalDataSource
import kz.albevo.authentication.domain.AuthRepository
import kz.albevo.authentication.domain.model.AuthInfo
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.CodeForm
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.PasswordForm
import kz.albevo.authentication.mapper.ApiAuthInfoMapper
import kz.albevo.authentication.mapper.ApiCredentialMapper
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.Storage
import kz.albevo.sdk.util.model.Response as ResultResponse

/**
 * Only one ApiAuthInfo is kept under this key, so each new API result replaces the previous one.
 */
private const val API_AUTH_INFO_KEY = "api_auth_info"

private const val AUTHORIZED_USER_LOGIN_KEY = "authorized_user_login"

/**
 * getLogin passes this as the default and turns any blank stored value into null.
 */
private const val EMPTY_VALUE = ""

class DefaultAuthRepository(
    private val authApiClient: AuthApiClient,
    private val editor: Settings.Editor,
    private val authInfoStorage: Storage<ApiAuthInfo>,
    private val credentialStorage: CredentialStorage,
    private val credentialMapper: Mapper<ApiCredential, Credential> = ApiCredentialMapper(),
    private val authInfoMapper: Mapper<ApiAuthInfo, AuthInfo> = ApiAuthInfoMapper(),
    private val authLocalDataSource: AuthLocalDataSource = DefaultAuthLocalDataSource(),
    private val passwordComplexityDataSource: PasswordComplexityDataSource,
) : AuthRepository {

    override fun requestAuthCredential(codeForm: CodeForm): Response<Credential> {
        // Both overloads go through authenticate, so the login is stored only when the request
        // returns a credential.
        return authenticate(login = codeForm.login, request = { authApiClient.authenticate(codeForm) })
    }

    override fun requestAuthCredential(passwordForm: PasswordForm): Response<Credential> {
        return authenticate(login = passwordForm.login, request = { authApiClient.authenticate(passwordForm) })
    }

    /**
     * A null from the data source and the two caught exceptions all become Error; any other
     * exception reaches the caller.
     */
    override fun requestPasswordComplexityRegex(): ResultResponse<PasswordComplexityRegexData, Exception> = try {
        val passwordComplexityRegexData = passwordComplexityDataSource.getPasswordComplexityRegexData()
        if (passwordComplexityRegexData == null) {
            ResultResponse.Error(Exception())
        } else {
            ResultResponse.Success(passwordComplexityRegexData)
        }
    } catch (e: JsonMappingException) {
        ResultResponse.Error(e)
    } catch (e: IOException) {
        ResultResponse.Error(e)
    }

    /**
     * Exceptions from isPasswordComplexityAvailable are not caught here.
     */
    override fun requestPasswordComplexityAvailability(): ResultResponse<Boolean, Exception> =
        ResultResponse.Success(passwordComplexityDataSource.isPasswordComplexityAvailable())

    override suspend fun requestAuthInfo(
        login: String,
        project: String,
        isRestore: Boolean,
        isCodeAuth: Boolean
    ): Response<AuthInfo> {
        // A cached entry for this login returns at once, so neither sendCode nor getInfoAuth runs
        // and storage is not rewritten.
        val cachedAuthInfo = authLocalDataSource.getCachedAuthInfo(login)

        if (cachedAuthInfo != null) {
            return Response(cachedAuthInfo)
        }

        // isRestore is passed only to getInfoAuth; sendCode ignores it.
        val response = when (isCodeAuth) {
            true -> authApiClient.sendCode(login, project)
            false -> authApiClient.getInfoAuth(login, project, isRestore)
        }

        val result = response.result

        return if (result != null) {
            // The raw API object is stored before mapping, so getRequestedCodeAuthInfo can map it
            // again later.
            authInfoStorage.write(API_AUTH_INFO_KEY, result)
            val mappedAuthInfo = authInfoMapper.map(result)
            authLocalDataSource.cacheAuthInfo(login, mappedAuthInfo)
            Response(mappedAuthInfo)
        } else {
            // A failed response must carry an exception, or the !! throws NullPointerException.
            Response(response.exception!!)
        }
    }

    override suspend fun requestCodeAuthInfo(
        login: String,
        project: String,
        isRestore: Boolean,
        isCodeAuth: Boolean
    ): Response<CodeAuthInfo> {
        // Goes through requestAuthInfo, so its cache and storage writes apply here as well.
        val response = requestAuthInfo(login, project, isRestore, isCodeAuth)

        return when {
            // A success whose mapped result is not a CodeAuthInfo becomes a
            // ServerResponseException that includes the result's text.
            response.isSuccess() && response.result is CodeAuthInfo -> Response(response.result as CodeAuthInfo)
            response.isSuccess() -> Response(
                ServerResponseException("Result was not code auth info: ${response.result}")
            )
            else -> Response(response.exception!!)
        }
    }

    override suspend fun saveCredential(credential: Credential) {
        // Any pending auth info is dropped before the credential is written.
        authInfoStorage.write(API_AUTH_INFO_KEY, null)
        credentialStorage.write(credential)
    }

    override suspend fun clearCredential() {
        authInfoStorage.write(API_AUTH_INFO_KEY, null)
        credentialStorage.clear()
    }

    /**
     * Returns null when nothing is stored or the stored info does not map to a CodeAuthInfo.
     */
    override suspend fun getRequestedCodeAuthInfo(): CodeAuthInfo? =
        authInfoStorage.read(API_AUTH_INFO_KEY)?.let { authInfoMapper.map(it) as? CodeAuthInfo }

    override suspend fun getLogin(): String? =
        editor.getString(AUTHORIZED_USER_LOGIN_KEY, EMPTY_VALUE).ifBlank { null }
    
    private inline fun authenticate(login: String, request: () -> Response<ApiCredential>): Response<Credential> {
        val response = request()
        val result = response.result
        return if (result != null) {
            // On success the pending auth info is cleared and the login is recorded before the
            // credential is mapped.
            authInfoStorage.write(API_AUTH_INFO_KEY, null)
            editor.putString(AUTHORIZED_USER_LOGIN_KEY, login)
            Response(credentialMapper.map(result))
        } else {
            Response(response.exception!!)
        }
    }
}
