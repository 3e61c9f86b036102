/*
 * Looks up the signed-in user and reports the outcome to the comment list presenter. The stored
 * credentials supply a user id and the user repository fetches that user. The result is folded
 * into a Response, which execute dispatches to the success or failure callback.
 */
package uz.avtoelon.comments.domain

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.User
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.comments.list.presentation.CommentListPresenter

class DefaultGetCurrentUserUseCase(
    private val credentialStorage: CredentialStorage,
    private val userRepository: UserRepository
) : GetCurrentUserUseCase {
    override fun execute(commentListPresenter: CommentListPresenter) {
        val response = currentUser
        if (response is Response.Success) {
            commentListPresenter.onGetCurrentUserSuccess(response.result)
        } else if (response is Response.Error) {
            commentListPresenter.onGetCurrentUserFailed(response.error)
        }
    }

    /**
     * This is a getter, so every read checks storage and queries the repository again.
     */
    private val currentUser: Response<User, Exception>
        get() {
            return credentialStorage.read()?.userId?.let { userId ->
                val userResponse = userRepository.getUser(userId)
                when {
                    // A success with a null result still becomes an error; the repository's own
                    // exception is passed on when present, otherwise the generic error is used.
                    userResponse.isSuccess() -> userResponse.result?.let { Response.Success(it) }
                            ?: run { Response.Error(UserNotFoundException("user is not logged")) }
                    userResponse.exception != null -> Response.Error(userResponse.exception)
                    else -> Response.Error(UserNotFoundException("user is not logged"))
                }
            } ?: run {
                // Reached when no credentials are stored or they carry no user id.
                Response.Error(UserNotFoundException("user is not logged"))
            }
        }
}
