/*
 * Domain contract the view model calls to post a comment and get the JSON response.
 */
package uz.avtoelon.comments.post.domain

import com.fasterxml.jackson.databind.JsonNode

import kz.albevo.network.model.Response

import uz.avtoelon.comments.post.domain.model.PostCommentRequestData

interface CommentPostRepository {
    fun postNewComment(postCommentRequestData: PostCommentRequestData): Response<JsonNode>
}
