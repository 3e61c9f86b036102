/*
 * Implements AuthRepository by combining network calls, a per-login cache of mapped auth info, a
 * raw "api_auth_info" slot, credential storage and a settings editor. requestAuthInfo serves a
 * login from the cache when it can. Otherwise it calls the API, writes the raw result to the slot,
 * maps it and caches the mapped value under that login. authenticate turns the server reply into a
 * Credential and stores the login under "authorized_user_login", which getLogin and
 * clearCredential read later. saveCredential, clearCredential and a successful authenticate all
 * write null to the raw slot, which getRequestedCodeAuthInfo maps on demand.
 */
package kz.albevo.authentication.data.repositories

import com.fasterxml.jackson.databind.JsonMappingException

import java.io.IOException

import kz.albevo.authentication.data.api.AuthApiClient
import kz.albevo.authentication.data.datasources.AuthenticateNetworkDataSource
import kz.albevo.authentication.data.model.ApiAuthInfo
import kz.albevo.authentication.data.storage.AuthInfoLocalDataSource
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.AuthRepository
import kz.albevo.authentication.domain.model.AuthDataForm
import kz.albevo.authentication.domain.model.AuthInfo
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.mapper.ApiAuthInfoMapper
import kz.albevo.authentication.data.PasswordComplexityDataSource
import kz.albevo.authentication.data.model.PasswordComplexityRegexData
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response as NetworkResponse
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.model.Response

/**
 * authInfoMapper defaults to ApiAuthInfoMapper, so callers pass it only to use a different
 * mapping.
 */
@Suppress("TooManyFunctions", "LongParameterList")
internal class DefaultAuthRepository(
    private val authApiClient: AuthApiClient,
    private val editor: Settings.Editor,
    private val authInfoLocalDataSource: AuthInfoLocalDataSource,
    private val credentialStorage: CredentialStorage,
    private val authInfoMapper: Mapper<ApiAuthInfo, AuthInfo> = ApiAuthInfoMapper(),
    private val authLocalDataSource: AuthLocalDataSource,
    private val passwordComplexityDataSource: PasswordComplexityDataSource,
    private val authenticateNetworkDataSource: AuthenticateNetworkDataSource
) : AuthRepository {

    override fun requestPasswordComplexityRegex(): Response<PasswordComplexityRegexData, Exception> {
        // A null result from the source becomes an Error holding a message-less Exception; only
        // JSON mapping and I/O exceptions are caught, and any other exception reaches the caller.
        return try {
            passwordComplexityDataSource.getPasswordComplexityRegexData()?.let {
                Response.Success(it)
            } ?: Response.Error(Exception())
        } catch (mappingException: JsonMappingException) {
            Response.Error(mappingException)
        } catch (ioException: IOException) {
            Response.Error(ioException)
        }
    }

    /**
     * Always wraps the value in Success; an exception from the source is not caught here.
     */
    override fun requestPasswordComplexityAvailability(): Response<Boolean, Exception> =
        Response.Success(passwordComplexityDataSource.isPasswordComplexityAvailable())

    override suspend fun requestAuthInfo(
        login: String,
        project: String,
        isRestore: Boolean,
        isCodeAuth: Boolean,
        safetyToken: SafetyTokenData?
    ): NetworkResponse<AuthInfo> {
        // A cache hit returns before any network call, so project, isRestore, isCodeAuth and
        // safetyToken are ignored for that login.
        authLocalDataSource.getCachedAuthInfo(login)?.let { cachedAuthInfo ->
            return NetworkResponse(cachedAuthInfo)
        }
        // isCodeAuth picks sendCode, which takes no isRestore; otherwise getInfoAuth gets it. A
        // null safetyToken is sent as SafetyTokenData.Empty in both cases.
        val response = when (isCodeAuth) {
            true -> {
                authApiClient.sendCode(
                    login = login,
                    project = project,
                    safetyToken = safetyToken ?: SafetyTokenData.Empty
                )
            }

            false -> {
                authApiClient.getInfoAuth(
                    login = login,
                    project = project,
                    isRestore = isRestore,
                    safetyToken = safetyToken ?: SafetyTokenData.Empty
                )
            }
        }

        val authInfo = response.result
        // The raw result is stored before mapping so getRequestedCodeAuthInfo can map it again
        // later; caching the mapped value makes the next call for this login take the early
        // return.
        return if (authInfo != null) {
            authInfoLocalDataSource.write(
                "api_auth_info",
                authInfo
            )
            val mappedAuthInfo = authInfoMapper.map(authInfo!!)
            authLocalDataSource.cacheAuthInfo(login, mappedAuthInfo)
            NetworkResponse(mappedAuthInfo)
        } else {
            // Assumes a response without a result carries an exception; if both are null, the !!
            // throws NullPointerException.
            NetworkResponse(response.exception!!)
        }
    }

    /**
     * Reads only the cache and never calls the network; a miss returns an IllegalArgumentException
     * naming the login.
     */
    override fun requestCachedAuthInfo(login: String): Response<AuthInfo, Exception> {
        return authLocalDataSource.getCachedAuthInfo(login)?.let {
            Response.Success(it)
        } ?: Response.Error(
            IllegalArgumentException("No authInfo with key $login was found")
        )
    }

    override suspend fun requestCodeAuthInfo(
        login: String,
        project: String,
        isRestore: Boolean,
        isCodeAuth: Boolean,
        safetyToken: SafetyTokenData?
    ): NetworkResponse<CodeAuthInfo> {
        val response = requestAuthInfo(
            login = login,
            project = project,
            isRestore = isRestore,
            isCodeAuth = isCodeAuth,
            safetyToken = safetyToken
        )
        // If a non-code AuthInfo for this login is already cached, that value is returned as it
        // is, and it lands in the second branch even when isCodeAuth is true.
        return when {
            response.isSuccess && response.result is CodeAuthInfo -> {
                NetworkResponse(response.result as CodeAuthInfo)
            }

            response.isSuccess -> {
                NetworkResponse(
                    ServerResponseException("Result was not code auth info: ${response.result}")
                )
            }

            else -> NetworkResponse(response.exception!!)
        }
    }

    /**
     * Writes null to the raw slot before storing the credential; the per-login cache and the
     * stored login are left as they are.
     */
    override suspend fun saveCredential(credential: Credential) {
        authInfoLocalDataSource.write("api_auth_info", null)
        credentialStorage.write(credential)
    }

    override suspend fun clearCredential() {
        authInfoLocalDataSource.write("api_auth_info", null)
        credentialStorage.clear()
        // With no stored login, or a blank one, the per-login cache entry is not removed; the
        // "authorized_user_login" value itself is not cleared here.
        getLogin()?.let {
            authLocalDataSource.removeCachedAuthInfo(it)
        }
    }

    override suspend fun getRequestedCodeAuthInfo(): CodeAuthInfo? {
        // Maps the raw result again on each call; an empty slot, or a mapping that is not a
        // CodeAuthInfo, gives null.
        return authInfoLocalDataSource.read("api_auth_info")?.let {
            authInfoMapper.map(it) as? CodeAuthInfo
        }
    }

    override fun authenticate(authDataForm: AuthDataForm): Response<Credential, Exception> {
        return when (
            val apiResponse = authenticateNetworkDataSource
                .authenticate(
                    authDataForm.login,
                    authDataForm.passcodeData,
                    authDataForm.project
                )
            ) {
            is Response.Error -> apiResponse
            is Response.Success -> {
                val apiData = apiResponse.result
                when {
                    // Both the message and the error code fall back when absent: the message to an
                    // empty string, the code to -1; the other two arguments are always -1 and
                    // null.
                    apiData.status == "error" -> {
                        Response.Error(
                            ServerResponseException(
                                apiData.message.orEmpty(),
                                apiData.errorCode ?: -1,
                                -1,
                                null
                            )
                        )
                    }
                    // Both fields must be present; only then is the raw slot set to null and the
                    // login stored for getLogin.
                    apiData.userId != null && apiData.token != null -> {
                        authInfoLocalDataSource.write("api_auth_info", null)
                        editor.putString("authorized_user_login", authDataForm.login)

                        Response.Success(
                            Credential(
                                userId = apiData.userId!!,
                                token = apiData.token!!
                            )
                        )
                    }
                    else -> {
                        // Reached when the status is not "error" but userId or token is missing.
                        Response.Error(NullPointerException())
                    }
                }
            }
        }
    }

    override fun getLogin(): String? {
        // An absent key reads as "", and blank values such as "" or "  " are turned into null.
        return editor
            .getString("authorized_user_login", "")!!
            .takeUnless { it.isBlank() }
    }
}
