/*
 * Wraps APIClient comment calls: loading an advert's comments, deleting a comment and filing a
 * complaint. Each method catches any Exception and returns it as Response.Error, so none of them
 * throws to the caller. The delete and complaint calls reduce the server result to Success(Unit)
 * or an error.
 */
package uz.avtoelon.comments.useradverts.data

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.extension.toNewResponse
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Comment
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.comments.useradverts.domain.CommentsRepository

class DefaultCommentsRepository(
    private val apiClient: APIClient
) : CommentsRepository {

    override fun getComments(advertId: Long): Response<List<Comment>, Exception> {
        return try {
            // Comments are requested for object type "adv" with the given advert id, and the
            // result is converted to the sdk Response.
            apiClient.getCommentsFromServer(
                "adv",
                advertId
            ).toNewResponse()
        } catch (ex: Exception) {
            Response.Error(ex)
        }
    }

    override fun deleteComments(
        storageId: String,
        commentObjectId: Long,
        commentId: Long,
        user: User
    ): Response<Unit, Exception> {
        return try {
            // The User is cast to Auth; if it is not an Auth, the ClassCastException is caught
            // below and returned as Response.Error.
            val serverResponse = apiClient.postDeleteComment(
                storageId,
                commentObjectId,
                commentId,
                user as Auth
            )

            // Any unsuccessful server response becomes a NotFoundException, whatever the server's
            // actual reason was.
            if (serverResponse.isSuccess) {
                Response.Success(Unit)
            } else {
                Response.Error(NotFoundException("unexpected exception"))
            }
        } catch (ex: Exception) {
            Response.Error(ex)
        }
    }


    override fun complainComment(commentId: Long): Response<Unit, Exception> {
        return try {
            // Same shape as delete: the success flag decides the result, and a thrown exception
            // becomes an Error.
            val serverResponse = apiClient.postCommentComplaint(commentId)

            if (serverResponse.isSuccess) {
                Response.Success(Unit)
            } else {
                Response.Error(NotFoundException("unexpected error"))
            }
        } catch (ex: Exception) {
            Response.Error(ex)
        }
    }
}
