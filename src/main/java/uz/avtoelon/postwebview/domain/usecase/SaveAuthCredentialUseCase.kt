/*
 * Saves an auth credential built from a user id and token, given directly or parsed from a JSON
 * string, and then calls updateOldUser on the user repository. The JSON overload parses into
 * SaveAuthCredentialScriptParamsData and returns without saving if the parse result, userId or
 * token is null. Both overloads end in onAuthCredentialReceived, which saves the credential before
 * calling updateOldUser.
 */
package uz.avtoelon.postwebview.domain.usecase

import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.authentication.domain.AuthRepository
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.sdk.util.objectmapper.readValueSafely

import uz.avtoelon.postwebview.domain.model.SaveAuthCredentialScriptParamsData

class SaveAuthCredentialUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val objectMapper: ObjectMapper,
) {
    suspend fun execute(userId: Long, token: String) =
        onAuthCredentialReceived(credential = Credential(userId, token))

    suspend fun execute(jsonParams: String) {
        // A null parse result ends the call here with nothing saved and no exception.
        val params = getSaveAuthCredentialScriptParamsData(jsonParams) ?: return
        val userId = params.userId ?: return
        val token = params.token ?: return
        execute(userId, token)
    }

    private suspend fun onAuthCredentialReceived(credential: Credential?) {
        if (credential == null) {
            return
        }
        authRepository.saveCredential(credential)
        userRepository.updateOldUser()
    }

    private fun getSaveAuthCredentialScriptParamsData(jsonParams: String): SaveAuthCredentialScriptParamsData? =
        objectMapper.readValueSafely(jsonParams, SaveAuthCredentialScriptParamsData::class.java)
}
