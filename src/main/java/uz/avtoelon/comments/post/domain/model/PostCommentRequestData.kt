/*
 * Everything needed to post one comment: target, author details, message and the replied-to
 * comment.
 */
package uz.avtoelon.comments.post.domain.model

import kz.albevo.sdk.api.models.User

data class PostCommentRequestData(
    val type: String,
    val objectId: Long,
    val currentUser: User,
    val replyTo: Long,
    val name: String,
    val email: String?,
    val message: String
)
