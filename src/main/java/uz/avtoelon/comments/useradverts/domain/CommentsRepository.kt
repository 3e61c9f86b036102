/*
 * Contract for loading an advert's comments, deleting one comment on behalf of a user, and
 * reporting a comment; each method returns its outcome or an Exception inside a Response.
 */
package uz.avtoelon.comments.useradverts.domain

import kz.albevo.sdk.api.models.Comment
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.model.Response

interface CommentsRepository {

    fun getComments(advertId: Long): Response<List<Comment>, Exception>

    fun deleteComments(
        storageId: String,
        commentObjectId: Long,
        commentId: Long,
        user: User
    ): Response<Unit, Exception>

    fun complainComment(commentId: Long): Response<Unit, Exception>

}
